// Stand-in for the DK SDK's recommend-games service: there is no service here, nothing comes back.
package com.bridetra.platform.single.logic;

import android.content.Context;
import android.util.Log;

import com.bridetra.platform.single.facade.SdkServiceImpl;
import com.bridetra.platform.single.net.bean.RecommendData;

public class RecommendManager
{
  private static final String TAG = "RecommendManager";
  private static RecommendManager instance;
  
  public static synchronized RecommendManager getInstance()
  {
    if (instance == null) {
      instance = new RecommendManager();
    }
    return instance;
  }
  
  public void prepare(Context context)
  {
    Log.d(TAG, "prepare");
  }
  
  public void request(Context context)
  {
    Log.d(TAG, "request: no recommend service, nothing comes back");
  }
  
  public void onDataLoaded(int type, RecommendData data, int status)
  {
    SdkServiceImpl.getInstance().setGameInfo(data.getGameInfo());
  }
}
