/*
 * Static wrappers over android.util.Log that take the tag on each call; error also logs the
 * throwable's stack trace.
 */
package mm.yp.purchasesdk.util;

import android.util.Log;

public class Logger {

	/**
	 * Nothing to set up: messages go straight to android.util.Log.
	 */
	public static void init() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}

}
