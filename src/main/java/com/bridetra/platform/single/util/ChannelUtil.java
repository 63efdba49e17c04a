/*
 * The key prefix comes straight from the context's package name, so it changes only when the
 * package does.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

public class ChannelUtil
{
  /**
   * Prefix of the SDK's per-app record keys: the package name.
   */
  public static String getKeyPrefix(Context context)
  {
    return context.getPackageName();
  }
}
