// Stand-in for the DK SDK's lottery service: there is no draw; today's state becomes 6004.
package com.bridetra.platform.single.draw;

import android.content.Context;
import android.util.Log;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.core.ResponseBuilder;
import com.bridetra.platform.single.util.Config;
import com.bridetra.platform.single.util.DownloadRecordStore;

public class LotteryManager
{
  private static LotteryManager instance;
  
  public static synchronized LotteryManager getInstance()
  {
    if (instance == null) {
      instance = new LotteryManager();
    }
    return instance;
  }
  
  public void start(Context context, IDKSDKCallBack callBack)
  {
    Log.d("LotteryManager", "start: no draw");
    DownloadRecordStore.getInstance(context).putInt(Config.getDateKey() + "share_lottery_state", 6004);
    callBack.onResponse(ResponseBuilder.getInstance().build(6004, null));
  }
}
