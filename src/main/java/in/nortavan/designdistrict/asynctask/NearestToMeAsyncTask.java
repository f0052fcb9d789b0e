/*
 * Requests one page of items near the location stored in shared preferences, showing a progress
 * dialog until the result reaches the callback. The steps run in this order: the dialog opens in
 * onPreExecute, the network call runs on the worker thread, and onPostExecute dismisses the dialog
 * and then calls the callback.
 */
package in.nortavan.designdistrict.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import in.nortavan.designdistrict.dto.Item;
import in.nortavan.designdistrict.interfaces.ResultCallBack;
import in.nortavan.designdistrict.utils.MyDialog;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.RestTemplate;

public class NearestToMeAsyncTask extends AsyncTask<String, String, List<Item>> {

	private Context context;
	private ResultCallBack resultcallBack;
	private int page;
	private ProgressDialog mdialog;
	protected boolean isDialogCancled;

	public NearestToMeAsyncTask(Context context, ResultCallBack resultcallBack, long id, int page) {
		this.context = context;
		this.resultcallBack = resultcallBack;
		this.page = page;
	}

	@Override
	protected void onPreExecute() {
		mdialog = MyDialog.showProgress(context);
		mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {

				isDialogCancled = true;
			}
		});
	}

	@Override
	protected List<Item> doInBackground(String... params) {
		List<Item> itemList = null;
		try {
			RestTemplate restTemplate = Utils.getRestTemplate(context);
			// The coordinates are read as strings on the worker thread at request time, so the
			// values saved before this line runs are the ones sent.
			String latitude = Utils.getFromSharedPreference(context, "LATITUDE");
			String longitude = Utils.getFromSharedPreference(context, "LONGITUDE");
			// Template variables are filled in order: page, a fixed page size of 80, latitude,
			// longitude and a fixed radius of 4000000.
			Item[] itemArry = restTemplate.getForObject("http://service.example/designdistrict/api/item/list/nearby?page={page}&pageSize={pageSize}&lat={lat}&lng={lng}&radius={radius}", Item[].class, page, 80, latitude, longitude, 4000000);
			// Null or empty responses and exceptions all produce a null result rather than an
			// empty list.
			if(itemArry != null && itemArry.length > 0) {
				itemList = new ArrayList<Item>();
				for (Item item : itemArry ) {
					itemList.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemList;
	}

	@Override
	protected void onPostExecute(List<Item> result) {
		if(mdialog != null && mdialog.isShowing()) {
			mdialog.dismiss();
		}
		resultcallBack.onResultListener(result);
	}

}
