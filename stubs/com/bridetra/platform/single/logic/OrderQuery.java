// Stand-in for the DK SDK's order-status service: every order is answered as not paid (3014).
package com.bridetra.platform.single.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.core.ResponseBuilder;

public class OrderQuery
{
  private static OrderQuery instance;
  private String orderId;
  private int sleepTime;
  private IDKSDKCallBack callBack;
  
  public static synchronized OrderQuery getInstance()
  {
    if (instance == null) {
      instance = new OrderQuery();
    }
    return instance;
  }
  
  public void setQuery(String orderId, int sleepTime, IDKSDKCallBack callBack)
  {
    this.orderId = orderId;
    this.sleepTime = sleepTime;
    this.callBack = callBack;
  }
  
  /**
   * Answers after sleepTime ms on the main looper.
   */
  public void start(Context context)
  {
    final String id = this.orderId;
    final IDKSDKCallBack cb = this.callBack;
    Log.d("OrderQuery", "query order " + id);
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        cb.onResponse(ResponseBuilder.getInstance().build(3014, id));
      }
    }, this.sleepTime);
  }
}
