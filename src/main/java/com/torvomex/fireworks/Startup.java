/*
 * Main Cocos2d-x activity: it loads the native library, registers CallProcessor with
 * InterfaceForNDK and gives the unified pay layer its listener. It also starts the DKPlatform SDK,
 * whose init callback in turn starts ads. Purchases and exit go through myHandler, keyed by the
 * "str" bundle entry: "BAIDU" opens the pay center, "SUC" reports success and "exit" shows the
 * exit screen. Pay results return to native code under CallProcessor.m_id. Other classes reach
 * this activity and its handler through the static instance field.
 */
package com.torvomex.fireworks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.solmeno.unitedSdk.UnitedPayListener;
import com.torvomex.ndk.InterfaceForNDK;
import com.torvomex.pay.UnitedPay;
import com.tendcloud.tenddata.TalkingDataGA;

import java.text.Format;
import java.text.SimpleDateFormat;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class Startup extends Cocos2dxActivity {
	/**
	 * Set by the constructor; it must be set before any message is posted to instance.myHandler.
	 */
	public static Startup instance;
	private static boolean isRunning = true;
	private static final String ChannelId = "baidu";
	private static final String APPID="YOUR_MM_APP_ID";
	 private static final String APPKEY="YOUR_MM_APP_KEY";
	 private static final String mdoChannelId = "2200131164";
	private Context context;
	Format format=new SimpleDateFormat("yyyyMMddHHmmss");

	static {
		// Runs once when the class loads, so the native library is in place before InterfaceForNDK
		// calls into it.
		System.loadLibrary("fireworks");
	}

	public Startup() {
		instance = this;

	}
	
	private void suc(){
		
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("str", "SUC");
		b.putInt("type", 1);
		msg.setData(b);
		instance.myHandler.sendMessage(msg);
	}
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			String str = b.getString("str");
			// A str value other than these three is ignored.
			if (str.equals("BAIDU")) {
				
				buySmsBaidu();
				
			} else if (str.equals("SUC")) {
				InterfaceForNDK.callCppFunction(CallProcessor.m_id, CallProcessor.C_FUNCTION_SUCCEED, "");
				
			} else if(str.equals("exit")) {
				
				exitGame();
			}
		};
	};
	
	/**
	 * Builds one request per pay channel from the fields CallProcessor.call set for the current
	 * item, so that call must come first.
	 */
	public void buySmsBaidu() {
         DKCMGBData mData = new DKCMGBData(CallProcessor.payId);
		
		DKCMMMData mmData = new DKCMMMData("",
				"YOUR_DKCMMM_APP_KEY");
		mmData.setPaycode(CallProcessor.payCode);

		DKCMMdoData mMdoData = new DKCMMdoData();
		mMdoData.setPropsId(CallProcessor.code);
		mMdoData.setPrice(CallProcessor.gold);
		
		GamePropsInfo propsFirst = new GamePropsInfo(CallProcessor.code, CallProcessor.gold, CallProcessor.name, "");
		DKPlatform.getInstance().invokePayCenterActivity(Startup.instance, propsFirst, mMdoData, mmData,
				null, RechargeCallback);
	}
	/**
	 * Reads function_status_code from the JSON response. 3010 and 3011 report success for m_id to
	 * native code, and any other code reports nothing. A response that is not JSON or lacks the
	 * key is caught and only printed.
	 */
	IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

		@Override
		public void onResponse(String response) {
			try {
				JSONObject mJsonObject = new JSONObject(response);
				int mStatusCode = mJsonObject.getInt("function_status_code");
				if (mStatusCode == 3010) {
					InterfaceForNDK.callCppFunction(CallProcessor.m_id, CallProcessor.C_FUNCTION_SUCCEED, "");
				} else if (mStatusCode == 3015) {

				} else if (mStatusCode == 3014) {

				} else if (mStatusCode == 3011) {
					InterfaceForNDK.callCppFunction(CallProcessor.m_id, CallProcessor.C_FUNCTION_SUCCEED, "");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * When the SDK exit screen closes, m_exit notifies native code.
	 */
	private void exitGame(){
		DKPlatform.getInstance().bdgameExit(instance,
                new IDKSDKCallBack() {

                    @Override
                    public void onResponse(String response) {
                        // 在SDK退出界面关闭后，游戏可以通过此回调，跳转到整个游戏统一的退出界面或直接退出游戏
                    	m_exit();
                    }

                });
	}
	/**
	 * restTime is never zero when MYNOTI is sent.
	 */
	public void m_exit() {
		if(CallProcessor.restTime == 0) {
			CallProcessor.restTime = 7200;
		}
		InterfaceForNDK.callCppFunction(CallProcessor.MYNOTI, 0, "");
	}

	 @Override  
	    protected void onCreate(Bundle savedInstanceState)  
	    {  
	    super.onCreate(savedInstanceState);  
	    System.out.println("Firegame2 :: onCreate");
	    TalkingDataGA.sPlatformType = 1;
	    TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", ChannelId);
	    // Native calls can reach Java only after this registration; the pay listener is set before
	    // SDK init.
	    InterfaceForNDK.init(new CallProcessor());
	    UnitedPayListener ul = new UnitedPayListener();
		UnitedPay.getInstance(this,ul,null);
		initSDK();
	    }
	 
	 /**
	  * The init callback starts ads only when function_code in the JSON response is 5001. Other
	  * codes and parse errors only log.
	  */
	 private void initSDK()
	    {
		 //初始化回调
	        IDKSDKCallBack initcompletelistener = new IDKSDKCallBack()
	        {
	            @Override
	            public void onResponse(String response)
	            {
	            	Log.d("GameMainActivity", response);
	            	try {
						JSONObject mJsonObject = new JSONObject(
								response);
						int mStatusCode = mJsonObject
								.getInt("function_code");
						if (mStatusCode == 5001) {
							//启动广告
	            			initAds();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
	 	              
	            }
	        };
	    	
	        DKCMMMData mmData = new DKCMMMData("",
					"YOUR_DKCMMM_APP_KEY");
	    	new DKCMGBData();
	        DKPlatform.getInstance().init(this, true, DKPlatformSettings.SdkMode.SDK_PAY,
	        		mmData, null, initcompletelistener);
	    }
	    private void initAds() {
	        // 初始化广告
	        DKPlatform.getInstance().bdgameInit(this,
	                new IDKSDKCallBack() {
	                    @Override
	                    public void onResponse(String response) {
	                    	Log.d("GameMainActivity",
	                                "bggameInit success");
	                    }
	                });
	    }
	    /**
	     * Returns true only for a non-null context whose active network exists and reports
	     * available; otherwise it returns false.
	     */
	    public boolean isNetworkConnected(Context context) {
	   	 if(context != null){
	   		 ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	       	 NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	       	 if(mNetworkInfo != null)
	       	 {
	       	        return mNetworkInfo.isAvailable();
	       	 }
	   	}
	        return false;
	    }
	    
	    @Override
	    protected void onStart() {
	        super.onStart();
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // 关闭浮动按钮
	        DKPlatform.getInstance().stopSuspenstionService(this);
	        
	    }

	 protected void onStop() {
	        super.onStop();
	        Log.d("TalkingDataCocos2dx", "onStop");
	    }
	    
	    protected void onResume() {
	    	Log.d("TalkingDataCocos2dx", "onResume");
	        super.onResume();
	        // Resume and pause are forwarded to TalkingDataGA, so its tracking follows the
	        // activity's foreground state.
	        TalkingDataGA.onResume(this);
	    }
	    
	    protected void onPause() {
	        super.onPause();
	        Log.d("TalkingDataCocos2dx", "onPause");
	        TalkingDataGA.onPause(this);
	    }
	    
}
