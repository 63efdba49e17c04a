/*
 * Builds a Handler on the main looper, tied to one SdkServiceImpl, so messages sent from any
 * thread are handled on the UI thread. Each create call makes a new factory and a new handler.
 */
package com.bridetra.platform.single.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridetra.platform.single.facade.SdkServiceImpl;

/**
 * Builds the main-looper handler that the delayed init task posts to.
 */
public class MessageHandlerFactory
{
  private final Handler handler;
  
  private MessageHandlerFactory(final SdkServiceImpl service)
  {
    this.handler = new Handler(Looper.getMainLooper())
    {
      @Override
      public void handleMessage(Message msg)
      {
        // what 0: show the start-up recommendations, obj is the activity.
        if (msg.what == 0) {
          // The cast expects obj to be an Activity; a what 0 message with anything else throws
          // ClassCastException on the main thread, and other what values are ignored.
          service.initFromCache((Activity)msg.obj);
        }
      }
    };
  }
  
  public static MessageHandlerFactory create(SdkServiceImpl service)
  {
    return new MessageHandlerFactory(service);
  }
  
  public Handler getHandler()
  {
    return this.handler;
  }
}
