// Stands in for the billing statistics service. It only logs what it would report.
package mm.yp.purchasesdk.stats;

import android.util.Log;

public class StatisticsReporter {

	private static final String TAG = "StatisticsReporter";

	public static int orderStep;

	public static void onAuthChecked() {
		Log.i(TAG, "would report auth checked");
	}

	public static void finishOrder() {
		Log.i(TAG, "would report order finished, step " + orderStep);
	}

	public static void upload() {
		Log.i(TAG, "would upload statistics");
	}

}
