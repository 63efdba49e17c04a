package com.bridetra.platform.single.test;

import android.app.Activity;

/**
 * The activity PayChannelConfigTest runs against.
 */
public class TestActivity
  extends Activity
{
}
