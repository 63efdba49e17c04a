/*
 * Process-wide mutable statics that start as empty strings and are filled at start-up; for
 * example, SdkInitializer sets PHONE_MNC to the short code from PhoneInfo.getOperator.
 */
package com.bridetra.platform.single.setting;

/**
 * Values read from the manifest and the phone at start-up.
 */
public class DKSingleSDKSettings
{
  public static String SDK_APPID = "";
  public static String SDK_APPKEY = "";
  public static String SDK_APPSECRET = "";
  public static String SDK_CHANNELID = "";
  public static String PHONE_UA = "";
  public static String PHONE_MNC = "";
  /** 0 landscape, 1 portrait. */
  public static int SCREEN_ORIENT = 0;
}
