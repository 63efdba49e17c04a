// Stand-in for the DK SDK's mobile pay service (MM / GB setup and pay-channel query): logs only.
package com.bridetra.platform.single.logic;

import android.content.Context;
import android.util.Log;

import com.bridetra.platform.single.callback.PreInitCallback;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;

public class MmPayManager
{
  private static final String TAG = "MmPayManager";
  private static MmPayManager instance;
  private String phone;
  private String operator;
  private DKCMMMData mmData;
  private DKCMGBData gbData;
  
  public static synchronized MmPayManager getInstance()
  {
    if (instance == null) {
      instance = new MmPayManager();
    }
    return instance;
  }
  
  public void setUserInfo(String phone, String operator)
  {
    this.phone = phone;
    this.operator = operator;
  }
  
  public void setMmData(DKCMMMData mmData)
  {
    this.mmData = mmData;
  }
  
  public void setGbData(DKCMGBData gbData)
  {
    this.gbData = gbData;
  }
  
  /**
   * Owns the preInit callback and finishes it.
   */
  public void init(Context context, PreInitCallback preInitCallback)
  {
    Log.d(TAG, "init operator=" + this.operator + " mm=" + (this.mmData != null) + " gb=" + (this.gbData != null));
    preInitCallback.onFinished();
  }
  
  public void queryPayChannel(Context context)
  {
    Log.d(TAG, "queryPayChannel phone=" + this.phone + " operator=" + this.operator);
  }
}
