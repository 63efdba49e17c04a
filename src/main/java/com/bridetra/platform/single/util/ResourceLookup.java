/*
 * Looks up a raw resource id by name in the app's own package; getIdentifier returns 0 when no
 * such resource exists.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

public class ResourceLookup
{
  public static int getRawId(Context context, String name)
  {
    return context.getResources().getIdentifier(name, "raw", context.getPackageName());
  }
}
