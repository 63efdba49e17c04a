/*
 * Reads SIM data through TelephonyManager, turning failures and unknown operators into null or
 * empty results.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Phone number and operator from the SIM.
 */
public class PhoneInfo
{
  /**
   * The line 1 number, null when it may not be read.
   */
  public static String getPhoneNumber(Context context)
  {
    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    try
    {
      // Without phone-state permission this throws SecurityException, which is turned into null;
      // the number may also be null or empty when the SIM does not store it.
      return tm.getLine1Number();
    }
    catch (SecurityException e)
    {
      return null;
    }
  }
  
  /**
   * "cm" (China Mobile), "cu" (China Unicom), "ct" (China Telecom), else "".
   */
  public static String getOperator(Context context)
  {
    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    // getSimOperator gives the SIM's MCC and MNC as one digit string, which may be empty when no
    // SIM is ready.
    String op = tm.getSimOperator();
    // Exact string matching means an unlisted code, an empty string and null all fall through to
    // the empty result.
    if (("46000".equals(op)) || ("46002".equals(op)) || ("46007".equals(op))) {
      return "cm";
    }
    if (("46001".equals(op)) || ("46006".equals(op))) {
      return "cu";
    }
    if (("46003".equals(op)) || ("46005".equals(op))) {
      return "ct";
    }
    // Empty instead of null, so PHONE_MNC stays a non-null string.
    return "";
  }
}
