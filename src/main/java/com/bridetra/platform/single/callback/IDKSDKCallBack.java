/*
 * Single-method callback through which every SDK answer reaches the game.
 */
package com.bridetra.platform.single.callback;

/**
 * Receives the SDK's answers, mostly JSON text.
 */
public interface IDKSDKCallBack
{
  void onResponse(String response);
}
