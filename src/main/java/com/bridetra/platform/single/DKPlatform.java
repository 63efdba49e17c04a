/*
 * Gives the game one singleton entry point for init, payment, the delayed start-up task, exit and
 * stopping the suspend window. Each method passes its work to the SdkServiceImpl or SuspendWindow
 * singleton and keeps no state of its own. init must come first: its callback fires only after
 * preInit reports back, once metadata is loaded and onCreate has run.
 */
package com.bridetra.platform.single;

import android.app.Activity;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.callback.PreInitCallback;
import com.bridetra.platform.single.facade.SdkServiceImpl;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.suspend.SuspendWindow;

/**
 * The game's entry point to the SDK. Every call is handed on to SdkServiceImpl.
 */
public class DKPlatform
{
  /**
   * Created lazily by getInstance; the getter is synchronized so two threads cannot each build
   * one.
   */
  private static DKPlatform instance = null;
  
  private DKPlatform() {}
  
  public static synchronized DKPlatform getInstance()
  {
    if (instance == null) {
      instance = new DKPlatform();
    }
    return instance;
  }
  
  /**
   * Answers {"function_code":5001} once preInit has finished and the SDK is created.
   */
  public void init(final Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, DKCMMMData mmData, DKCMGBData gbData, final IDKSDKCallBack callBack)
  {
    // Held in a final local so the anonymous callback below uses the same service instance.
    final SdkServiceImpl service = SdkServiceImpl.getInstance();
    service.preInit(activity, landscape, mode, mmData, gbData, new PreInitCallback()
    {
      @Override
      public void onFinished()
      {
        // Order matters: metadata is read before onCreate, and the game hears 5001 only after both
        // have run.
        service.loadMetaData(activity);
        service.onCreate();
        callBack.onResponse("{\"function_code\":5001}");
      }
    });
  }
  
  public void invokePayCenterActivity(Activity activity, GamePropsInfo gamePropsInfo, DKCMMdoData mdoData, DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callBack)
  {
    SdkServiceImpl.getInstance().pay(activity, gamePropsInfo, mdoData, mmData, gbData, callBack);
  }
  
  public void bdgameInit(Activity activity, IDKSDKCallBack callBack)
  {
    SdkServiceImpl.getInstance().scheduleDelayedTask(activity, callBack);
    // The empty answer goes out right after scheduling, without waiting for the delayed task to
    // run.
    callBack.onResponse("");
  }
  
  public void bdgameExit(Activity activity, IDKSDKCallBack callBack)
  {
    SdkServiceImpl.getInstance().exit(activity, callBack);
  }
  
  public void stopSuspenstionService(Activity activity)
  {
    // The activity argument is not read; the stop goes to the SuspendWindow singleton.
    SuspendWindow.getInstance().stop();
  }
}
