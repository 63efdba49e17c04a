/*
 * Lazily created singleton over the application context that lists the name of every installed
 * package as an AppInfo.
 */
package com.bridetra.platform.single.storage;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bridetra.platform.single.apps.AppInfo;

import java.util.ArrayList;

/**
 * Lists the apps installed on the phone.
 */
public class ChannelManager
{
  private static ChannelManager instance;
  private final Context context;
  
  private ChannelManager(Context context)
  {
    this.context = context;
  }
  
  public static synchronized ChannelManager getInstance(Context context)
  {
    if (instance == null) {
      // The application context is kept instead of the caller's, so an Activity passed here is not
      // held after it ends; later calls ignore their context argument.
      instance = new ChannelManager(context.getApplicationContext());
    }
    return instance;
  }
  
  public ArrayList<AppInfo> getApps()
  {
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    // Flags 0 asks for basic package info only; the list has one entry for each package returned,
    // in the order returned.
    for (PackageInfo info : this.context.getPackageManager().getInstalledPackages(0)) {
      apps.add(new AppInfo(info.packageName));
    }
    return apps;
  }
}
