/*
 * Builds the exit confirmation dialog from an optional GameInfo and holds a static BannerView
 * slot. The dialog is created but not shown, so the caller must show it; only the positive button
 * reaches the game through the callback.
 */
package com.bridetra.platform.single.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GameInfo;
import com.bridetra.platform.single.view.BannerView;

import java.util.List;

/**
 * Builds the SDK's dialogs and keeps the banner view last shown.
 */
public class DialogManager
{
  /**
   * Static, so a BannerView stored here outlives the activity it was built for.
   */
  public static BannerView bannerView;
  
  /**
   * "退出" answers "" through the callback; "取消" only closes. Recommended games, when gameInfo
   * has any, are listed under the question.
   */
  public static AlertDialog createExitDialog(Activity activity, GameInfo gameInfo, final IDKSDKCallBack callBack)
  {
    // "确定要退出游戏吗？"
    String message = "\u786e\u5b9a\u8981\u9000\u51fa\u6e38\u620f\u5417\uff1f";
    // Any missing level, whether GameInfo, RecommendInfo or the list, just leaves the plain
    // question.
    if ((gameInfo != null) && (gameInfo.getRecommendInfo() != null))
    {
      List<String> games = gameInfo.getRecommendInfo().getGameList();
      // Example: a game list of "A" and "B" adds a second line that names both, joined by the
      // separator.
      if ((games != null) && (games.size() > 0)) {
        // "推荐游戏：" and the names joined with "、"
        message += "\n\u63a8\u8350\u6e38\u620f\uff1a" + TextUtils.join("\u3001", games);
      }
    }
    return new AlertDialog.Builder(activity)
      .setTitle("\u9000\u51fa\u6e38\u620f")
      .setMessage(message)
      .setPositiveButton("\u9000\u51fa", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // AlertDialog closes itself after a button click; the callback only tells the game to go
          // ahead and exit.
          callBack.onResponse("");
        }
      })
      .setNegativeButton("\u53d6\u6d88", null)
      .create();
  }
}
