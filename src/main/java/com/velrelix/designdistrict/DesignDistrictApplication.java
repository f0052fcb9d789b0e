/*
 * Sets up the app at startup and keeps state that several screens share. onCreate starts crash
 * reporting, stores a static self-reference for getInstance, and opens the database so the tables
 * for the classes in schemaToCreate exist. Menu categories are read lazily from the database
 * through DbManager and written back whenever they are replaced. Route instructions and
 * distance/duration values are held only in memory, for other code to set and read.
 */
package com.velrelix.designdistrict;

import android.app.Application;
import android.util.Log;

import com.utils.customdatabase.db.DBHelper;

import in.nortavan.designdistrict.dto.Category;
import in.nortavan.designdistrict.dto.DirectionDistance;
import in.nortavan.designdistrict.dto.DistanceDuration;
import in.nortavan.designdistrict.utils.DbManager;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Application class to contain global variables or setting-up database etc.
 */
@ReportsCrashes( mailTo = "crash-reports@mail.example", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_toast_text)


public class DesignDistrictApplication extends Application {

	/** Static singleton instance of the application. */
	private static DesignDistrictApplication designDistrictApplication;
	private List<Category> menuCategory;
	private ArrayList<DirectionDistance> instructions;
	private DistanceDuration distanceDurations;


	@Override
	public void onCreate() {
		super.onCreate();

		// Crash reporting starts first, so failures in the database setup below are reported too.
		ACRA.init(this);
		designDistrictApplication = this;
		// Calling getWritableDatabase here opens the database during startup rather than on the
		// first query.
		DBHelper.getInstance(getApplicationContext(), schemaToCreate(), getApplicationContext().getString(R.string.app_name), getApplicationContext().getString(R.string.db_name), getApplicationContext().getString(R.string.db_version),false).getWritableDatabase();
	}

	/**
	 * @return entity classes whose tables are created in the database
	 */
	private List<Class<?>> schemaToCreate(){
		List<Class<?>> classs = new ArrayList<Class<?>>();

		classs.add(Category.class);

		return classs;
	}

	public static void log(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static DesignDistrictApplication getInstance() {
		return designDistrictApplication;
	}

	public List<Category> getMenuCategory() {
		// The database is read only once; later calls return the cached list until setMenuCategory
		// replaces it.
		if(menuCategory == null){
			menuCategory = DbManager.getInstance(getApplicationContext()).getCategory();
		}
		// An empty list comes back as null, so callers must check for null rather than for
		// emptiness.
		return !menuCategory.isEmpty() ? (menuCategory)
				: null;
	}

	public void setMenuCategory(List<Category> menuCategory) {
		this.menuCategory = menuCategory;
		// Stored categories are deleted before the new ones are added; reversing the order would
		// wipe out the new rows.
		DbManager.getInstance(getApplicationContext()).deleteCategorys();
		DbManager.getInstance(getApplicationContext()).addCategory(menuCategory);
	}

	public ArrayList<DirectionDistance> getInstructions() {
		return instructions;
	}

	public void setInstructions(ArrayList<DirectionDistance> instructions) {
		this.instructions = instructions;
	}

	public DistanceDuration getDistanceDurations() {
		return distanceDurations;
	}


	public void setDistanceDurations(DistanceDuration distanceDurations) {
		this.distanceDurations = distanceDurations;
	}
}
