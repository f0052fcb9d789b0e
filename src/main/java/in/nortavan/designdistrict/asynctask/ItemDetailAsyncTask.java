/*
 * Fetches one item's details over REST on a worker thread and hands the deserialized Itemdetails
 * to the callback on the UI thread. doInBackground picks a device type from the screen width,
 * fills the item id and then the device type into the URL template, and returns null on any
 * failure.
 */
package in.nortavan.designdistrict.asynctask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.Display;

import in.nortavan.designdistrict.dto.Itemdetails;
import in.nortavan.designdistrict.interfaces.ResultCallBack;
import in.nortavan.designdistrict.utils.Utils;

import org.springframework.web.client.RestTemplate;

public class ItemDetailAsyncTask extends AsyncTask<String, String, Itemdetails>{

	private Context context;
	private ResultCallBack resultcallBack;
	private long id;

	public ItemDetailAsyncTask(Context context, ResultCallBack resultcallBack, long id) {

		this.context = context;
		this.resultcallBack = resultcallBack;
		this.id = id;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Itemdetails doInBackground(String... params) {
		Itemdetails itemdeatils = null;
		try {
			RestTemplate restTemplate = Utils.getRestTemplate(context);
			// screens wider than 480px request the larger image set
			int deviceType = 1;
			// For example, a 720px-wide screen gives 2, while a 480px one stays at 1 because the
			// test is strictly greater than.
			if(getDisplayWidth() > 480) {
				deviceType = 2;
			}
			itemdeatils = restTemplate.getForObject("http://service.example/designdistrict/api/item/details/{itemId}?deviceTypeId={deviceTypeId}", Itemdetails.class, id, deviceType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return itemdeatils;
	}

	/**
	 * Casts the context, so the task must be built with an Activity; any other Context throws
	 * here, and the catch in doInBackground turns that into a null result.
	 */
	private int getDisplayWidth() {
		Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		d.getSize(size);
		return size.x;
	}
	
	@Override
	protected void onPostExecute(Itemdetails result) {
		// Null when the request failed, so the caller can stop waiting.
		resultcallBack.onResultListener(result);
	}

}
