/*
 * Singleton that owns one Launcher. The Launcher starts an SDK screen and keeps the callback given
 * with it, so the screen can answer later through getLauncher().getCallBack(), as
 * DKContainerActivity does. Only the latest callback is kept, so a second launch before the first
 * screen answers redirects that answer.
 */
package com.bridetra.platform.single.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

/**
 * Holds the launcher that opens the SDK's screens and keeps the callback they answer through.
 */
public class PlatformManager
{
  private static PlatformManager instance = null;
  /**
   * One launcher per process, created with the manager, so every screen reads the same stored
   * callback.
   */
  private final Launcher launcher = new Launcher();
  
  public static class Launcher
  {
    private IDKSDKCallBack callBack;
    
    /**
     * Keeps the callback, then starts the activity; a non-Activity context needs a new task.
     */
    public void launch(Context context, Intent intent, IDKSDKCallBack callBack)
    {
      // Stored before the activity starts so the screen can find it as soon as it is created.
      this.callBack = callBack;
      if (!(context instanceof Activity)) {
        // Android needs a new task when an activity is started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
    
    public IDKSDKCallBack getCallBack()
    {
      return this.callBack;
    }
  }
  
  public static synchronized PlatformManager getInstance()
  {
    if (instance == null) {
      instance = new PlatformManager();
    }
    return instance;
  }
  
  public Launcher getLauncher()
  {
    return this.launcher;
  }
}
