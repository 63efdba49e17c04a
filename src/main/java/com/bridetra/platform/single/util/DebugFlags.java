/*
 * A single mutable debug switch that stays false unless some code sets it.
 */
package com.bridetra.platform.single.util;

public class DebugFlags
{
  public static boolean debug = false;
}
