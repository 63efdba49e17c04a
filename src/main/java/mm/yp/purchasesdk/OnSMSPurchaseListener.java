/*
 * Callback for the outcome of one order: a status code, and a result map that may be null.
 */
package mm.yp.purchasesdk;

import java.util.HashMap;

/**
 * Receives the result of an order. The map is only given for 1001 (success).
 */
public interface OnSMSPurchaseListener {

	void onBillingFinish(int code, HashMap info);

}
