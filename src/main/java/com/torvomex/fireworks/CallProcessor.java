/*
 * Receives calls from native code through InterfaceForNDK. Ids 1 to 11 are purchases: call records
 * the id in m_id, fills the static pay fields for that item and posts a "BAIDU" message. Startup
 * then builds its pay request from those same statics. Higher ids handle music, exit, game init
 * and day values. All state is static and shared with Startup and UnitedPayListener, so a pay
 * result is reported against whatever m_id holds when that result arrives.
 */
package com.torvomex.fireworks;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.torvomex.ndk.CallListener;
import com.torvomex.ndk.InterfaceForNDK;
import com.torvomex.pay.UnitedPay;

public class CallProcessor implements CallListener {
	public static final int J_FUNCTION_BIGFRUITGIFT = 1;
	public static final int J_FUNCTION_ACTIVATE = 2;
	public static final int J_FUNCTION_BUY_EFFECT = 3;
	public static final int J_FUNCTION_BUY_DAO = 4;
	public static final int J_FUNCTION_BUY_FRUIT_BOMB = 5;
	public static final int J_FUNCTION_BUY_FRUIT_DOUBLE = 6;
	public static final int J_FUNCTION_BUY_FRUIT_MORE = 7;
	public static final int J_FUNCTION_BUY_FRUIT_FLY = 8;
	public static final int J_FUNCTION_BUY_SLOW = 9;
	public static final int J_FUNCTION_POWER = 10;
	public static final int J_FUNCTION_FRUITGIFT = 11;
	public static final int MOREGAME = 12;
	public static final int ENABLEMUSIC = 13;
	public static final int MYNOTI = 14;
	public static final int INITGAME = 15;
	public static final int INITVAULE = 16;

	/**
	 * Id of the most recent call; Startup and UnitedPayListener read it to pick the item to buy
	 * and the id to report success for.
	 */
	public static int m_id;

	public static final int C_FUNCTION_SUCCEED = 0;
	public static final int C_FUNCTION_FAILED = 1;
	public static String payAlias;
	public static String payId;
	public static String payCode;
	public static String code;
	public static String code2;
	public static String gold;
	public static String name;
	/**
	 * Set from the tag of a MYNOTI call; a zero value is replaced with 7200 before the exit
	 * notice.
	 */
	public static int restTime;
	public static int day1 = 0;
	public static int day2 = 0;

	
	@Override
	public void call(int id, int tag, String msg) {
		m_id = id;
		// Ids at or above MOREGAME take the else branch. An id of 0 or below stays here but
		// matches no case, so the pay fields keep their earlier values (null before any purchase)
		// and the message is still posted.
		if(id < MOREGAME) {
			switch(id){
			case J_FUNCTION_BIGFRUITGIFT:payAlias = "001"; break;
			case J_FUNCTION_ACTIVATE:payAlias = "002"; break;
			case J_FUNCTION_BUY_EFFECT:payAlias = "003"; break;
			case J_FUNCTION_BUY_DAO:payAlias = "004"; break;
			case J_FUNCTION_BUY_FRUIT_BOMB:payAlias = "005"; break;
			case J_FUNCTION_BUY_FRUIT_DOUBLE:payAlias = "006"; break;
			case J_FUNCTION_BUY_FRUIT_MORE:payAlias = "007"; break;
			case J_FUNCTION_BUY_FRUIT_FLY:payAlias = "008"; break;
			case J_FUNCTION_BUY_SLOW:payAlias = "009"; break;
			case J_FUNCTION_POWER:payAlias = "010"; break;
			case J_FUNCTION_FRUITGIFT:payAlias = "011"; break;
			}
			// Sets the values that Startup.buySmsBaidu passes to each channel: payId to
			// DKCMGBData, payCode to DKCMMMData, and code, gold and name to DKCMMdoData and
			// GamePropsInfo.
			switch(id){
			case J_FUNCTION_BIGFRUITGIFT:
				payId="006";
				payCode="022288000";
				code="1231";
				gold="20";
				name="神奇果实大礼包";
				break;
			case J_FUNCTION_ACTIVATE:
				payId="007";
				payCode="022287000";
				code="1232";
				gold="6";
				name="快速开启关卡";
				break;
			case J_FUNCTION_BUY_EFFECT:
				payId="008";
				payCode="022286000";
				code="1233";
				gold="4";
				name="解锁烟花";
				break;
			case J_FUNCTION_BUY_DAO:
				payId="011";
				payCode="022285000";
				code="1234";
				gold="6";
				name="解锁刀光";
				break;
			case J_FUNCTION_BUY_FRUIT_BOMB:
				payId="003";
				payCode="022291000";
				code="1228";
				gold="4";
				name="购买引爆果实道具X4";
				break;
			case J_FUNCTION_BUY_FRUIT_DOUBLE:
				payId="004";
				payCode="022290000";
				code="1229";
				gold="4";
				name="购买激励果实道具X4";
				break;
			case J_FUNCTION_BUY_FRUIT_MORE:
				payId="005";
				payCode="022289000";
				code="1230";
				gold="4";
				name="购买喷发果实道具X4";
				break;
			case J_FUNCTION_BUY_FRUIT_FLY:
				payId="001";
				payCode="022293000";
				code="1226";
				gold="4";
				name="购买防护道具X5";
				break;
			case J_FUNCTION_BUY_SLOW:
				payId="002";
				payCode="022292000";
				code="1227";
				gold="4";
				name="购买冰冻果实道具X4";
				break;
			case J_FUNCTION_POWER:
				payId="009";
				payCode="022284000";
				code="1235";
				gold="4";
				name="购买星空之力";
				break;
			case J_FUNCTION_FRUITGIFT:
				payId="010";
				payCode="022283000";
				code="1236";
				gold="10";
				name="果实礼包";
				break;
			}
			
			// The pay center is opened by Startup's handler on its own thread, and it reads the
			// fields that were just set.
			buyHandler(m_id, "BAIDU");
		} else {
			switch(id){
			case MOREGAME:
				
				break;
			case ENABLEMUSIC:
				InterfaceForNDK.callCppFunction(ENABLEMUSIC, 0, ""); 
				break;
			case MYNOTI:
				restTime = tag;
				buyHandlerExit();
				break;
			case INITGAME:
				UnitedPay.getInstance(null,null,null).getProviderCode();
				initCppGame(2,"1.5.3");
				break;
			case INITVAULE:
				day1 = tag;
				// msg must hold a decimal integer; otherwise parseInt throws NumberFormatException
				// out of call.
				day2 = Integer.parseInt(msg);
				break;
			}
		}
		
		
	}

	private void buyHandler(int type, String str) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("str", str);
		b.putInt("type", type);
		msg.setData(b);
		Startup.instance.myHandler.sendMessage(msg);
	}
	

	
	/**
	 * After the SDK exit screen closes, MYNOTI is sent to native code.
	 */
	public void m_exit() {
		if(restTime == 0) {
			restTime = 7200;
		}
		DKPlatform.getInstance().bdgameExit(Startup.instance,
                new IDKSDKCallBack() {

                    @Override
                    public void onResponse(String response) {
                        // 在SDK退出界面关闭后，游戏可以通过此回调，跳转到整个游戏统一的退出界面或直接退出游戏
                    	Log.e("bdgameExit", response);
                    	InterfaceForNDK.callCppFunction(MYNOTI, 0, "");
                    }

                });
		
	}
	
	/**
	 * The "exit" message carries no type, and the handler reads only str before calling exitGame.
	 */
	private void buyHandlerExit() {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("str", "exit");
		msg.setData(b);
		Startup.instance.myHandler.sendMessage(msg);
	}
	public void initCppGame(int proid,String versonCode){
		InterfaceForNDK.callCppFunction(INITGAME, proid,versonCode);
	}
}
