// Stand-in for the China Mobile game-base (GB) pay SDK's setup: logs only.
package com.bridetra.platform.single.container.gb;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class GbSdkHelper
{
  private static GbSdkHelper instance;
  
  public static synchronized GbSdkHelper getInstance(Activity activity)
  {
    if (instance == null) {
      instance = new GbSdkHelper();
    }
    return instance;
  }
  
  /**
   * info: game name, cp name, server number.
   */
  public void init(String[] info)
  {
    Log.d("GbSdkHelper", "init " + Arrays.toString(info));
  }
}
