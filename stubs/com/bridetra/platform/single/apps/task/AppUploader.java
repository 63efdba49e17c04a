// Stand-in for the DK SDK's installed-apps upload service: sends nothing, answers "".
package com.bridetra.platform.single.apps.task;

import android.os.AsyncTask;
import android.util.Log;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import java.util.List;

public class AppUploader
  extends AsyncTask<Object, Void, String>
{
  private IDKSDKCallBack callBack;
  
  public AppUploader setCallBack(IDKSDKCallBack callBack)
  {
    this.callBack = callBack;
    return this;
  }
  
  /**
   * params: the app list, the application context.
   */
  @Override
  protected String doInBackground(Object... params)
  {
    Log.d("AppUploader", "would upload " + ((List<?>)params[0]).size() + " apps");
    return "";
  }
  
  @Override
  protected void onPostExecute(String result)
  {
    if (this.callBack != null) {
      this.callBack.onResponse(result);
    }
  }
}
