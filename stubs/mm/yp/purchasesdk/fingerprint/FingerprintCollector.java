// Stands in for the billing SDK's device fingerprint collector. It collects nothing.
package mm.yp.purchasesdk.fingerprint;

import android.util.Log;

public class FingerprintCollector {

	public static void init() {
		Log.i("FingerprintCollector", "would collect the device fingerprint");
	}

}
