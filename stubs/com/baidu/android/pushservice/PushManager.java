// Stand-in for the Baidu push service: logs what it would register.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final String TAG = "PushManager";

	/**
	 * Unlike Baidu's push SDK, which starts its push service and later reports the bind result to
	 * the app's push receiver, this only logs, so no bind callback arrives.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Log.d(TAG, "startWork loginType=" + loginType + " apiKey=" + apiKey);
	}

	public static void enableLbs(Context context) {
		Log.d(TAG, "enableLbs");
	}
}
