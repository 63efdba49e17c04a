// Stand-in for China Mobile's statistics agent: logs what it would report.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
	public static void init(Context context, String paycode, String cpparam) {
		Log.d("MobileAgent", "init paycode=" + paycode + " cpparam=" + cpparam);
	}
}
