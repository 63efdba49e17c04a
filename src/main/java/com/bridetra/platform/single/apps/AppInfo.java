/*
 * Serializable holder of one package name; ChannelManager.getApps builds one for each package the
 * package manager lists.
 */
package com.bridetra.platform.single.apps;

import java.io.Serializable;

/**
 * An installed app, known by its package name.
 */
public class AppInfo
  implements Serializable
{
  private String packageName;
  
  public AppInfo(String packageName)
  {
    this.packageName = packageName;
  }
  
  public String getPackageName()
  {
    return this.packageName;
  }
}
