/*
 * Wraps the caller's purchase listener. Finishing a purchase first marks billing and the SMS state
 * as finished, then passes the code and result map on unchanged.
 */
package mm.yp.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.yp.purchasesdk.sms.SmsState;
import mm.yp.purchasesdk.util.Logger;
import mm.yp.purchasesdk.util.PurchaseGlobal;

public class BillingCallback {

	private OnSMSPurchaseListener listener;
	private int code = 0;

	public BillingCallback(OnSMSPurchaseListener l, Handler h, Handler rh) {
		listener = l;
	}

	public void onBillingFinish(int code, HashMap hash) {

		Logger.info("onBillingfinish", "code=0." + PurchaseCode.getReason(code));
		PurchaseGlobal.setBillingFinished(Boolean.valueOf(true));
		SmsState.setFinished(true);
		listener.onBillingFinish(code, hash);

	}

}
