// Stands in for the billing service's order message sender. It sends nothing: it records a
// trade id and delivers the message.
package mm.yp.purchasesdk.core;

import android.os.Message;
import android.util.Log;

import mm.yp.purchasesdk.util.PurchaseGlobal;

public class MessageSender {

	public static void send(AuthResult result, Message msg) {
		PurchaseGlobal.setTradeId(PurchaseGlobal.getPaycode()
				+ System.currentTimeMillis());
		Log.i("MessageSender", "would send order " + PurchaseGlobal.getTradeId());
		msg.sendToTarget();
	}

}
