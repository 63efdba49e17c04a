/*
 * Handles requests on TaskThread's looper. Message 2 carries a BillingCallback in obj and makes
 * the owning TaskThread report the current result, so reportResult runs off the caller's thread.
 * Other message codes get only the base handling.
 */
package mm.yp.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.yp.purchasesdk.util.Logger;

final class TaskHandler extends Handler {
	private TaskThread taskThread;

	TaskHandler(TaskThread taskThread, Looper looper) {
		super(looper);
		this.taskThread = taskThread;		
	}

	@Override
	public final void handleMessage(Message message) {
		BillingCallback callback = (BillingCallback) message.obj;
		Logger.debug("TaskThread", "ReqHandler Handler id:"
				+ Thread.currentThread().getId());
		Logger.debug("TaskThread", "ReqHandler Handler name:"
				+ Thread.currentThread().getName());
		
		switch (message.what) {
		case 2:
			taskThread.reportResult(callback);
			break;

		}
		super.handleMessage(message);
	}

}
