/*
 * Holds the directory paths that SdkInitializer fills in, plus small static helpers. They give
 * today's date, delete a file and read back a Java-serialized object such as the RecommendData
 * cached under recommendDataFile.
 */
package com.bridetra.platform.single.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's directories (set by SdkInitializer, each ending with "/") and its file helpers.
 */
public class Config
{
  /**
   * Null until SdkInitializer.init runs; a null dir passed to the helpers makes File resolve the
   * name on its own, against the current directory.
   */
  public static String sdkDir;
  public static String dataDir;
  public static String cacheDir;
  public static final String recommendDataFile = "recommend_data";
  
  /**
   * Today as yyyyMMdd.
   */
  public static String getDateKey()
  {
    // A new formatter is built on each call, since SimpleDateFormat is not thread-safe; Locale.US
    // keeps the eight digits ASCII, and the date follows the default time zone.
    return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
  }
  
  public static void deleteFile(String dir, String name)
  {
    // The boolean from delete is dropped, so a missing file passes silently.
    new File(dir, name).delete();
  }
  
  /**
   * The deserialized object, null when the file is missing or unreadable.
   */
  public static Object readObject(String dir, String name)
  {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, name))))
    {
      return in.readObject();
    }
    catch (Exception e)
    {
      // Every failure, whether a missing file, a truncated stream or a changed class, turns into
      // null, so callers cannot tell them apart.
      return null;
    }
  }
}
