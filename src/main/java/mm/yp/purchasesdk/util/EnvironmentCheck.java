/*
 * Checks the SIM through TelephonyManager; any state other than SIM_STATE_READY, such as absent or
 * PIN-locked, gives false.
 */
package mm.yp.purchasesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class EnvironmentCheck {

	/**
	 * True when the SIM card is ready, so billing SMS can be sent.
	 */
	public static boolean check(Context c) {
		TelephonyManager tm = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

}
