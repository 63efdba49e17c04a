// Stand-in for the DK SDK's pay service setup: logs only.
package com.bridetra.platform.single.logic;

import android.content.Context;
import android.util.Log;

public class PayManager
{
  private static PayManager instance;
  
  public static synchronized PayManager getInstance()
  {
    if (instance == null) {
      instance = new PayManager();
    }
    return instance;
  }
  
  public void init(Context context)
  {
    Log.d("PayManager", "init");
  }
}
