/*
 * Flags strings over 16 characters or with any character outside ASCII letters and digits;
 * "abc123" passes, "ab_c" fails, and a 17-letter string fails on length alone.
 */
package com.bridetra.platform.single.util;

public class StringUtil
{
  /**
   * True when longer than 16 characters or holding anything but letters and digits.
   */
  public static boolean isInvalid(String s)
  {
    return (s.length() > 16) || (!s.matches("[A-Za-z0-9]*"));
  }
}
