/*
 * Reads, clears and bulk-adds menu Category rows in the local database through a generic entity
 * DAO, built fresh on each call over the shared DBHelper's writable database. One manager is kept
 * per application context. Each operation catches any Exception and only logs it, so on failure
 * callers get an empty list or a silent no-op rather than an error.
 */
package in.nortavan.designdistrict.utils;

import android.content.Context;

import com.utils.customdatabase.db.DBHelper;
import com.utils.customdatabase.db.EntityDao;
import com.utils.customdatabase.db.EntityDaoImpl;
import com.velrelix.designdistrict.DesignDistrictApplication;

import in.nortavan.designdistrict.dto.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the menu categories in the local database; failures are logged only.
 */
public class DbManager {

	private static final String TAG = "DbManager";
	private static DbManager instance;

	private final Context appContext;

	private DbManager(Context appContext) {
		this.appContext = appContext;
	}

	/** @return the one manager, made anew for another application context */
	public static synchronized DbManager getInstance(Context context) {
		// Only the application context is kept, so the singleton does not hold on to an activity
		// passed in as the context.
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new DbManager(appContext);
		}
		return instance;
	}

	private EntityDao categoryDao() {
		return new EntityDaoImpl(DBHelper.getInstance().getWritableDatabase(),
				Category.class);
	}

	/** @return the stored categories in stored order, empty when none */
	@SuppressWarnings("unchecked")
	public ArrayList<Category> getCategory() {
		ArrayList<Category> categories = new ArrayList<Category>();
		try {
			// If selectAll throws, nothing has been added yet, so the caller gets the empty list
			// built above.
			categories.addAll((List<Category>) categoryDao().selectAll());
		} catch (Exception e) {
			DesignDistrictApplication.log(TAG, "getCategory: " + e);
		}
		return categories;
	}

	public void deleteCategorys() {
		try {
			categoryDao().deleteAll();
		} catch (Exception e) {
			DesignDistrictApplication.log(TAG, "deleteCategorys: " + e);
		}
	}

	public void addCategory(List<Category> categories) {
		try {
			// The whole list goes to the DAO in one call, and a failure is only logged.
			categoryDao().add(categories);
		} catch (Exception e) {
			DesignDistrictApplication.log(TAG, "addCategory: " + e);
		}
	}
}
