/*
 * Signals that preInit is done; DKPlatform.init finishes its setup inside onFinished.
 */
package com.bridetra.platform.single.callback;

public interface PreInitCallback
{
  void onFinished();
}
