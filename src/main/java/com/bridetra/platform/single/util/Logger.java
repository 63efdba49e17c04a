/*
 * Each getLogger call makes a new Logger bound to the given tag; debug and info go straight to
 * Log.d and Log.i without checking DebugFlags.
 */
package com.bridetra.platform.single.util;

import android.util.Log;

/**
 * Writes to android.util.Log under one tag.
 */
public class Logger
{
  private final String tag;
  
  private Logger(String tag)
  {
    this.tag = tag;
  }
  
  public static Logger getLogger(String tag)
  {
    return new Logger(tag);
  }
  
  public void debug(String msg)
  {
    Log.d(this.tag, msg);
  }
  
  public void info(String msg)
  {
    Log.i(this.tag, msg);
  }
}
