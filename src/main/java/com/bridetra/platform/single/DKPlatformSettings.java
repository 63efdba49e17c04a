/*
 * Holds the SdkMode enum passed to DKPlatform.init; SDK_PAY is its only value.
 */
package com.bridetra.platform.single;

public class DKPlatformSettings
{
  public static enum SdkMode
  {
    SDK_PAY;
  }
}
