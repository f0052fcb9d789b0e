package com.utils.customdatabase.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.utils.customdatabase.db.annotation.Id;
import com.utils.customdatabase.db.annotation.TransientOnUpdate;
import com.utils.customdatabase.db.bean.CommonsEntity;
import com.utils.customdatabase.db.criteria.Criteria;
import com.utils.customdatabase.db.criteria.CriteriaFactory;
import com.utils.customdatabase.db.criteria.Criterion;
import com.utils.customdatabase.db.criteria.Junction;
import com.utils.customdatabase.db.criteria.LogicalExpression;
import com.utils.customdatabase.db.criteria.Order;
import com.utils.customdatabase.db.criteria.PropertyExpression;
import com.utils.customdatabase.db.exception.DaoException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EntityDao on one table. The row id is SQLite's rowid; the @Id field is the
 * entity's own id, used by modify. Values always go to SQLite as parameters.
 */
public class EntityDaoImpl implements EntityDao {

	/**
	 * Maps the comparison tags to SQL operators. between, in, is_null and is_not_null are rendered
	 * by where before this map is consulted.
	 */
	private static final Map<String, String> OPERATORS = new HashMap<String, String>();
	static {
		OPERATORS.put("equal", "=");
		OPERATORS.put("not_equal", "<>");
		OPERATORS.put("like", "LIKE");
		for (String op : new String[] { ">", ">=", "<", "<=" }) {
			OPERATORS.put(op, op);
		}
	}

	private final SQLiteDatabase db;
	private final Class<? extends CommonsEntity> entityClass;
	private final String table;
	private final List<Field> fields;
	/** field name to column name */
	private final Map<String, String> columns = new HashMap<String, String>();
	private Field idField;

	public EntityDaoImpl(SQLiteDatabase database,
			Class<? extends CommonsEntity> entityClass) {
		this.db = database;
		this.entityClass = entityClass;
		this.table = DBHelper.table(entityClass);
		this.fields = DBHelper.fields(entityClass);
		// Caches field name to column name, so criteria can name fields while SQL uses columns.
		for (Field field : fields) {
			columns.put(field.getName(), DBHelper.column(field));
			if (field.isAnnotationPresent(Id.class)) {
				idField = field;
			}
		}
	}

	public long add(CommonsEntity entity) throws DaoException,
			IllegalAccessException {
		ContentValues values = values(entity, null, false, false);
		try {
			// insertOrThrow returns the new rowid. Its SQLException is a RuntimeException and is
			// rewrapped keeping only the message.
			return db.insertOrThrow(table, null, values);
		} catch (RuntimeException e) {
			throw new DaoException(e.getMessage());
		}
	}

	public void add(List<? extends CommonsEntity> entities)
			throws DaoException, IllegalAccessException {
		// Each insert runs on its own, with no transaction. A failure stops the loop and leaves
		// the earlier rows inserted.
		for (CommonsEntity entity : entities) {
			add(entity);
		}
	}

	public int modify(CommonsEntity entity) throws DaoException,
			IllegalAccessException {
		// With update set, TransientOnUpdate fields are left out; the row is matched by the @Id
		// column, not by rowid.
		return modifyById(values(entity, null, false, true), entity);
	}

	public int modify(CommonsEntity entity, Criteria criteria)
			throws DaoException, IllegalAccessException {
		List<String> args = new ArrayList<String>();
		// The criterions are ANDed together. An empty criteria renders as "(1)" and updates every
		// row.
		return update(values(entity, null, false, true),
				where(all(criteria), args), args);
	}

	public void modifyGivenColumn(CommonsEntity entity, List<String> selCol,
			boolean ignoreNull) throws DaoException, IllegalAccessException {
		// selCol holds column names, not field names. With ignoreNull, null fields are omitted, so
		// their stored values stay.
		modifyById(values(entity, selCol, ignoreNull, true), entity);
	}

	public void modify(List<? extends CommonsEntity> entities)
			throws DaoException, IllegalAccessException {
		for (CommonsEntity entity : entities) {
			modify(entity);
		}
	}

	public int delete(long rowId) throws DaoException {
		// "rowid" is not a field name, so column passes it through unchanged.
		return delete(new PropertyExpression("rowid", rowId, "equal"));
	}

	public int deleteAll() throws DaoException {
		// An empty conjunction renders as "(1)", so every row is deleted and the count is
		// returned.
		return delete(new Junction("conjunction"));
	}

	public int delete(List<Long> ids) throws DaoException {
		return delete(new PropertyExpression("rowid", ids, "in"));
	}

	public int delete(Criteria criteria) throws DaoException {
		return delete(all(criteria));
	}

	public CommonsEntity selectById(long rowId) throws DaoException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		// Looks up by SQLite rowid, not by the @Id field.
		return selectOne(CriteriaFactory.create(entityClass).add(
				new PropertyExpression("rowid", rowId, "equal")));
	}

	public List<CommonsEntity> select(Criteria criteria) throws DaoException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		List<String> args = new ArrayList<String>();
		// With no criterions or orders this gives "SELECT * FROM category WHERE (1) ORDER BY
		// rowid".
		String sql = "SELECT * FROM " + table + tail(criteria, args);
		return read(query(null, sql, args, null, null));
	}

	public List<Long> selectAllIds(Criteria criteria) throws DaoException {
		List<String> args = new ArrayList<String>();
		String sql = "SELECT rowid FROM " + table + tail(criteria, args);
		Cursor cursor = query(null, sql, args, null, null);
		List<Long> ids = new ArrayList<Long>();
		while (cursor.moveToNext()) {
			ids.add(cursor.getLong(0));
		}
		// The cursor is closed here because this path does not go through read.
		cursor.close();
		return ids;
	}

	public CommonsEntity selectOne(Criteria criteria) throws DaoException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		List<CommonsEntity> list = select(criteria);
		// All matching rows are still read; only the first in tail's order is kept.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<CommonsEntity> selectAll() throws DaoException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		return select(CriteriaFactory.create(entityClass));
	}

	public List<CommonsEntity> select(SQLiteQueryBuilder qb,
			List<String> fields, String orderBy) throws DaoException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		// On this path the builder supplies table and selection, so no args are bound. Null cols
		// means every column.
		String[] cols = fields == null ? null : fields.toArray(new String[fields.size()]);
		return read(query(qb, null, null, cols, orderBy));
	}

	private int modifyById(ContentValues values, CommonsEntity entity)
			throws DaoException, IllegalAccessException {
		List<String> args = new ArrayList<String>();
		// A null property name selects the @Id column, and the boxed id value is bound as its
		// string form.
		return update(values, where(new PropertyExpression(null,
				idField.get(entity), "equal"), args), args);
	}

	private int update(ContentValues values, String where, List<String> args)
			throws DaoException {
		// Returns 0 without touching the database when nothing is to be written, e.g. when no
		// entry of selCol names a column.
		if (values.size() == 0) {
			return 0;
		}
		try {
			return db.update(table, values, where, args.toArray(new String[args.size()]));
		} catch (RuntimeException e) {
			throw new DaoException(e.getMessage());
		}
	}

	private int delete(Criterion criterion) throws DaoException {
		List<String> args = new ArrayList<String>();
		String where = where(criterion, args);
		try {
			return db.delete(table, where, args.toArray(new String[args.size()]));
		} catch (RuntimeException e) {
			throw new DaoException(e.getMessage());
		}
	}

	/** Runs qb.query, or else the raw sql; the first fill happens here so SQL errors surface. */
	private Cursor query(SQLiteQueryBuilder qb, String sql, List<String> args,
			String[] cols, String orderBy) throws DaoException {
		try {
			Cursor cursor = qb != null ? qb.query(db, cols, null, null, null, null, orderBy)
					: db.rawQuery(sql, args.toArray(new String[args.size()]));
			// getCount forces the first window fill, so SQL errors surface inside this try as
			// DaoException and not later at the caller.
			cursor.getCount();
			return cursor;
		} catch (RuntimeException e) {
			throw new DaoException(e.getMessage());
		}
	}

	/** @return the criteria's criterions as one conjunction */
	private static Junction all(Criteria criteria) {
		Junction all = new Junction("conjunction");
		for (Criterion criterion : criteria.getCriterions()) {
			all.add(criterion);
		}
		return all;
	}

	/** @return WHERE, GROUP BY, ORDER BY (rowid last) and LIMIT/OFFSET of a criteria */
	private String tail(Criteria criteria, List<String> args) {
		// WHERE is always emitted; with no criterions it reads "WHERE (1)".
		StringBuilder sql = new StringBuilder(" WHERE ").append(where(all(criteria), args));
		String sep = " GROUP BY ";
		for (String group : criteria.getGroupBys()) {
			sql.append(sep).append(column(group));
			sep = ", ";
		}
		sep = " ORDER BY ";
		for (Order order : criteria.getOrderBys()) {
			sql.append(sep).append(column(order.getProperty()))
					.append(order.isAscending() ? " ASC" : " DESC");
			sep = ", ";
		}
		// rowid is always the last sort key, so rows tied on the given orders keep a stable order
		// across pages. With Order.desc("name") this gives " ORDER BY name DESC, rowid".
		sql.append(sep).append("rowid");
		Integer max = criteria.getMaxResults();
		Integer first = criteria.getFirstResult();
		if (max != null || first != null) {
			sql.append(" LIMIT ? OFFSET ?");
			// SQLite reads LIMIT -1 as no limit. For example, setFirstResult(20) alone binds "-1"
			// and "20".
			args.add(String.valueOf(max == null ? -1 : max));
			args.add(String.valueOf(first == null ? 0 : first));
		}
		return sql.toString();
	}

	/** @return the SQL condition of a criterion tree; its values are appended to args */
	private String where(Criterion criterion, List<String> args) {
		// Args are appended in the same left-to-right order as their placeholders appear in the
		// built string, which binding relies on.
		if (criterion instanceof LogicalExpression) {
			LogicalExpression logical = (LogicalExpression) criterion;
			return "(" + where(logical.getLhs(), args)
					+ ("or".equals(logical.getOp()) ? " OR " : " AND ")
					+ where(logical.getRhs(), args) + ")";
		}
		if (criterion instanceof Junction) {
			boolean or = "disjunction".equals(((Junction) criterion).getType());
			// Seeding with "1" for AND or "0" for OR keeps an empty junction valid and lets every
			// part be prefixed by the operator. An AND of a = 1 and b = 2 gives "(1 AND a = ? AND
			// b = ?)".
			StringBuilder sql = new StringBuilder("(").append(or ? "0" : "1");
			for (Criterion part : ((Junction) criterion).getCriterions()) {
				sql.append(or ? " OR " : " AND ").append(where(part, args));
			}
			return sql.append(')').toString();
		}
		PropertyExpression property = (PropertyExpression) criterion;
		String column = column(property.getPropertyName());
		String op = property.getOp();
		Object value = property.getValue();
		// Null tests bind no argument.
		if ("is_null".equals(op) || "is_not_null".equals(op)) {
			return column + ("is_null".equals(op) ? " IS NULL" : " IS NOT NULL");
		}
		if ("between".equals(op)) {
			args.add(arg(value));
			args.add(arg(property.getSecondValue()));
			return column + " BETWEEN ? AND ?";
		}
		if ("in".equals(op)) {
			// The value must be a Collection or an object array; anything else fails the cast.
			Collection<?> values = value instanceof Collection ? (Collection<?>) value
					: Arrays.asList((Object[]) value);
			StringBuilder sql = new StringBuilder(column).append(" IN (");
			String sep = "";
			for (Object item : values) {
				sql.append(sep).append('?');
				args.add(arg(item));
				sep = ", ";
			}
			return sql.append(')').toString();
		}
		args.add(arg(value));
		// For example, a "like" on name with "x%" yields "name LIKE ?" and binds "x%".
		return column + " " + OPERATORS.get(op) + " ?";
	}

	/** @return the column of a field name; null is the @Id field, other names (rowid) stay as they are */
	private String column(String property) {
		if (property == null) {
			return DBHelper.column(idField);
		}
		String column = columns.get(property);
		// Names that are not fields, such as rowid, are used as column names as they stand.
		return column != null ? column : property;
	}

	private static String arg(Object value) {
		if (value instanceof Boolean) {
			// Booleans bind as 1 or 0, matching how values stores them in INTEGER columns.
			return (Boolean) value ? "1" : "0";
		}
		return String.valueOf(value);
	}

	/**
	 * @param names the column names to write, or null for all (but the
	 *            TransientOnUpdate ones on update)
	 */
	private ContentValues values(CommonsEntity entity, List<String> names,
			boolean ignoreNull, boolean update) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : fields) {
			String column = DBHelper.column(field);
			// A names list selects exactly those columns and overrides TransientOnUpdate. Without
			// one, only updates skip TransientOnUpdate fields.
			if (names != null ? !names.contains(column)
					: update && field.isAnnotationPresent(TransientOnUpdate.class)) {
				continue;
			}
			Object value = field.get(entity);
			if (value == null) {
				// A null is written as NULL unless ignoreNull is set; then the column is left out
				// and an update keeps the stored value.
				if (!ignoreNull) {
					values.putNull(column);
				}
			} else if (value instanceof Boolean) {
				values.put(column, (Boolean) value ? 1 : 0);
			} else if (value instanceof Float || value instanceof Double) {
				// Float and Double are stored as double. Every other Number, such as Integer,
				// Short or Long, is stored as long.
				values.put(column, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(column, ((Number) value).longValue());
			} else {
				// Any other non-null type fails this cast with ClassCastException.
				values.put(column, (String) value);
			}
		}
		return values;
	}

	/** Maps every row to a new entity (columns not in the entity are ignored) and closes the cursor. */
	private List<CommonsEntity> read(Cursor cursor) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// The entity needs a no-argument constructor, or this throws NoSuchMethodException.
		// setAccessible lets a private one be used.
		Constructor<? extends CommonsEntity> constructor = entityClass.getDeclaredConstructor();
		constructor.setAccessible(true);
		List<CommonsEntity> list = new ArrayList<CommonsEntity>();
		while (cursor.moveToNext()) {
			CommonsEntity entity = constructor.newInstance();
			for (Field field : fields) {
				int i = cursor.getColumnIndex(DBHelper.column(field));
				Class<?> t = field.getType();
				// A column missing from the result, or a NULL bound for a primitive field, leaves
				// the field at its default, such as 0 or false.
				if (i < 0 || cursor.isNull(i) && t.isPrimitive()) {
					continue;
				}
				Object value;
				if (cursor.isNull(i)) {
					value = null;
				} else if (t == long.class || t == Long.class) {
					value = cursor.getLong(i);
				} else if (t == int.class || t == Integer.class) {
					value = cursor.getInt(i);
				} else if (t == short.class || t == Short.class) {
					value = cursor.getShort(i);
				} else if (t == byte.class || t == Byte.class) {
					// No byte getter exists, so the int is narrowed; 300 becomes 44.
					value = (byte) cursor.getInt(i);
				} else if (t == boolean.class || t == Boolean.class) {
					// Any non-zero value reads as true.
					value = cursor.getInt(i) != 0;
				} else if (t == float.class || t == Float.class) {
					value = cursor.getFloat(i);
				} else if (t == double.class || t == Double.class) {
					value = cursor.getDouble(i);
				} else {
					value = cursor.getString(i);
				}
				field.set(entity, value);
			}
			list.add(entity);
		}
		cursor.close();
		return list;
	}
}
