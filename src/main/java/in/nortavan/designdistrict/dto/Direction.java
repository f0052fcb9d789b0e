/*
 * Parses a directions JSON response into step and summary objects. getDirection walks the first
 * route's legs and steps and turns each step into a DirectionDistance. getDirectionDuration reads
 * the first route's summary and each leg's distance and duration text into a DistanceDuration.
 * Both keep their results in instance fields, and status is the getter and setter pair that
 * Jackson maps.
 */
package in.nortavan.designdistrict.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Direction {
	
	private String status;
    private DirectionDistance directionDistance;
    private DistanceDuration distanceDuration;
    
    /**
     * Shared across calls: each getDirection call appends to this list, so parsing two responses
     * on one instance returns the steps of both.
     */
    ArrayList<DirectionDistance> directionDistances=new ArrayList<DirectionDistance>();
   
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    
    public ArrayList<DirectionDistance> getDirection(String jSon) {
		
		try {
			JSONObject jobj = new JSONObject(jSon);

			if (jobj.has("routes")) {

				JSONArray jRoutes = jobj.getJSONArray("routes");
				// Only the first route is read. An empty routes array throws here, and the catch
				// returns the list as it stands.
				JSONObject jRoutesZero = jRoutes.getJSONObject(0);

				JSONArray jLegs = jRoutesZero.getJSONArray("legs");

				for (int i = 0; i < jLegs.length(); i++) {

					JSONObject jObject = jLegs.getJSONObject(i);

					JSONArray jsonArr = jObject.getJSONArray("steps");
					for (int j = 0; j < jsonArr.length(); j++) {
						JSONObject jsonobj = jsonArr.getJSONObject(j);
						String html_instructions = jsonobj
								.getString("html_instructions");

						JSONObject jDistance = jsonobj
								.getJSONObject("distance");
						String dis = jDistance.getString("text");
						
						directionDistance = new DirectionDistance();
						directionDistance.setDis(dis);
						directionDistance.setHtml_instruction(html_instructions);
						
						// Start and end locations stay null on a step that lacks the key. A
						// missing distance or instruction throws and ends parsing, keeping the
						// steps added so far.
						if (jsonobj.has("end_location")) {
							JSONObject jEndLoction = jsonobj
									.getJSONObject("end_location");
							
							StepLocation endLoation = new StepLocation();
							endLoation.setLat(jEndLoction.getDouble("lat"));
							endLoation.setLng(jEndLoction.getDouble("lng"));
							
							directionDistance.setEndLocation(endLoation);
						}
						if (jsonobj.has("start_location")) {
							JSONObject jStartLoction = jsonobj
									.getJSONObject("start_location");
							
							StepLocation startLoation = new StepLocation();
							startLoation.setLat(jStartLoction.getDouble("lat"));
							startLoation.setLng(jStartLoction.getDouble("lng"));
							directionDistance.setStartLocation(startLoation);
						}
						
						directionDistances.add(directionDistance);
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return directionDistances;
	}
    
    public DistanceDuration getDirectionDuration(String routeJson) {
		
		try {
			JSONObject jobj = new JSONObject(routeJson);

			System.out.println(jobj.getString("status"));
			JSONObject jRoutes = jobj.getJSONArray("routes").getJSONObject(0);
			String summary = jRoutes.getString("summary");
			JSONArray jLegs = jRoutes.getJSONArray("legs");
			// Each leg replaces the previous object, so with two legs the returned values come
			// from the second leg only.
			for (int i = 0; i < jLegs.length(); i++) {

				JSONObject jObject = jLegs.getJSONObject(i);

				
				String totalDistance = jObject.getJSONObject("distance")
						.getString("text");
				
				
				String totalTime = jObject.getJSONObject("duration").getString(
						"text");

				
				distanceDuration = new DistanceDuration();
				
				// The leg's distance text goes into textduration and its duration text into
				// texttime.
				distanceDuration.setTextduration(totalDistance);
				distanceDuration.setTexttime(totalTime);
				distanceDuration.setSummary(summary);
				

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// On a parse error this returns whatever an earlier call stored, or null if no call did.
		return distanceDuration;
	}
}
