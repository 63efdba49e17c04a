/*
 * Implements the SDK facade as a lazily created singleton that holds the host activity, the
 * application context, orientation, SDK mode and the latest GameInfo. loadMetaData sets the app
 * credentials and data directories. preInit stores the activity and sets up carrier payment, and
 * must run before onCreate, which starts pay channel checks, recommendation loading, tracking and
 * push. The stored GameInfo, or else the cached recommendation file, drives the float window,
 * banner and pause views, the exit dialog and the lottery checks. Payment goes through the
 * container activity, and order queries go to OrderQuery.
 */
package com.bridetra.platform.single.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.apps.AppInfo;
import com.bridetra.platform.single.apps.task.AppUploader;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.callback.PreInitCallback;
import com.bridetra.platform.single.container.ViewId;
import com.bridetra.platform.single.container.gb.GbSdkHelper;
import com.bridetra.platform.single.core.ResponseBuilder;
import com.bridetra.platform.single.core.SdkInitializer;
import com.bridetra.platform.single.draw.LotteryManager;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.GameInfo;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.logic.EventReporter;
import com.bridetra.platform.single.logic.MessageHandlerFactory;
import com.bridetra.platform.single.logic.MmPayManager;
import com.bridetra.platform.single.logic.OrderQuery;
import com.bridetra.platform.single.logic.PayManager;
import com.bridetra.platform.single.logic.RecommendManager;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.net.bean.RecommendData;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.storage.ChannelManager;
import com.bridetra.platform.single.suspend.SuspendWindow;
import com.bridetra.platform.single.tracking.EventTracker;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.ChannelUtil;
import com.bridetra.platform.single.util.Config;
import com.bridetra.platform.single.util.DebugFlags;
import com.bridetra.platform.single.util.DialogManager;
import com.bridetra.platform.single.util.DownloadRecordStore;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.NetworkChecker;
import com.bridetra.platform.single.util.PhoneInfo;
import com.bridetra.platform.single.util.StringUtil;
import com.bridetra.platform.single.util.ToastUtil;
import com.bridetra.platform.single.view.BannerView;
import com.bridetra.platform.single.view.FloatWindow;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SdkServiceImpl
  implements SdkService
{
  private static SdkServiceImpl instance = null;
  private Context appContext;
  /**
   * Typed as Context but set from the Activity passed to preInit; initGbSdk casts it back to
   * Activity, and onCreate starts push only when it is one.
   */
  private Context activity;
  /**
   * Rewritten by every getOperatorInfo call: true when a phone number was found.
   */
  private boolean phoneAvailable = false;
  private boolean landscape = false;
  /**
   * Assigned in preInit; the offline branch of checkMobilePayChannel reads and writes it, so that
   * path needs preInit first.
   */
  private DownloadRecordStore store;
  private DKPlatformSettings.SdkMode sdkMode;
  /**
   * Null until setGameInfo runs; while null, pause and initFromCache fall back to the cached
   * recommendation file.
   */
  private GameInfo gameInfo;
  private DelayedMessageTask timerTask;
  private Timer timer;
  /**
   * Package-visible so RecommendDataTask can log through the singleton.
   */
  Logger log;
  
  /**
   * Forwards the activity as a message with what = 0 to the handler from MessageHandlerFactory, so
   * handling happens on that handler's thread rather than on the Timer thread.
   */
  private class DelayedMessageTask
    extends TimerTask
  {
    Activity activity;
    Handler handler;
    
    public DelayedMessageTask(Activity activity)
    {
      // The handler is fetched when scheduleDelayedTask builds the task, not when the task fires.
      this.handler = MessageHandlerFactory.create(SdkServiceImpl.getInstance()).getHandler();
      this.activity = activity;
    }
    
    @Override
    public void run()
    {
      Message msg = Message.obtain();
      msg.what = 0;
      msg.obj = this.activity;
      this.handler.sendMessage(msg);
    }
  }
  
  /**
   * Picks one view by priority. A float window is used when the float content is non-empty;
   * otherwise a banner when the banner list has entries; otherwise only the report when just the
   * game list has entries. Each of these three cases reports "init", and with none of them nothing
   * is shown or reported. A non-null callback always gets "".
   */
  private void initWithGameData(Context activity, GameInfo gameInfo, IDKSDKCallBack initCallBack)
  {
    if ((gameInfo.getFloatInfo() != null) && (!gameInfo.getFloatInfo().getContent().equals("")))
    {
      new FloatWindow(activity, gameInfo.getFloatInfo(), this.landscape);
      EventReporter.getInstance().report(activity, gameInfo, "init", this.landscape);
    }
    else if ((gameInfo.getRecommendInfo() != null) && (gameInfo.getRecommendInfo().getBannerList() != null) && (gameInfo.getRecommendInfo().getBannerList().size() > 0))
    {
      // Stored in DialogManager's static field, replacing any earlier banner reference.
      DialogManager.bannerView = new BannerView(activity, gameInfo.getRecommendInfo().getBannerList(), this.landscape);
      EventReporter.getInstance().report(activity, gameInfo, "init", this.landscape);
    }
    else if ((gameInfo.getRecommendInfo() != null) && (gameInfo.getRecommendInfo().getGameList() != null) && (gameInfo.getRecommendInfo().getGameList().size() > 0))
    {
      EventReporter.getInstance().report(activity, gameInfo, "init", this.landscape);
    }
    if (initCallBack != null) {
      initCallBack.onResponse("");
    }
  }
  
  /**
   * Copies the credentials into DKSingleSDKSettings statics and appends appId plus "/" to the sdk,
   * data and cache directories; for appId "123", dataDir gains "123/". Files read through
   * Config.dataDir, such as the cached recommendation data, resolve under the app's folder only
   * after this runs. The context argument is not used.
   */
  private void initBasicData(Context activity, String appId, String appKey, String appSecret, String channelId)
  {
    DKSingleSDKSettings.SDK_APPID = appId;
    DKSingleSDKSettings.SDK_APPKEY = appKey;
    DKSingleSDKSettings.SDK_APPSECRET = appSecret;
    DKSingleSDKSettings.SDK_CHANNELID = channelId;
    
    Config.sdkDir += DKSingleSDKSettings.SDK_APPID + "/";
    Config.dataDir += DKSingleSDKSettings.SDK_APPID + "/";
    Config.cacheDir += DKSingleSDKSettings.SDK_APPID + "/";
    DKSingleSDKSettings.PHONE_UA = Build.MODEL;
    // Only appId, appKey and the channel id are logged; the secret is written as ***.
    this.log.info("bridetra appId = " + appId + " ,appKey = " + appKey + " ," + 
      "appSecret = ***" + " channelid = " + DKSingleSDKSettings.SDK_CHANNELID + " ver = 1.4.1_20140903");
    this.log.debug("initBasicData appId = " + appId + " ,appKey = " + appKey + " ," + 
      "appSecret = ***" + " channelid = " + DKSingleSDKSettings.SDK_CHANNELID + " ver = 1.4.1_20140903");
  }
  
  /**
   * A failure to load the native library is printed and ignored, and GbSdkHelper.init still runs
   * with the game name, CP name and server number.
   */
  private void initGbSdk(DKCMGBData gbData)
  {
    this.log.debug("initGBSDK ");
    try
    {
      System.loadLibrary("megjb");
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    // The cast relies on preInit having stored an Activity.
    GbSdkHelper.getInstance((Activity)this.activity).init(new String[] { gbData.getGameName(), gbData.getCpName(), gbData.getCpServerNum() });
  }
  
  /**
   * userInfo is the {phone number, operator} pair from getOperatorInfo; the manager gets it and
   * both data objects before init, which takes over the preInit callback.
   */
  private void initMobilePay(DKCMMMData mmData, DKCMGBData gbData, String[] userInfo, PreInitCallback preInitCallback)
  {
    MmPayManager mmPay = MmPayManager.getInstance();
    mmPay.setUserInfo(userInfo[0], userInfo[1]);
    mmPay.setMmData(mmData);
    mmPay.setGbData(gbData);
    
    mmPay.init(this.activity, preInitCallback);
  }
  
  /**
   * Banners take priority over the game list, and only the game-list branch reports "pause". The
   * callback always gets "", even without recommend info.
   */
  private void pauseWithGameData(Context activity, GameInfo gameInfo, IDKSDKCallBack pauseCallBack)
  {
    if ((gameInfo.getRecommendInfo() != null) && (gameInfo.getRecommendInfo().getBannerList() != null) && (gameInfo.getRecommendInfo().getBannerList().size() > 0))
    {
      DialogManager.bannerView = new BannerView(activity, gameInfo.getRecommendInfo().getBannerList(), this.landscape);
    }
    else if ((gameInfo.getRecommendInfo() != null) && (gameInfo.getRecommendInfo().getGameList() != null) && (gameInfo.getRecommendInfo().getGameList().size() > 0))
    {
      EventReporter.getInstance().report(activity, gameInfo, "pause", this.landscape);
    }
    if (pauseCallBack != null) {
      pauseCallBack.onResponse("");
    }
  }
  
  /**
   * Synchronized, so concurrent first calls create only one instance.
   */
  public static synchronized SdkServiceImpl getInstance()
  {
    if (instance == null) {
      instance = new SdkServiceImpl();
    }
    return instance;
  }
  
  private SdkServiceImpl()
  {
    this.log = Logger.getLogger(SdkServiceImpl.class.getSimpleName());
  }
  
  /**
   * Acts only in SDK_PAY mode, where it initializes PayManager with the stored application context
   * and checks the carrier pay channel; the parameter is not used.
   */
  private void initPaySdk(Context context)
  {
    if (DKPlatformSettings.SdkMode.SDK_PAY == this.sdkMode)
    {
      PayManager.getInstance().init(this.appContext);
      checkMobilePayChannel();
    }
  }
  
  /**
   * Prepares the manager, then requests fresh data when online. Offline, it loads the cached copy
   * through RecommendDataTask, which hands any non-null result back to the same manager.
   */
  private void initRecommendGames(Context context)
  {
    RecommendManager manager = RecommendManager.getInstance();
    
    manager.prepare(context);
    if (NetworkUtil.isNetConnected())
    {
      manager.request(context);
    }
    else
    {
      RecommendDataTask initCachedDataTask = new RecommendDataTask(context);
      initCachedDataTask.execute();
    }
  }
  
  /**
   * Returns {phone number, operator}. A null or empty number becomes "" and sets phoneAvailable to
   * false; any other number sets it to true.
   */
  private String[] getOperatorInfo()
  {
    String[] operatorInfo = new String[2];
    
    String phoneNum = PhoneInfo.getPhoneNumber(this.appContext);
    if ((phoneNum == null) || ("".equals(phoneNum)))
    {
      phoneNum = "";
      this.phoneAvailable = false;
      Log.i("BDGame", "The telephone number cannot be found.");
    }
    else
    {
      this.phoneAvailable = true;
      Log.i("BDGame", "The telephone number can be found.");
    }
    String operator = PhoneInfo.getOperator(this.appContext);
    
    operatorInfo[0] = phoneNum;
    operatorInfo[1] = operator;
    
    return operatorInfo;
  }
  
  /**
   * Online with a non-empty operator, asks MmPayManager to query the pay channel. Offline with
   * operator "cm", it keeps a counter under "<prefix>.cm.mdo" non-zero and sets
   * dk_flag_support_mdo to 1 if it was 0. Any other operator while offline changes nothing.
   */
  private void checkMobilePayChannel()
  {
    String[] operatorInfo = getOperatorInfo();
    String phoneNum = operatorInfo[0];
    String operator = operatorInfo[1];
    

    Log.i("BDGame", "queryMobilePayChannel operator = " + operator);
    if (NetworkUtil.isNetConnected())
    {
      if (!"".equals(operator))
      {
        MmPayManager mmPay = MmPayManager.getInstance();
        mmPay.setUserInfo(phoneNum, operator);
        mmPay.queryPayChannel(this.activity);
      }
    }
    else
    {
      StringBuffer strBuffer = new StringBuffer();
      if ((!"".equals(operator)) && 
        ("cm".equals(operator))) {
        // Example: a key prefix of "abc" gives the key "abc.cm.mdo".
        strBuffer.append(ChannelUtil.getKeyPrefix(this.activity)).append(".").append(operator).append(".").append("mdo");
        
        // A stored 0 is replaced with 50; a stored 12 is written back as 12.
        int times = this.store.readInt(strBuffer.toString());
        if (times == 0) {
          times = 50;
        }
        this.store.putInt(strBuffer.toString(), times);
        int mdoSupportFlag = this.store.getInt("dk_flag_support_mdo", 0);
        if (mdoSupportFlag == 0) {
          this.store.putInt("dk_flag_support_mdo", 1);
        }
      }
    }
  }
  
  /**
   * Needs preInit first, since it uses the application context, SDK mode and activity stored
   * there. Push starts only when the stored activity is an Activity, with a separate key when
   * DebugFlags.debug is set.
   */
  @Override
  public void onCreate()
  {
    initPaySdk(this.appContext);
    
    initRecommendGames(this.appContext);
    
    EventTracker.getInstance().init(this.appContext);
    
    SuspendWindow.getInstance().init(this.appContext);
    if ((this.activity instanceof Activity))
    {
      if (DebugFlags.debug) {
        PushManager.startWork(this.appContext, 0, "YOUR_PUSH_API_KEY_DEBUG");
      } else {
        PushManager.startWork(this.appContext, 0, "YOUR_PUSH_API_KEY");
      }
      PushManager.enableLbs(this.appContext);
      this.log.debug("DKPlatform init : success");
    }
    else
    {
      Log.e("BDGame", "DKPlatform onCreate : param cannot be activity");
    }
  }
  
  /**
   * Reads the four dksdk_ meta-data entries. Any exception, including a missing entry whose
   * toString call then throws, is logged, and the method returns without initializing.
   */
  @Override
  public void loadMetaData(Activity activity)
  {
    String appId = "";String appKey = "";String appSecret = "";String channelId = "";
    try
    {
      ApplicationInfo appInfo = activity.getPackageManager()
        .getApplicationInfo(activity.getPackageName(), 
        PackageManager.GET_META_DATA);
      appId = appInfo.metaData.get("dksdk_appid").toString();
      appKey = appInfo.metaData.get("dksdk_appkey").toString();
      appSecret = appInfo.metaData.get("dksdk_appsecret").toString();
      channelId = appInfo.metaData.get("dksdk_channel").toString();
    }
    catch (Exception e)
    {
      Log.e("BDGame", "e = " + e);
      e.printStackTrace();
      return;
    }
    if ((appId == null) || (appKey == null) || (appSecret == null) || (channelId == null))
    {
      Log.e("BDGame", "DKPlatform Settings error, please check your settings!");
      return;
    }
    initBasicData(this.appContext, appId, appKey, appSecret, channelId);
  }
  
  /**
   * Offline, it shows a toast and returns; a lottery state other than 1 also shows a toast and
   * returns. With no gameInfo yet, it shows a toast and does not start, because the final check
   * needs gameInfo. Only state 1 starts LotteryManager with the application context.
   */
  @Override
  public void showLottery(Activity activity, IDKSDKCallBack lotteryCallBack)
  {
    if (activity != null)
    {
      if (!NetworkUtil.isNetConnected())
      {
        ToastUtil.showToast(activity, "\u65e0\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
        return;
      }
      if (this.gameInfo == null)
      {
        ToastUtil.showToast(activity, "\u6570\u636e\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u540e\u518d\u8bd5");
      }
      else if (this.gameInfo.getLotteryState() != 1)
      {
        ToastUtil.showToast(activity, "\u62bd\u5956\u6d3b\u52a8\u5df2\u7ed3\u675f");
        return;
      }
      if ((activity != null) && (this.gameInfo != null) && (this.gameInfo.getLotteryState() == 1)) {
        LotteryManager.getInstance().start(this.appContext, lotteryCallBack);
      }
    }
  }
  
  /**
   * Stores the activity, its application context, the orientation (SCREEN_ORIENT 0 for landscape,
   * 1 for portrait), the mode and the record store, then runs SdkInitializer. In SDK_PAY mode
   * while online, with gb or mm data and a non-empty operator, mobile pay setup takes the
   * callback; every other path calls onFinished here. Offline, GB SDK setup runs first when the
   * operator is "cm" and gbData is given.
   */
  @Override
  public void preInit(Activity activity, boolean isLandscape, DKPlatformSettings.SdkMode sdkMode, DKCMMMData mmData, DKCMGBData gbData, PreInitCallback preInitCallback)
  {
    this.activity = activity;
    this.appContext = this.activity.getApplicationContext();
    this.landscape = isLandscape;
    if (isLandscape) {
      DKSingleSDKSettings.SCREEN_ORIENT = 0;
    } else {
      DKSingleSDKSettings.SCREEN_ORIENT = 1;
    }
    this.sdkMode = sdkMode;
    this.store = DownloadRecordStore.getInstance(activity);
    
    SdkInitializer.init(activity);
    if (DKPlatformSettings.SdkMode.SDK_PAY == this.sdkMode)
    {
      this.log.debug("DKPlatform preinit : SdkMode.SDK_PAY");
      if (NetworkUtil.isNetConnected())
      {
        this.log.debug("DKPlatform preinit : isNetConnect");
        if ((gbData != null) || (mmData != null))
        {
          this.log.debug("DKPlatform preinit : gbData != null || mmData != null");
          
          String[] operatorInfo = getOperatorInfo();
          if (!"".equals(operatorInfo[1]))
          {
            this.log.debug("DKPlatform preinit : initFlag");
            initMobilePay(mmData, gbData, operatorInfo, preInitCallback);
          }
          else
          {
            preInitCallback.onFinished();
          }
        }
        else
        {
          preInitCallback.onFinished();
        }
      }
      else
      {
        if (("cm".equals(PhoneInfo.getOperator(this.appContext))) && 
          (gbData != null))
        {
          initGbSdk(gbData);
        }
        preInitCallback.onFinished();
      }
    }
    else
    {
      preInitCallback.onFinished();
    }
    this.log.debug("DKPlatform preinit : success");
  }
  
  @Override
  public void onStart(Context context)
  {
    EventTracker.getInstance().onStart(context);
  }
  
  /**
   * Uploads ChannelManager's app list in an AppUploader task with the application context; the
   * uploader receives the callback.
   */
  @Override
  public void submitPendingData(Context context, IDKSDKCallBack updateCallBack)
  {
    ArrayList<AppInfo> apps = ChannelManager.getInstance(context).getApps();
    new AppUploader().setCallBack(updateCallBack).execute(apps, context.getApplicationContext());
  }
  
  /**
   * Checks the callback, then the context, then the props; a failed check only logs, and no
   * callback fires. Non-empty userdata that StringUtil.isInvalid flags gets a response built with
   * code 3015 instead of opening the pay screen.
   */
  @Override
  public void pay(Context context, GamePropsInfo gamePropsInfo, DKCMMdoData mdoData, DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack payCallBack)
  {
    if (payCallBack == null)
    {
      Log.e("BDGame", "Payment callback can not be null");
    }
    else if (context == null)
    {
      Log.e("BDGame", "paramContext can not be null");
    }
    else if (gamePropsInfo == null)
    {
      Log.e("BDGame", "dkPlatformGameProps can not be null");
    }
    else
    {
      // Also replaces the stored application context that other methods use.
      this.appContext = context.getApplicationContext();
      
      String responseData = gamePropsInfo.getUserdata();
      if ((responseData != null) && (!"".equals(responseData)) && 
        (StringUtil.isInvalid(responseData)))
      {
        payCallBack.onResponse(ResponseBuilder.getInstance().build(3015, null));
      }
      else
      {
        Intent intent = new Intent(this.appContext, DKContainerActivity.class);
        // With CLEAR_TOP, an existing container activity in the task is reused and the activities
        // above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("cp_to_bridetra_data", gamePropsInfo);
        intent.putExtra("sdk_view_id", ViewId.VT_PayMainBaseView.getValue());
        // Carrier extras are attached only when PHONE_MNC is "cm", and each one only when it is
        // non-null.
        if ("cm".equals(DKSingleSDKSettings.PHONE_MNC)) {
          if (mdoData != null) {
            intent.putExtra("cm_mdo_data", mdoData);
          }
          if (mmData != null) {
            intent.putExtra("cm_mm_data", mmData);
          }
          if (gbData != null) {
            intent.putExtra("cm_gb_data", gbData);
          }
        }
        PlatformManager.getInstance()
          .getLauncher()
          .launch(context, intent, payCallBack);
        Log.i("BDGame", "DKPlatform invokePayCenterActivity : success");
      }
    }
  }
  
  /**
   * A null or empty order id or a null callback is only logged. Otherwise it configures the shared
   * OrderQuery instance and starts it with the application context.
   */
  @Override
  public void queryOrderStatus(Context context, String orderId, int sleepTime, IDKSDKCallBack orderQueryCallBack)
  {
    if ((orderId == null) || ("".equals(orderId)))
    {
      Log.e("Error", "invalid orderId");
    }
    else if (orderQueryCallBack == null)
    {
      Log.e("Error", "invalid interface to query order status");
    }
    else
    {
      OrderQuery orderQuery = OrderQuery.getInstance();
      orderQuery.setQuery(orderId, sleepTime, orderQueryCallBack);
      orderQuery.start(context.getApplicationContext());
    }
  }
  
  /**
   * Applies the same checks as showLottery but shows its toasts on the stored application context,
   * and does nothing while that context is unset.
   */
  public void showLotteryWithCallback(IDKSDKCallBack lotteryCallBack)
  {
    if (this.appContext != null)
    {
      if (!NetworkUtil.isNetConnected())
      {
        ToastUtil.showToast(this.appContext, "\u65e0\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
        return;
      }
      if (this.gameInfo == null)
      {
        ToastUtil.showToast(this.appContext, "\u6570\u636e\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u540e\u518d\u8bd5");
      }
      else if (this.gameInfo.getLotteryState() != 1)
      {
        ToastUtil.showToast(this.appContext, "\u62bd\u5956\u6d3b\u52a8\u5df2\u7ed3\u675f");
        return;
      }
      if ((this.gameInfo != null) && (this.gameInfo.getLotteryState() == 1)) {
        LotteryManager.getInstance().start(this.appContext, lotteryCallBack);
      }
    }
  }
  
  /**
   * The lottery checks, the exit dialog and pause read this value.
   */
  public void setGameInfo(GameInfo gameInfo)
  {
    this.gameInfo = gameInfo;
  }
  
  public void setPhoneAvailable(boolean phoneAvailable)
  {
    this.phoneAvailable = phoneAvailable;
  }
  
  @Override
  public void onDestroy() {}
  
  @Override
  public void exit(Activity activity, IDKSDKCallBack sdkCallBack)
  {
    if ((activity == null) || (!(activity instanceof Activity)))
    {
      Log.e("Error", "Exit : param is invalid!");
      return;
    }
    // The exit dialog receives the current gameInfo, which may still be null.
    DialogManager.createExitDialog(activity, this.gameInfo, sdkCallBack).show();
  }
  
  @Override
  public void onStop(Context context)
  {
    EventTracker.getInstance().onStop(context);
  }
  
  /**
   * True only when online, with gameInfo either unset or at lottery state 1, and with the state
   * stored under the date key plus "share_lottery_state" outside 6001 to 6004. Example: a stored
   * 6003 gives false; any other value, such as 0, gives true.
   */
  @Override
  public boolean canShowLottery(Activity activity)
  {
    if (activity == null) {
      return false;
    }
    boolean lotteryAvailable = false;
    
    DownloadRecordStore drs = DownloadRecordStore.getInstance(activity);
    if ((NetworkUtil.isNetConnected()) && (
      (this.gameInfo == null) || (this.gameInfo.getLotteryState() == 1))) {
      switch (drs.readInt(Config.getDateKey() + "share_lottery_state"))
      {
      case 6001: 
      case 6002: 
      case 6003: 
      case 6004: 
        lotteryAvailable = false;
        break;
      default: 
        lotteryAvailable = true;
      }
    }
    return lotteryAvailable;
  }
  
  /**
   * Uses the stored gameInfo, or else the cached recommendation file; with neither, nothing
   * happens. No callback is passed, so initWithGameData only shows views and reports.
   */
  public void initFromCache(Activity activity)
  {
    if ((activity == null) || (!(activity instanceof Activity)))
    {
      Log.e("Error", "Init : param is invalid!!!");
      return;
    }
    if (this.gameInfo == null)
    {
      RecommendData recData = (RecommendData)Config.readObject(Config.dataDir, Config.recommendDataFile);
      if (recData != null)
      {
        GameInfo gameInfo = recData.getGameInfo();
        if (gameInfo != null) {
          initWithGameData(activity, gameInfo, null);
        }
      }
    }
    else
    {
      initWithGameData(activity, this.gameInfo, null);
    }
  }
  
  /**
   * Returns without calling the callback when offline, when the isShow preference isBanShowFinish
   * is false (it defaults to true), or when no game data exists in memory or in the cache.
   * Otherwise the stored gameInfo comes first and the cached file is the fallback.
   */
  @Override
  public void pause(Activity activity, IDKSDKCallBack pauseCallBack)
  {
    if (activity == null)
    {
      Log.e("Error", "Pause : param is invalid!!!");
      return;
    }
    SharedPreferences sp = activity.getSharedPreferences("isShow", 
      Context.MODE_PRIVATE);
    boolean isDismiss = sp.getBoolean("isBanShowFinish", 
      true);
    if ((NetworkChecker.isOffline()) || (!isDismiss)) {
      return;
    }
    if ((activity == null) || (!(activity instanceof Activity)))
    {
      Log.e("Error", "Pause : param is invalid!!!");
      return;
    }
    if (this.gameInfo == null)
    {
      RecommendData recData = (RecommendData)Config.readObject(Config.dataDir, Config.recommendDataFile);
      if (recData != null)
      {
        GameInfo gameInfo = recData.getGameInfo();
        if (gameInfo != null) {
          pauseWithGameData(activity, gameInfo, pauseCallBack);
        }
      }
    }
    else
    {
      pauseWithGameData(activity, this.gameInfo, pauseCallBack);
    }
  }
  
  /**
   * Stores only the argument's application context.
   */
  public void setAppContext(Context appContext)
  {
    this.appContext = appContext.getApplicationContext();
  }
  
  /**
   * Logs and returns null until preInit, pay or setAppContext has set it.
   */
  public Context getAppContext()
  {
    if (this.appContext == null)
    {
      Log.e("Error", "getApplicationContext");
      return null;
    }
    return this.appContext;
  }
  
  /**
   * Cancels the previous Timer and creates a new one on every call. The task fires once, 6000 ms
   * later. taskCallBack is not passed on.
   */
  @Override
  public void scheduleDelayedTask(Activity activity, IDKSDKCallBack taskCallBack)
  {
    try
    {
      // Cancelling discards the previous task if it has not fired yet.
      if (this.timer != null) {
        this.timer.cancel();
      }
      this.timer = null;
      this.timerTask = null;
      this.timer = new Timer();
      this.timerTask = new DelayedMessageTask(activity);
      this.timer.schedule(this.timerTask, 6000L);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public boolean isPhoneAvailable()
  {
    return this.phoneAvailable;
  }
  
  public GameInfo getGameInfo()
  {
    return this.gameInfo;
  }
  
  /**
   * Same rule as canShowLottery but uses the stored application context; returns false while that
   * context is unset.
   */
  public boolean isLotteryAvailable()
  {
    if (this.appContext == null) {
      return false;
    }
    boolean lotteryAvailable = false;
    
    DownloadRecordStore drs = DownloadRecordStore.getInstance(this.appContext);
    if ((NetworkUtil.isNetConnected()) && (
      (this.gameInfo == null) || (this.gameInfo.getLotteryState() == 1)))
    {
      switch (drs.readInt(Config.getDateKey() + "share_lottery_state"))
      {
      case 6001: 
      case 6002: 
      case 6003: 
      case 6004: 
        lotteryAvailable = false;
        break;
      default: 
        lotteryAvailable = true;
      }
    }
    return lotteryAvailable;
  }
}
