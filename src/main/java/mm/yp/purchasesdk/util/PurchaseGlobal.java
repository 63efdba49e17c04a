/*
 * Keeps one order's settings as static fields that every caller in the process shares: the
 * context, app credentials, paycode, device and channel details, and order identifiers. Each
 * setter overwrites the single shared value, so a new order replaces what the previous one stored,
 * and nothing here resets fields between orders. Only the put channel is validated; the other
 * setters store whatever they are given, including null.
 */
package mm.yp.purchasesdk.util;

import android.content.Context;

/**
 * The static state of the current order.
 */
public class PurchaseGlobal {

	public static int orderState;

	/**
	 * Must be set before getAppName is called, because that method dereferences it.
	 */
	private static Context context;
	private static String appId;
	private static String appKey;
	private static String paycode;
	private static String deviceInfo;
	private static String userData;
	private static String cpParam;
	private static int orderMode;
	private static Boolean billingFinished;
	/**
	 * Read through isEnvironmentOk, which unboxes it, so it must hold a non-null value before that
	 * call.
	 */
	private static Boolean environmentOk;
	private static Boolean configMissing;
	private static String programId;
	private static String channelCode;
	private static String aliasPaycode;
	private static String putChannel;
	private static String tradeId;
	private static String pendingOrder;
	private static String activeOrder;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context c) {
		context = c;
	}

	/**
	 * The application label of the stored context.
	 */
	public static String getAppName() {
		// Looks the label up through the package manager on every call; nothing is cached.
		return context.getPackageManager()
				.getApplicationLabel(context.getApplicationInfo()).toString();
	}

	public static void setAppInfo(String id, String key) {
		appId = id;
		appKey = key;
	}

	public static String getPaycode() {
		return paycode;
	}

	public static void setPaycode(String pc) {
		paycode = pc;
	}

	public static String getDeviceInfo() {
		return deviceInfo;
	}

	public static void setDeviceInfo(String info) {
		deviceInfo = info;
	}

	public static void setUserData(String data) {
		userData = data;
	}

	public static void setCpParam(String param) {
		cpParam = param;
	}

	public static void setOrderMode(int mode) {
		orderMode = mode;
	}

	public static void setBillingFinished(Boolean f) {
		billingFinished = f;
	}

	public static boolean isEnvironmentOk() {
		return environmentOk.booleanValue();
	}

	public static void setEnvironmentOk(Boolean ok) {
		environmentOk = ok;
	}

	public static void setConfigMissing(Boolean missing) {
		configMissing = missing;
	}

	public static void setProgramId(String id) {
		programId = id;
	}

	public static void setChannelCode(String code) {
		channelCode = code;
	}

	public static void setAliasPaycode(String pc) {
		aliasPaycode = pc;
	}

	public static String getPutChannel() {
		return putChannel;
	}

	/**
	 * Throws unless the value is a number from 0 to 1295.
	 */
	public static void setPutChannel(String channel) throws Exception {
		// parseInt rejects null, blanks and surrounding spaces with a NumberFormatException, so "
		// 5" fails here before the range check runs.
		int n = Integer.parseInt(channel);
		// Example: "1296" parses to 1296 and throws, leaving the previous channel in place, while
		// "007" passes and is stored as written rather than as "7".
		if (n < 0 || n > 1295) {
			throw new Exception("put channel out of range: " + channel);
		}
		// Assigned only after both checks, so a rejected value never overwrites the stored one.
		putChannel = channel;
	}

	public static String getTradeId() {
		return tradeId;
	}

	public static void setTradeId(String id) {
		tradeId = id;
	}

	public static String getPendingOrder() {
		return pendingOrder;
	}

	public static void setActiveOrder(String order) {
		activeOrder = order;
	}

}
