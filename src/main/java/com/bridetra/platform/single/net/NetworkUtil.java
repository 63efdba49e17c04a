/*
 * Reports connectivity through the ConnectivityManager of the app context held by SdkServiceImpl,
 * so it gives a real answer only once that service has a context.
 */
package com.bridetra.platform.single.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.single.facade.SdkServiceImpl;

public class NetworkUtil
{
  /**
   * True when an active network is available. False before the SDK has an app context.
   */
  public static boolean isNetConnected()
  {
    Context context = SdkServiceImpl.getInstance().getAppContext();
    if (context == null) {
      return false;
    }
    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network gives null, which counts as offline; a network that exists but is not
    // available also gives false.
    NetworkInfo info = cm.getActiveNetworkInfo();
    return (info != null) && (info.isAvailable());
  }
}
