/*
 * Loads one page of items for a category while a progress dialog is on screen, then passes the
 * list to the callback. onPreExecute shows the dialog and doInBackground fetches on a worker
 * thread. onPostExecute then dismisses the dialog before delivering the result, so the callback
 * runs with the dialog gone.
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

public class ItemListAsyncTask extends AsyncTask<String, String, List<Item>> {

	private Context context;
	private ResultCallBack resultcallBack;
	private long id;
	private int page;
	private ProgressDialog mdialog;
	/**
	 * Set only by the dialog's cancel listener; cancelling the dialog does not stop the request,
	 * and the callback still fires.
	 */
	protected boolean isDialogCancled;

	public ItemListAsyncTask(Context context, ResultCallBack resultcallBack, long id, int page) {
		this.context = context;
		this.resultcallBack = resultcallBack;
		this.id = id;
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
			// Template variables are filled in order: the category id, the page, then a fixed page
			// size of 80.
			Item[] itemArry = restTemplate.getForObject("http://service.example/designdistrict/api/item/list/{categoryId}?page={page}&pageSize={pageSize}", Item[].class, id, page, 80);
			// A null or empty array and any exception all leave the result null, never an empty
			// list.
			if(itemArry != null && itemArry.length > 0) {
				itemList = new ArrayList<Item>();
				for (Item cat : itemArry ) {
					itemList.add(cat);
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
