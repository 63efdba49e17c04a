/*
 * Runs the authorization check and starts an order on a dedicated TaskThread, passing the
 * BillingCallback along by message. order builds the thread and wires it to the response handler
 * given earlier through setHandler. It then runs checkAuth on the caller's thread and posts
 * message 2, so TaskThread.reportResult runs on the task thread.
 */
package mm.yp.purchasesdk;

import android.os.Handler;
import android.os.Message;

import mm.yp.purchasesdk.auth.AuthChecker;
import mm.yp.purchasesdk.core.AuthResult;
import mm.yp.purchasesdk.stats.StatisticsReporter;
import mm.yp.purchasesdk.util.Logger;
import mm.yp.purchasesdk.util.PurchaseGlobal;

public class PurchaseTask {
	/**
	 * Shared across instances and created by the first checkAuth. TaskThread reads it through
	 * getAuthManager when sending.
	 */
	private static AuthResult authManager;
	private Handler handler;
	private TaskThread taskThread;
	private Handler taskHandler;

	public static AuthResult getAuthManager()
	{
		return authManager;
	}

	public static boolean isInOrderFlow() {
		return false;
	}

	/**
	 * Each call gives the shared AuthResult a fresh PayInfo, so the returned object reflects only
	 * this check, stamped with PurchaseCode's current status code. A passing check promotes the
	 * pending order to active.
	 */
	public PayInfo checkAuth(BillingCallback cb) {
		Logger.debug("TaskThread", " enter auth  ");
		if (authManager == null) {
			authManager = new AuthResult();
		}

		PayInfo authent = new PayInfo();
		authManager.setPayInfo(authent);
		Boolean flag = AuthChecker.checkAuth(authManager);
		Logger.info("TaskThread", " enter auth ret =  " + flag);

		if (flag) {
			PurchaseGlobal.setActiveOrder(PurchaseGlobal.getPendingOrder());
		}

		Logger.info("TaskThread",
				"AuthManager checkAuth ret = null.code="
						+ PurchaseCode.getStatusCode());
		PayInfo authenticationResult = authManager.getPayInfo();

		authenticationResult.setStatusCode(
				PurchaseCode.getStatusCode());
		return authenticationResult;
	}

	public PurchaseTask(String name) {

	}

	public void setHandler(Handler ha)
	{
		handler = ha;
	}

	public void order(BillingCallback cb)
	{
		taskThread = new TaskThread("purchase-task");
		taskThread.start();
		// init must follow start, because it builds TaskHandler on the thread's looper. setHandler
		// must come before any message, since reportResult posts to that handler.
		taskThread.init();

		taskThread.setHandler(handler);
		taskHandler = taskThread.getReqHandler();

		Logger.debug("TaskThread", " enter order  ");

		PayInfo result = checkAuth(cb);
		if (result != null) {

			StatisticsReporter.onAuthChecked();

		}

		StatisticsReporter.orderStep = 3;

		Message msg = taskHandler.obtainMessage();
		msg.what = 2;
		msg.obj = cb;
		msg.sendToTarget();
	}
}
