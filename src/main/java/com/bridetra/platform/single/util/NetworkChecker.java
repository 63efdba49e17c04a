/*
 * Inverts NetworkUtil.isNetConnected, so it also reports offline before the SDK has an app
 * context.
 */
package com.bridetra.platform.single.util;

import com.bridetra.platform.single.net.NetworkUtil;

public class NetworkChecker
{
  /**
   * True when no network is available.
   */
  public static boolean isOffline()
  {
    return !NetworkUtil.isNetConnected();
  }
}
