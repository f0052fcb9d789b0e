/*
 * Creates and at once shows a cancelable progress dialog with a fixed loading message; the caller
 * keeps the returned dialog and must dismiss it.
 */
package in.nortavan.designdistrict.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class MyDialog {

	/**
	 * @return a shown, cancelable progress dialog
	 */
	public static ProgressDialog showProgress(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("Loading...");
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}
}
