/*
 * Declares the public entry points of the SDK facade: lifecycle hooks, setup, payment, order
 * queries, lottery, pause, exit and a delayed task. SdkServiceImpl implements it as a singleton in
 * which preInit must run before onCreate, because onCreate relies on the context, mode and store
 * that preInit stores.
 */
package com.bridetra.platform.single.facade;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.callback.PreInitCallback;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.GamePropsInfo;

public interface SdkService {
  void onCreate();
  
  
  void loadMetaData(Activity activity);
  
  
  void showLottery(Activity activity, IDKSDKCallBack callBack);
  
  
  /**
   * In the implementation, each path either calls preCallback.onFinished or passes the callback to
   * mobile pay setup, so it must not be null.
   */
  void preInit(Activity activity, boolean isLandscape, DKPlatformSettings.SdkMode sdkMode, DKCMMMData mmData, DKCMGBData gbData, PreInitCallback preCallback);
  
  
  void onStart(Context context);
  
  
  void submitPendingData(Context context, IDKSDKCallBack callBack);
  
  
  void pay(Context context, GamePropsInfo gamePropsInfo, DKCMMdoData mdoData, DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callBack);
  
  
  /**
   * The implementation passes sleepTime unchanged to OrderQuery.
   */
  void queryOrderStatus(Context context, String orderId, int sleepTime, IDKSDKCallBack callBack);
  
  
  void onDestroy();
  
  
  void exit(Activity activity, IDKSDKCallBack callBack);
  
  
  void onStop(Context context);
  
  
  boolean canShowLottery(Activity activity);
  
  
  void pause(Activity activity, IDKSDKCallBack callBack);
  
  
  void scheduleDelayedTask(Activity activity, IDKSDKCallBack callBack);
}
