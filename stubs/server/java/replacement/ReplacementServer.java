// Replaces, for tests, the app's backend (http://service.example/designdistrict/api/...) and the
// Google directions web service (/maps/api/directions/json): answers computed from
// stubs/server/data.json and stubs/server/images/, on 127.0.0.1, reached by the app as an HTTP proxy.
package replacement;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every path goes through the one context for "/" into answer, which maps it with route to JSON
 * from data.json, to PNG bytes, or to a 404 or 400 status, and records the path for requestCount.
 */
public final class ReplacementServer {

	private static final String API = "/designdistrict/api/";
	private static final String DIR = "stubs/server/";
	/**
	 * Mean Earth radius in metres, so haversine returns metres.
	 */
	private static final double EARTH_RADIUS = 6371000;
	/** Metres per second along a computed route (36 km/h). */
	private static final double SPEED = 10;

	private final ObjectMapper mapper = new ObjectMapper();
	private final JsonNode data;
	private final HttpServer server;
	/**
	 * Paths are appended on the server's handler thread and read by requestCount from the caller's
	 * thread; copy-on-write lets that iteration run while appends happen.
	 */
	private final List<String> answered = new CopyOnWriteArrayList<String>();

	private ReplacementServer() throws IOException {
		// data.json is read once here, so a missing or malformed file fails construction with
		// IOException, and later edits to it are not seen.
		data = mapper.readTree(new File(DIR + "data.json"));
		// Port 0 lets the system pick a free port, which getPort reports; backlog 0 takes the
		// system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static ReplacementServer start() throws IOException {
		ReplacementServer replacement = new ReplacementServer();
		replacement.server.start();
		return replacement;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** How many requests whose path starts with pathPrefix were answered. */
	public int requestCount(String pathPrefix) {
		int count = 0;
		for (String path : answered) {
			if (path.startsWith(pathPrefix)) {
				count++;
			}
		}
		return count;
	}

	private void answer(HttpExchange exchange) throws IOException {
		// Proxy requests come in absolute form; only the path and query count.
		URI uri = exchange.getRequestURI();
		// Status stays 200 unless route returns null (404) or a number or id fails to parse (400);
		// other exceptions from route propagate and skip the recording below.
		int status = 200;
		Object result;
		try {
			result = route(uri.getPath(), query(uri.getRawQuery()));
			if (result == null) {
				status = 404;
			}
		} catch (NumberFormatException e) {
			result = null;
			status = 400;
		}
		// PNG bytes go out as they are, a null result as an empty body, and anything else
		// (JsonNode or List) is serialised by Jackson.
		byte[] body = result instanceof byte[] ? (byte[]) result
				: result == null ? new byte[0] : mapper.writeValueAsBytes(result);
		exchange.getResponseHeaders().set("Content-Type",
				result instanceof byte[] ? "image/png" : "application/json; charset=UTF-8");
		// Every request that gets a status is recorded, 404 and 400 included, so requestCount
		// counts those too.
		answered.add(uri.getPath());
		// A length of -1 tells HttpExchange there is no body; 0 would mean a chunked body of
		// unknown length.
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	/** The answer: a JSON value, PNG bytes, or null for 404. */
	private Object route(String path, Map<String, String> q) throws IOException {
		// Text after the last slash, e.g. "12" for .../item/details/12; the equals checks below
		// match only when the rest of the path fits, so item/list/3/x gives 404.
		String id = path.substring(path.lastIndexOf('/') + 1);
		if (path.equals(API + "category/list")) {
			return data.get("categories");
		}
		// Checked before item/list/{id}, which would otherwise match with id "nearby" and fail to
		// parse.
		if (path.equals(API + "item/list/nearby")) {
			return nearby(q);
		}
		if (path.equals(API + "item/list/" + id)) {
			// An empty or non-numeric id, as in item/list/ or item/list/abc, throws
			// NumberFormatException and is answered 400.
			long categoryId = Long.parseLong(id);
			List<JsonNode> items = new ArrayList<JsonNode>();
			for (JsonNode item : data.get("items")) {
				if (item.get("categoryId").asLong() == categoryId) {
					items.add(item);
				}
			}
			return page(items, q);
		}
		if (path.equals(API + "item/details/" + id)) {
			// deviceTypeId is parsed as a double and truncated, so 2.7 selects parts of device
			// type 2.
			return details(Long.parseLong(id), (long) number(q, "deviceTypeId"));
		}
		if (path.equals(API + "file/thumbnail/" + id)) {
			// The file name is built from the parsed number, so id 007 reads images/7.png; a
			// missing file gives 404.
			File file = new File(DIR + "images/" + Long.parseLong(id) + ".png");
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		if (path.equals("/maps/api/directions/json")) {
			// Unlike the number parameters, a missing or bad origin or destination gives a 200
			// answer with ZERO_RESULTS rather than 400.
			return directions(latLng(q.get("origin")), latLng(q.get("destination")));
		}
		return null;
	}

	/** Items of all categories within radius metres of lat/lng, nearest first. */
	private List<JsonNode> nearby(Map<String, String> q) {
		final double lat = number(q, "lat");
		final double lng = number(q, "lng");
		double radius = number(q, "radius");
		List<JsonNode> items = new ArrayList<JsonNode>();
		for (JsonNode item : data.get("items")) {
			// Items exactly radius metres away are kept; a negative radius keeps none.
			if (distance(item, lat, lng) <= radius) {
				items.add(item);
			}
		}
		// Distances are recomputed on each comparison; ties keep data.json order because
		// Collections.sort is stable.
		Collections.sort(items, new Comparator<JsonNode>() {
			@Override
			public int compare(JsonNode a, JsonNode b) {
				return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
			}
		});
		return page(items, q);
	}

	private static double distance(JsonNode item, double lat, double lng) {
		return haversine(lat, lng, item.get("lat").asDouble(), item.get("lng").asDouble());
	}

	/** The 1-based page "page" of "pageSize" items. */
	private static List<JsonNode> page(List<JsonNode> items, Map<String, String> q) {
		int page = (int) number(q, "page");
		int size = (int) number(q, "pageSize");
		// The start index is clamped to 0..size: with 25 items and pageSize 10, page 2 gives items
		// 10 to 19, page 5 an empty list, and page 0 the first page.
		int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
		return items.subList(from, Math.min(items.size(), from + size));
	}

	private JsonNode details(long itemId, long deviceTypeId) {
		JsonNode item = null;
		// The loop does not stop at a match, so if ids repeat, the last item with that id is used.
		for (JsonNode candidate : data.get("items")) {
			if (candidate.get("id").asLong() == itemId) {
				item = candidate;
			}
		}
		if (item == null) {
			return null;
		}
		List<JsonNode> parts = new ArrayList<JsonNode>();
		for (JsonNode part : data.get("parts")) {
			if (part.get("itmId").asLong() == itemId && part.get("deviceTypeId").asLong() == deviceTypeId) {
				parts.add(part);
			}
		}
		Collections.sort(parts, new Comparator<JsonNode>() {
			@Override
			public int compare(JsonNode a, JsonNode b) {
				// Parts are ordered by their sequeance field, ascending; equal values keep
				// data.json order.
				return Long.compare(a.get("sequeance").asLong(), b.get("sequeance").asLong());
			}
		});
		ObjectNode details = mapper.createObjectNode();
		details.set("item", item);
		details.putArray("itemPartFiles").addAll(parts);
		return details;
	}

	/**
	 * A route of up to two straight steps: along the latitude to the destination's latitude, then
	 * along the longitude. ZERO_RESULTS when a point is missing or both are the same.
	 */
	private JsonNode directions(double[] from, double[] to) {
		ObjectNode answer = mapper.createObjectNode();
		// Arrays.equals compares coordinates exactly, so points differing only in a late digit
		// still get a route.
		if (from == null || to == null || Arrays.equals(from, to)) {
			answer.put("status", "ZERO_RESULTS");
			answer.putArray("routes");
			return answer;
		}
		// Start, then the corner at the destination's latitude and the start's longitude, then the
		// destination.
		double[][] points = {from, {to[0], from[1]}, to};
		// The heading of a step with no change is never used, since that step is skipped; e.g.
		// 52.0,4.0 to 52.01,4.0 yields one step north of about 1112 m, "1.1 km", 111 s, "2 mins".
		String[] headings = {to[0] > from[0] ? "north" : "south", to[1] > from[1] ? "east" : "west"};
		ArrayNode steps = mapper.createArrayNode();
		List<String> summary = new ArrayList<String>();
		List<double[]> line = new ArrayList<double[]>();
		// The overview line starts at the origin and gains the end of each kept step, so it has
		// two or three points.
		line.add(from);
		double total = 0;
		for (int i = 0; i < 2; i++) {
			double[] start = points[i];
			double[] end = points[i + 1];
			if (Arrays.equals(start, end)) {
				continue;
			}
			double metres = haversine(start[0], start[1], end[0], end[1]);
			total += metres;
			ObjectNode step = steps.addObject();
			step.put("html_instructions", "Head <b>" + headings[i] + "</b> for " + distanceText(metres));
			step.set("distance", distance(metres));
			step.set("duration", duration(metres));
			step.set("start_location", location(start));
			step.set("end_location", location(end));
			summary.add(headings[i]);
			line.add(end);
		}
		ObjectNode leg = mapper.createObjectNode();
		leg.set("distance", distance(total));
		leg.set("duration", duration(total));
		leg.set("steps", steps);
		ObjectNode route = mapper.createObjectNode();
		// E.g. "north then east", or only "west" when the latitudes are equal.
		route.put("summary", String.join(" then ", summary));
		route.putArray("legs").add(leg);
		route.putObject("overview_polyline").put("points", encode(line));
		answer.put("status", "OK");
		answer.putArray("routes").add(route);
		return answer;
	}

	private ObjectNode distance(double metres) {
		return mapper.createObjectNode().put("text", distanceText(metres)).put("value", Math.round(metres));
	}

	private ObjectNode duration(double metres) {
		// At SPEED 10 m/s, 4500 m is 450 s, 7.5 minutes rounded to "8 mins"; 45000 m is 75
		// minutes, "1 hour 15 mins". The text never drops below 1 min, though value can be 0.
		long seconds = Math.round(metres / SPEED);
		long mins = Math.max(1, Math.round(seconds / 60.0));
		String text = mins < 60 ? count(mins, "min") : count(mins / 60, "hour") + " " + count(mins % 60, "min");
		return mapper.createObjectNode().put("text", text).put("value", seconds);
	}

	private ObjectNode location(double[] point) {
		return mapper.createObjectNode().put("lat", point[0]).put("lng", point[1]);
	}

	/** "850 m" below a kilometre, else "1.2 km". */
	private static String distanceText(double metres) {
		long rounded = Math.round(metres);
		// The test uses the rounded metres, so 999.6 m gives "1.0 km" rather than "1000 m";
		// Locale.US keeps the decimal point under any default locale.
		return rounded < 1000 ? rounded + " m" : String.format(Locale.US, "%.1f km", metres / 1000);
	}

	private static String count(long n, String unit) {
		return n + " " + unit + (n == 1 ? "" : "s");
	}

	/** Google's encoded polyline: 1e5 degrees, deltas, zigzag, 5-bit chunks plus 63. */
	private static String encode(List<double[]> points) {
		StringBuilder out = new StringBuilder();
		long lastLat = 0;
		long lastLng = 0;
		// The first point is encoded against 0,0, so it carries absolute coordinates; each later
		// one carries only its change.
		for (double[] point : points) {
			// Coordinates are rounded to 1e-5 degree before differencing, so rounding errors do
			// not build up along the line.
			long lat = Math.round(point[0] * 1e5);
			long lng = Math.round(point[1] * 1e5);
			encode(lat - lastLat, out);
			encode(lng - lastLng, out);
			lastLat = lat;
			lastLng = lng;
		}
		return out.toString();
	}

	private static void encode(long delta, StringBuilder out) {
		// Shifting left frees the low bit for the sign and negatives are inverted, so -1 becomes 1
		// and 3 becomes 6.
		long value = delta < 0 ? ~(delta << 1) : delta << 1;
		// Low 5 bits go first, 0x20 marks that another chunk follows, and adding 63 makes each
		// chunk printable, e.g. 6 becomes 'E'.
		while (value >= 0x20) {
			out.append((char) ((0x20 | (value & 0x1f)) + 63));
			value >>= 5;
		}
		out.append((char) (value + 63));
	}

	private static double haversine(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}

	/** "lat,lng" as two numbers, or null when missing or unparsable. */
	private static double[] latLng(String text) {
		String[] parts = text == null ? new String[0] : text.split(",");
		try {
			// Exactly two comma-separated numbers are accepted; "1,2,3" or "1" gives null.
			return parts.length == 2 ? new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A number parameter; NumberFormatException (answered 400) when missing or unparsable. */
	private static double number(Map<String, String> q, String name) {
		String value = q.get(name);
		if (value == null) {
			throw new NumberFormatException("missing " + name);
		}
		return Double.parseDouble(value);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				// Pairs with no '=' or an empty name are skipped; a repeated name keeps its last
				// value, and URLDecoder also turns '+' into a space.
				if (eq > 0) {
					q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}
}
