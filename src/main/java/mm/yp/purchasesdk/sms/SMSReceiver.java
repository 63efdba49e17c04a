/*
 * Sets the shared SmsState flag to true on every broadcast it receives, without reading the
 * intent.
 */
package mm.yp.purchasesdk.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the SMS state finished when a billing SMS broadcast arrives.
 */
public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsState.setFinished(true);
	}

}
