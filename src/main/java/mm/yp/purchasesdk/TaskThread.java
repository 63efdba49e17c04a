/*
 * A HandlerThread that owns the request handler and reports order results to a response handler
 * supplied by setHandler. After start, init must be called to bind the request handler to this
 * thread's looper.
 */
package mm.yp.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.yp.purchasesdk.core.MessageSender;
import mm.yp.purchasesdk.util.Logger;
import mm.yp.purchasesdk.util.PurchaseGlobal;

public class TaskThread extends HandlerThread {

	private Handler reqHandler;

	private Handler handler;

	public TaskThread(String name) {
		super(name);
	}

	public Handler getReqHandler() {
		return reqHandler;
	}

	/**
	 * Any status other than 1001 goes straight to the response handler as message 2. For 1001,
	 * billing is first marked unfinished, and the same message is handed to MessageSender together
	 * with the shared AuthResult.
	 */
	public void reportResult(BillingCallback cb) {
		int code = PurchaseCode.getStatusCode();

		if (code != 1001) {

			Logger.info("TaskThread", "enter order result = " + code);

			// 回调到响应队列，并调用计费回调，返回计费失败
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.arg1 = PurchaseCode.getStatusCode();
			msg.obj = cb;
			msg.sendToTarget();
		}

		else {
			PurchaseGlobal.setBillingFinished(Boolean.valueOf(false));

			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.arg1 = PurchaseCode.getStatusCode();
			msg.obj = cb;
			MessageSender.send(PurchaseTask.getAuthManager(), msg);

		}

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void init() {
		reqHandler = new TaskHandler(this, getLooper());
	}

}
