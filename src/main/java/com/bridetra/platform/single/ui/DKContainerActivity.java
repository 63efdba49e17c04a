/*
 * Builds the pay screen in code from the serialized GamePropsInfo extra, places an MM order when
 * the pay button is pressed and reports the outcome to the callback kept in PlatformManager's
 * launcher. The answered flag lets only the first of pay success, pay failure, the cancel button
 * or the back key respond, and that first one also finishes the activity. A callback must have
 * been stored by a launch before this screen starts.
 */
package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.single.core.ResponseBuilder;
import com.bridetra.platform.single.facade.PlatformManager;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.GamePropsInfo;

import java.util.HashMap;

import mm.yp.purchasesdk.OnSMSPurchaseListener;
import mm.yp.purchasesdk.YPPurchase;

/**
 * The pay centre (sdk_view_id VT_PayMainBaseView). It answers the launcher's kept callback once:
 * 3010 paid (with the trade id), 3014 not paid, 3015 cancelled; then it finishes.
 */
public class DKContainerActivity
  extends Activity
{
  /**
   * Read once in onCreate; the title, price and userdata all come from it.
   */
  private GamePropsInfo props;
  /**
   * Guards answer, so a billing result that arrives after cancel, or a second tap, sends nothing
   * more.
   */
  private boolean answered = false;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A missing extra leaves props null, and the getTitle call below then throws.
    this.props = (GamePropsInfo)getIntent().getSerializableExtra("cp_to_bridetra_data");
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(this);
    title.setText(this.props.getTitle());
    layout.addView(title);
    TextView price = new TextView(this);
    // "价格：" and the price
    price.setText("\u4ef7\u683c\uff1a" + this.props.getPrice());
    layout.addView(price);
    Button payButton = new Button(this);
    payButton.setText("\u652f\u4ed8");
    payButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        pay();
      }
    });
    layout.addView(payButton);
    Button cancel = new Button(this);
    cancel.setText("\u53d6\u6d88");
    cancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        answer(3015, null);
      }
    });
    layout.addView(cancel);
    setContentView(layout);
  }
  
  /**
   * Orders the mm paycode. The listener runs on the billing thread, so its answer is posted to
   * the UI thread.
   */
  private void pay()
  {
    // The MM data is read from the intent only when pay is pressed; without it the screen answers
    // 3014 at once.
    DKCMMMData mmData = (DKCMMMData)getIntent().getSerializableExtra("cm_mm_data");
    if (mmData == null)
    {
      answer(3014, null);
      return;
    }
    try
    {
      YPPurchase.getInstance().order(this, mmData.getPaycode(), new OnSMSPurchaseListener()
      {
        @Override
        public void onBillingFinish(final int code, final HashMap info)
        {
          runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              // Only 1001 counts as paid; any other code, NOT_PAID 1214 among them, is reported as
              // 3014.
              if (code == 1001)
              {
                // The trade id comes from the "TradeID" key when the map has one; without it, 3010
                // goes out with no function_data.
                Object tradeId = (info == null) ? null : info.get("TradeID");
                answer(3010, (tradeId == null) ? null : tradeId.toString());
              }
              else
              {
                answer(3014, null);
              }
            }
          });
        }
      }, null, this.props.getUserdata());
    }
    catch (Exception e)
    {
      // An exception while placing the order is reported as not paid instead of leaving the game
      // without an answer.
      e.printStackTrace();
      answer(3014, null);
    }
  }
  
  private void answer(int statusCode, String data)
  {
    if (this.answered) {
      return;
    }
    this.answered = true;
    // Uses whichever callback the last launch stored; if no launch stored one, this call throws.
    PlatformManager.getInstance().getLauncher().getCallBack().onResponse(ResponseBuilder.getInstance().build(statusCode, data));
    // Runs only for the first answer, because later calls return early above.
    finish();
  }
  
  @Override
  public void onBackPressed()
  {
    // Back counts as cancel; super.onBackPressed is not called, so the screen closes through
    // finish in answer.
    answer(3015, null);
  }
}
