/*
 * Lazily created singleton over the SharedPreferences file "dk_download_record". It gives typed
 * reads with fixed defaults and an int write that blocks.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value records (counters, flags, dates, download ids), kept in one
 * SharedPreferences file.
 */
public class DownloadRecordStore
{
  private static DownloadRecordStore instance;
  private final SharedPreferences sp;
  
  private DownloadRecordStore(Context context)
  {
    // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
    this.sp = context.getSharedPreferences("dk_download_record", 0);
  }
  
  public static synchronized DownloadRecordStore getInstance(Context context)
  {
    if (instance == null) {
      // Built from the application context so no Activity is held; later context arguments are
      // ignored.
      instance = new DownloadRecordStore(context.getApplicationContext());
    }
    return instance;
  }
  
  public String getString(String key)
  {
    // Null for a missing key.
    return this.sp.getString(key, null);
  }
  
  public int readInt(String key)
  {
    // Same as getInt(key, 0), so a missing key reads the same as a stored 0.
    return this.sp.getInt(key, 0);
  }
  
  public int getInt(String key, int def)
  {
    return this.sp.getInt(key, def);
  }
  
  public void putInt(String key, int value)
  {
    // commit writes synchronously, so it blocks the calling thread until the disk write ends, and
    // its success flag is dropped.
    this.sp.edit().putInt(key, value).commit();
  }
  
  /**
   * The download id recorded under the package name, 0 when none.
   */
  public Long getDownloadId(String packageName)
  {
    // The long is boxed, so the result is never null; a value of another type stored under that
    // key makes getLong throw ClassCastException.
    return this.sp.getLong(packageName, 0L);
  }
}
