/*
 * Builds and shows a message dialog as soon as it is constructed, joining the toString of each
 * banner with newlines.
 */
package com.bridetra.platform.single.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Shows the recommended banners' text, one a line, in a plain dialog.
 */
public class BannerView
{
  public BannerView(Context context, List bannerList, boolean landscape)
  {
    new AlertDialog.Builder(context).setMessage(TextUtils.join("\n", bannerList)).show();
  }
}
