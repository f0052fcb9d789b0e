/*
 * Downloads a route JSON string from the given URL on a worker thread and returns it to the map
 * screen that started the task.
 */
package in.nortavan.designdistrict.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import in.nortavan.designdistrict.activity.MapActivity;
import in.nortavan.designdistrict.activity.NewMapActivity;
import in.nortavan.designdistrict.utils.RouteJsonRequester;

public class RouteAsyncTask extends AsyncTask<Void, Void, String> {

  private Context context;
  String url = "";

 public RouteAsyncTask(Context context, String urlPass) {
	  this.context = context;
	  this.url = urlPass;
  }

  @Override
  protected String doInBackground(Void... params) {
    RouteJsonRequester jParser = new RouteJsonRequester();
   // Getting JSON from URL 
    String json = jParser.getJSONFromUrl(url);
    return json;
  }
  
  
  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    // The context must be a MapActivity or a NewMapActivity, and any other type fails the cast
    // below. The early return keeps a MapActivity from reaching that cast.
    if (context instanceof MapActivity) {
      ((MapActivity)context).routeResult(result);
      return;
    }
    ((NewMapActivity)context).routeResult(result);
  }
}
