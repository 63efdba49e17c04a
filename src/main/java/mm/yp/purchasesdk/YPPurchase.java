/*
 * Public entry point of the SDK, a lazily created singleton that owns a response thread and one
 * PurchaseTask. The constructor starts the response thread before creating ResponseHandler on its
 * looper and giving it to the task, so results are later handled off the caller's thread.
 * getPayInfo and order share the same argument checks, store context and paycode in PurchaseGlobal
 * and run PurchaseManager.init. getPayInfo then only checks authorization, while order goes on to
 * the full asynchronous purchase.
 */
package mm.yp.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import mm.yp.purchasesdk.sms.SMSReceiver;
import mm.yp.purchasesdk.util.Logger;
import mm.yp.purchasesdk.util.PurchaseGlobal;

public class YPPurchase {

	public static final String TAG = YPPurchase.class.getSimpleName();

	private SMSReceiver smsReceiver = null;
	private PurchaseTask purchaseTask = new PurchaseTask("purchase-task");
	private static YPPurchase instance;
	private HandlerThread responseThread = new HandlerThread("Response-thread");
	Handler responseHandler;

	private YPPurchase() {
		responseThread.start();
		responseHandler = new ResponseHandler(this, responseThread.getLooper());
		purchaseTask.setHandler(responseHandler);

		Logger.init();
	}

	public static String getDescription(int statusCode) {

		return PurchaseCode.getDescription(statusCode);
	}

	public static YPPurchase getInstance() {
		if (instance == null) {
			instance = new YPPurchase();
		}
		return instance;
	}

	public static String getReason(int statusCode) {
		return PurchaseCode.getReason(statusCode);
	}

	/**
	 * Throws for a null or non-Activity context, a null listener, or a blank paycode. When init
	 * fails, the listener gets the error code and null is returned; otherwise the checkAuth result
	 * comes back with its status code set.
	 */
	public PayInfo getPayInfo(Context c, String pc,
			final OnSMSPurchaseListener listener) throws Exception {
		Logger.debug(TAG, "enter order ");

		if (c == null || !(c instanceof Activity)) { // if c is null, instanceof returns false
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}

		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}
		if (pc == null || pc.trim().length() == 0) // input pc is null;
		{
			throw new Exception("Paycode is null");
		}

		Logger.debug(TAG, "enter order 1");

		PurchaseGlobal.setContext(c);
		PurchaseGlobal.setPaycode(pc);

		BillingCallback cb = new BillingCallback(listener, null,
				responseHandler);

		int ret;
		// One SMSReceiver is created per instance and reused by later calls.
		if (smsReceiver == null) {
			smsReceiver = new SMSReceiver();
		}

		ret = PurchaseManager.init(c);

		PayInfo payInfo = null;

		if (ret != 0) {

			// The listener is called directly here, not through BillingCallback, so the
			// billing-finished flags are not set.
			listener.onBillingFinish(ret, null);

		} else {
			
			payInfo = purchaseTask.checkAuth(cb);
		
		}
		
		return payInfo;
	}

	/**
	 * Validates like getPayInfo and also rejects a trimmed cpID longer than 16 characters, e.g.
	 * one of 17. Null cpID and cpparam are stored as empty strings. An init failure is reported
	 * through the BillingCallback on the caller's thread; otherwise the order continues on
	 * TaskThread and the result reaches the listener later.
	 */
	public void order(Context c, String pc, final OnSMSPurchaseListener listener,String cpparam,String cpID)
			throws Exception {
		Logger.debug(TAG, "enter order ");

		if (c == null || !(c instanceof Activity)) { // if c is null, instanceof returns false
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}

		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}
		if (pc == null || pc.trim().length() == 0) // input pc is null;
		{
			throw new Exception("Paycode is null");
		}
		
		
		if(cpID !=null && cpID.trim().length()>16){
			
			throw new Exception("UserData Error! UserData's length must be greater than 16."
							+ "You have input " + cpID.length() + " bytes");
			
		}
		
		
		
		if (cpID == null ) {
			PurchaseGlobal.setUserData("");
		} else {
			PurchaseGlobal.setUserData(cpID);
		}
		
		if(cpparam == null)
			PurchaseGlobal.setCpParam("");
		else
			PurchaseGlobal.setCpParam(cpparam);
		

		Logger.debug(TAG, "enter order 1");

		PurchaseGlobal.setContext(c);
		PurchaseGlobal.setPaycode(pc);
		// Order mode and order state are set before init, so they are in place even when init
		// fails.
		PurchaseGlobal.setOrderMode(1);
		PurchaseGlobal.orderState = 2;

		BillingCallback cb = new BillingCallback(listener, null,
				responseHandler);

		int ret;
		if (smsReceiver == null) {
			smsReceiver = new SMSReceiver();
		}

		ret = PurchaseManager.init(c);

		if (ret != 0) {
			cb.onBillingFinish(ret, null);

		} else {

			// Receives the original cpparam, which may be null, not the empty-string copy stored
			// above.
			com.chinaMobile.MobileAgent.init(c, pc, cpparam);
			
			purchaseTask.order(cb);

		}

	}

	/**
	 * Rejects a null or blank id or key; both are stored trimmed, e.g. " abc " becomes "abc".
	 */
	public void setAppInfo(String appID, String appKey) throws Exception {
		if (appID == null || appKey == null || appID.trim().length() == 0
				|| appKey.trim().length() == 0) {
			throw new Exception("invalid app parameter, pls check it");
		}
		Logger.init();
		PurchaseGlobal.setAppInfo(appID.trim(), appKey.trim());
	}

}
