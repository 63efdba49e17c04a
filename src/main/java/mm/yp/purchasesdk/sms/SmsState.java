/*
 * One static flag that records whether SMS handling has finished.
 */
package mm.yp.purchasesdk.sms;

public class SmsState {

	private static boolean finished;

	public static void setFinished(boolean f) {
		finished = f;
	}

}
