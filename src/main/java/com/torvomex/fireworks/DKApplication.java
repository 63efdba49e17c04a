/*
 * Initializes Frontia with the application context once, when the application is created.
 */
package com.torvomex.fireworks;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;

public class DKApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
	}
}
