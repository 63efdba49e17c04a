// Stand-in for the DK SDK's floating-button service: logs only, shows nothing.
package com.bridetra.platform.single.suspend;

import android.content.Context;
import android.util.Log;

public class SuspendWindow
{
  private static SuspendWindow instance;
  
  public static synchronized SuspendWindow getInstance()
  {
    if (instance == null) {
      instance = new SuspendWindow();
    }
    return instance;
  }
  
  public void init(Context context)
  {
    Log.d("SuspendWindow", "init");
  }
  
  public void stop()
  {
    Log.d("SuspendWindow", "stop");
  }
}
