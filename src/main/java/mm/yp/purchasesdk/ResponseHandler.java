/*
 * Runs on the response thread's looper and turns message 2 into PurchaseManager.notifyResult,
 * taking the status code from arg1 and the BillingCallback from obj.
 */
package mm.yp.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResponseHandler extends Handler {
	private YPPurchase purchase;

	ResponseHandler(YPPurchase purchase, Looper looper) {
		super(looper);
		this.purchase = purchase;
	}

	@Override
	public final void handleMessage(Message msg) {
		int code = msg.arg1;
		BillingCallback callback = (BillingCallback) msg.obj;
		switch (msg.what) {

		case 2:
			PurchaseManager.notifyResult(null, purchase.responseHandler,
					callback, code);
			break;

		}
		super.handleMessage(msg);
	}

}
