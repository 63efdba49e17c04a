/*
 * Derives the SDK's three directories from the activity's files dir and stores the SIM operator
 * code in DKSingleSDKSettings. It must run before anything reads Config's directory fields, which
 * stay null until then.
 */
package com.bridetra.platform.single.core;

import android.app.Activity;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.Config;
import com.bridetra.platform.single.util.PhoneInfo;

/**
 * Sets the SDK's directories under the app's files dir and reads the phone's operator.
 */
public class SdkInitializer
{
  public static void init(Activity activity)
  {
    // The trailing slash lets each directory below be built by plain concatenation, and each one
    // ends with a slash too.
    String base = activity.getFilesDir().getAbsolutePath() + "/";
    Config.sdkDir = base + "sdk/";
    Config.dataDir = base + "data/";
    Config.cacheDir = base + "cache/";
    DKSingleSDKSettings.PHONE_MNC = PhoneInfo.getOperator(activity);
  }
}
