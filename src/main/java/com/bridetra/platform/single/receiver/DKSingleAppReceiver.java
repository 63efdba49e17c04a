/*
 * Listens for package-install broadcasts and sends one "install_num" event through EventTracker
 * when the installed package has a download ID stored in DownloadRecordStore. The package name is
 * cut from the intent's data URI, and the stored ID decides whether the install counts. The event
 * is sent only when SdkServiceImpl already holds an app context.
 */
package com.bridetra.platform.single.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridetra.platform.single.facade.SdkServiceImpl;
import com.bridetra.platform.single.tracking.EventTracker;
import com.bridetra.platform.single.util.DownloadRecordStore;
import com.bridetra.platform.single.util.Logger;

/**
 * 在应用安装完成以后，发起安装统计上报
 * 
 */
public class DKSingleAppReceiver extends BroadcastReceiver {
    /**
     * A package broadcast's data string has the form "package:<name>", and "package:" is eight
     * characters, so "package:com.example.game" yields "com.example.game".
     */
    private static final int PACKAGE_NAME_START_INDEX = 8;// 取包名的时
    private static Logger logger = Logger.getLogger(DKSingleAppReceiver.class.getSimpleName());

    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            logger.info("onReceive intent == null");
            return;
        }
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            String data = intent.getDataString();
            logger.info("onReceive ACTION_PACKAGE_ADDED");
            if (data != null && data.length() > PACKAGE_NAME_START_INDEX) {
                String packageName = data.substring(PACKAGE_NAME_START_INDEX);
                Long downloadId = DownloadRecordStore.getInstance(context).getDownloadId(packageName);
                // An install whose package has a stored download ID of zero is not reported.
                if (downloadId != 0) {
                    logger.info("onReceive  downloadId != 0");
                    // Without an app context in the SDK, the install goes unreported and is not
                    // retried later.
                    if ((SdkServiceImpl.getInstance().getAppContext()) != null) {
                        //onReceive  install game
                        EventTracker.getInstance().track("install_num", "", "", 1);
                    }
                }
            } else {
                logger.info("onReceive  data <= PACKAGE_NAME_START_INDEX");
            }
        }

    }

}
