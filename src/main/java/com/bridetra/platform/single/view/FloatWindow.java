/*
 * Shows a dialog with the float text as soon as it is constructed; no reference to the dialog is
 * kept.
 */
package com.bridetra.platform.single.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bridetra.platform.single.item.GameInfo;

/**
 * Shows the float info's text in a plain dialog.
 */
public class FloatWindow
{
  public FloatWindow(Context context, GameInfo.FloatInfo floatInfo, boolean landscape)
  {
    new AlertDialog.Builder(context).setMessage(floatInfo.getContent()).show();
  }
}
