// Stand-in for the DK SDK's event statistics service: logs what it would send.
package com.bridetra.platform.single.tracking;

import android.content.Context;
import android.util.Log;

public class EventTracker
{
  private static final String TAG = "EventTracker";
  private static EventTracker instance;
  
  public static synchronized EventTracker getInstance()
  {
    if (instance == null) {
      instance = new EventTracker();
    }
    return instance;
  }
  
  public void init(Context context)
  {
    Log.d(TAG, "init");
  }
  
  public void onStart(Context context)
  {
    Log.d(TAG, "onStart");
  }
  
  public void onStop(Context context)
  {
    Log.d(TAG, "onStop");
  }
  
  public void track(String event, String label, String extra, int count)
  {
    Log.d(TAG, "track " + event + " " + label + " " + extra + " " + count);
  }
}
