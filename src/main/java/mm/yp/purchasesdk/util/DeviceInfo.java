/*
 * Joins the Build maker and model fields with one space.
 */
package mm.yp.purchasesdk.util;

import android.os.Build;

public class DeviceInfo {

	/**
	 * The maker and the model, e.g. "Samsung GT-I9300".
	 */
	public static String get() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

}
