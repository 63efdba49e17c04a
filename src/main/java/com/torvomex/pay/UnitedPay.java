/*
 * Coordinates one payment flow. pay(text, keyId, id) stores the payment and posts it to
 * OptionHandler. The user's choice then asks UnitedListener to pay with the carrier code, opens
 * KeyHandler, or reports cancel. The shared instance keeps the last text, keyId and id so that
 * pay() can reopen the option dialog after a key attempt fails or is abandoned.
 */
package com.torvomex.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;

/**
 * 联合计费管理器。
 * 
 */
public final class UnitedPay {

	//单例模式
	private static UnitedPay instance; 

	/**
	 * 创建、获取单例模式的联合计费管理器。
	 * 
	 * @param activity
	 *            安卓活动对象，单例首次创建时不能为null。
	 * @param unitedListener
	 *            联合计费监听器，单例首次创建时不能为null。
	 * @param verificationListener
	 *            激活码验证监听器。
	 * @return 单例模式的联合计费管理器。
	 */
	public static UnitedPay getInstance(Activity activity,
			UnitedListener unitedListener,
			VerificationListener verificationListener) {
		// Arguments are used only on the first call; later calls return the existing instance and
		// ignore them.
		if (instance == null) {
			instance = new UnitedPay(activity, unitedListener,
					verificationListener);
		}
		return instance;
	}

	//当前活动
	private Activity activity;
	//联合支付监听器
	private UnitedListener unitedListener;
	//激活码验证监听器
	private VerificationListener verificationListener;
	//计费点选择界面Handler
	private OptionHandler optionHandler;
	//激活码输入界面Handler
	private KeyHandler keyHandler;

	//计费点描述字符，用于短信支付或使用激活码处使用
	private String text;
	//本计费点在服务器上的id  由后台决定
	private int keyId;
	//本计费点的顺序
	private int id;

	private UnitedPay(Activity activity,
			UnitedListener listener,
			VerificationListener verificationListener) {
		this.activity = activity;
		unitedListener = listener;
		this.verificationListener = verificationListener;
		// Both handlers use Handler's no-argument constructor, so they bind to the Looper of the
		// thread that first calls getInstance.
		optionHandler = new OptionHandler(activity,
				new OptionListenerImp());
		keyHandler = new KeyHandler(activity,
				verificationListener);
		// A null listener throws here, which is why the first call must supply one.
		listener.init();
	}

	/**
	 * 常量：未知运营商代码。
	 */
	public static final int PROVIDER_UNKNOWN = 0;
	/**
	 * 常量：中国移动运营商代码。
	 */
	public static final int PROVIDER_CMCC = 1;
	/**
	 * 常量：中国电信运营商代码。
	 */
	public static final int PROVIDER_CTCC = 2;
	/**
	 * 常量：中国联通运营商代码。
	 */
	public static final int PROVIDER_CUCC = 3;

	/**
	 * 返回当前手机用户所使用的运营商的代码。
	 * 
	 * @return 运营商代码。
	 */
	public int getProviderCode() {
		return getProviderCode(activity);
	}

	/**
	 * 返回当前手机卡所属运营商的代码。
	 * 
	 * @param activity
	 *            电话管理服务对象所在活动
	 * @return 运营商代码
	 */
	public static int getProviderCode(Activity activity) {
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = telephonyManager.getSubscriberId();
		String simSerialNumber = telephonyManager.getSimSerialNumber();

		// Subscriber-id prefixes are checked first, and the SIM serial is only a fallback that can
		// yield PROVIDER_CMCC alone. Example: an id starting 46001 returns 3; with a null id, a
		// serial starting 898600 returns 1.
		if (subscriberId != null) {
			if (subscriberId.startsWith("46000")
					|| subscriberId.startsWith("46002")
					|| subscriberId.startsWith("46007")) {
				return PROVIDER_CMCC;
			}

			if (subscriberId.startsWith("46003")
					|| subscriberId.startsWith("46005")) {
				return PROVIDER_CTCC;
			}

			if (subscriberId.startsWith("46001")
					|| subscriberId.startsWith("46006")) {
				return PROVIDER_CUCC;
			}
		}

		if ((simSerialNumber != null)
				&& (simSerialNumber.startsWith("898600"))) {
			return PROVIDER_CMCC;
		}

		return PROVIDER_UNKNOWN;
	}

	/**
	 * 进行一次合计支付的操作。
	 * 
	 * @param text
	 *            此计费点的描述，短信支付或使用激活码的选择页面时使用。
	 * @param keyId
	 *            此计费点在服务器上的id，任何标志请自行设计、规划，与具体业务相对应。
	 * @param id
	 *            此计费点的顺序，接口UnitedListener方法调用时返回。
	 */
	public void pay(String text, int keyId, int id) {
		// Calls made while either dialog is showing are dropped, and the stored values keep the
		// current payment.
		if (optionHandler.isDismissed() && keyHandler.isDismissed()) {
			this.text = text;
			this.keyId = keyId;
			this.id = id;
			Message msg = new Message();
			msg.obj = text;
			msg.arg1 = id;
			optionHandler.sendMessage(msg);
		}
	}

	public void pay(int id) {
		unitedListener.pay(getProviderCode(), id);
	}

	//选项监听器的的具体实现
	private final class OptionListenerImp implements OptionListener {

		public void sms(int id) {
			unitedListener.pay(getProviderCode(), id);
		}

		public void key(int id) {
			Message msg = new Message();
			// keyId comes from the last accepted pay call, because the option message carries only
			// the text and the id.
			msg.arg1 = keyId;
			msg.arg2 = id;
			keyHandler.sendMessage(msg);
		}

		public void cancel(int id) {
			verificationListener.cancel(id);
		}
	}

	/**
	 * Reposts the stored text and id without the dismissed check. The option dialog's own guard
	 * drops the repost if that dialog is already showing.
	 */
	void pay() {
		Message msg = new Message();
		msg.obj = text;
		msg.arg1 = id;
		optionHandler.sendMessage(msg);
	}
}
