// Stand-in for the DK SDK's recommend-event report service: logs what it would send.
package com.bridetra.platform.single.logic;

import android.content.Context;
import android.util.Log;

import com.bridetra.platform.single.item.GameInfo;

public class EventReporter
{
  private static EventReporter instance;
  
  public static synchronized EventReporter getInstance()
  {
    if (instance == null) {
      instance = new EventReporter();
    }
    return instance;
  }
  
  public void report(Context context, GameInfo gameInfo, String event, boolean landscape)
  {
    Log.d("EventReporter", "report " + event);
  }
}
