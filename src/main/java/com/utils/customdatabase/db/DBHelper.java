/*
 * Keeps one SQLiteOpenHelper per process and builds the schema by reflection from annotated entity
 * classes. getInstance with arguments creates the helper, or closes and replaces it when the
 * application context or database name differs. The no-argument getInstance returns whatever was
 * made last, so it is null before the first such call. onCreate issues one CREATE TABLE per
 * entity, built from table, fields, column and sqlType. onUpgrade drops every entity table and
 * re-creates it, so stored rows do not survive a version change. The static helpers are
 * package-level so EntityDaoImpl derives the same table and column names.
 */
package com.utils.customdatabase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.utils.customdatabase.db.annotation.Column;
import com.utils.customdatabase.db.annotation.Entity;
import com.utils.customdatabase.db.annotation.Transient;
import com.utils.customdatabase.util.DbConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the application database and creates one table per entity class.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBHelper";
	private static DBHelper instance;

	private final Context appContext;
	private final List<Class<?>> entities;
	private final String appName;
	private final String dbName;

	private DBHelper(Context appContext, List<Class<?>> entities,
			String appName, String dbName, int version) {
		super(appContext, dbName, null, version);
		this.appContext = appContext;
		this.entities = entities;
		this.appName = appName;
		this.dbName = dbName;
	}

	/**
	 * @return the one helper; one made for another application context or
	 *         database name is closed and replaced
	 */
	public static synchronized DBHelper getInstance(Context context,
			List<Class<?>> entities, String appName, String dbName,
			String dbVersion, boolean isServerSideId) {
		// Set on every call, including when the existing helper is returned unchanged.
		DbConstants.isServerSideId = isServerSideId;
		// The application context is compared by identity, so activity contexts of one app share a
		// helper. A different entities list or appName alone never causes a new helper.
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext
				|| !instance.dbName.equals(dbName)) {
			if (instance != null) {
				instance.close();
			}
			// Integer.parseInt throws NumberFormatException on a non-numeric dbVersion. The parsed
			// number decides whether SQLiteOpenHelper calls onUpgrade.
			instance = new DBHelper(appContext, entities, appName, dbName,
					Integer.parseInt(dbVersion));
		}
		return instance;
	}

	/** @return the helper made by the last getInstance with arguments */
	public static DBHelper getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> entity : entities) {
			// For Category this gives "CREATE TABLE category (id INTEGER, name TEXT)". No primary
			// key is declared, so rows are told apart by SQLite's implicit rowid.
			StringBuilder sql = new StringBuilder("CREATE TABLE ")
					.append(table(entity)).append(" (");
			String sep = "";
			for (Field field : fields(entity)) {
				sql.append(sep).append(column(field)).append(' ')
						.append(sqlType(field.getType()));
				sep = ", ";
			}
			db.execSQL(sql.append(')').toString());
		}
		Log.d(TAG, appName + ": created tables of " + dbName);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, appName + ": upgrading " + dbName + " from " + oldVersion
				+ " to " + newVersion);
		for (Class<?> entity : entities) {
			// IF EXISTS keeps the upgrade from failing on an entity whose table was never created
			// in the old version.
			db.execSQL("DROP TABLE IF EXISTS " + table(entity));
		}
		onCreate(db);
	}

	static String table(Class<?> entity) {
		// The class must carry @Entity; otherwise getAnnotation returns null and this throws
		// NullPointerException.
		return entity.getAnnotation(Entity.class).name();
	}

	/** @return the stored fields: not static, not @Transient, made accessible */
	static List<Field> fields(Class<?> entity) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entity.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())
					&& !field.isAnnotationPresent(Transient.class)) {
				// Lets EntityDaoImpl read and write private fields.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	static String column(Field field) {
		Column column = field.getAnnotation(Column.class);
		// Without @Column the Java field name is the column name.
		return column != null ? column.name() : field.getName();
	}

	/** @return REAL for float/double, TEXT for String, else INTEGER (integer types, boolean) */
	static String sqlType(Class<?> type) {
		if (type == float.class || type == Float.class || type == double.class
				|| type == Double.class) {
			return "REAL";
		}
		return type == String.class ? "TEXT" : "INTEGER";
	}
}
