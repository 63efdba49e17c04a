// Stand-in for the Baidu Frontia SDK's application setup: logs only.
package com.baidu.frontia;

import android.content.Context;
import android.util.Log;

public class FrontiaApplication {
	public static void initFrontiaApplication(Context context) {
		Log.d("FrontiaApplication", "initFrontiaApplication " + context.getPackageName());
	}
}
