/*
 * Fetches the category list behind a progress dialog and returns it to the callback. The dialog is
 * shown in onPreExecute and dismissed in onPostExecute before the callback runs. The request takes
 * no parameters and ignores the execute arguments.
 */
package in.nortavan.designdistrict.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import in.nortavan.designdistrict.dto.Category;
import in.nortavan.designdistrict.interfaces.ResultCallBack;
import in.nortavan.designdistrict.utils.MyDialog;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.RestTemplate;

public class MenuAsyncTask extends AsyncTask<String, String, List<Category>> {

	private Context context;
	private ResultCallBack resultcallBack;
	private ProgressDialog mdialog;
	/**
	 * Raised when the user cancels the dialog; the request keeps running and the callback is still
	 * called.
	 */
	protected boolean isDialogCancled;

	public MenuAsyncTask(Context context, ResultCallBack resultcallBack) {
		this.context = context;
		this.resultcallBack = resultcallBack;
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
	protected List<Category> doInBackground(String... params) {
		List<Category> catList = null;
		try {
			RestTemplate restTemplate = Utils.getRestTemplate(context);
			Category[] catArry = restTemplate.getForObject("http://service.example/designdistrict/api/category/list", Category[].class);
			// The callback receives null both when the server sends no categories and when the
			// request throws, so callers have to treat null as an empty result.
			if(catArry != null && catArry.length > 0) {
				catList = new ArrayList<Category>();
				for (Category cat : catArry ) {
					catList.add(cat);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return catList;
	}

	@Override
	protected void onPostExecute(List<Category> result) {
		if(mdialog != null && mdialog.isShowing()) {
			mdialog.dismiss();
		}
		resultcallBack.onResultListener(result);
	}

}
