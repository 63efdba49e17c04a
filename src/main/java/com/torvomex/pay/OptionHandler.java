/*
 * Shows the choice dialog for one payment, offering SMS payment, an activation key or cancel, and
 * forwards the chosen button with the payment id to an OptionListener. The message text becomes
 * the dialog body and arg1 becomes the id. isButton tells button clicks apart from a back-key
 * dismissal, which is reported as cancel. isDismissed lets UnitedPay refuse a second payment while
 * the dialog is up.
 */
package com.torvomex.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * 处理选项页面显示与交互。
 * 
 */
final class OptionHandler extends Handler implements DialogInterface.OnClickListener,	DialogInterface.OnDismissListener {
	//上下文对象
	private Context context;
	//选项监听器
	private OptionListener optionListener;
	//标识对话框是否被手动点击，如果否，即触发用户返回事件
	private boolean isButton;

	public OptionHandler(Context context, OptionListener optionListener) {
		this.context = context;
		this.optionListener = optionListener;
	}
	
	//Handler继承方法
	public void handleMessage(Message msg) {
		//此判断，避免选项框的叠加显示
		if (alertDialog == null) {
			id = msg.arg1;
			alertDialog = new AlertDialog.Builder(context)
					.setTitle("提示").setMessage((String) msg.obj)
					.setPositiveButton("短信支付", this)
					.setNeutralButton("使用激活码", this)
					.setNegativeButton("取消", this).show();
			alertDialog.setOnDismissListener(this);
		}
	}

	//按钮点击事件监听器
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		//短信支付
		case DialogInterface.BUTTON_POSITIVE:
			// Each handled button sets isButton before calling its listener, so the dismissal that
			// follows is not reported again as cancel.
			isButton = true;
			optionListener.sms(id);
			break;
			//激活码使用
		case DialogInterface.BUTTON_NEUTRAL:
			isButton = true;
			optionListener.key(id);
			break;
			//取消
		case DialogInterface.BUTTON_NEGATIVE:
			isButton = true;
			optionListener.cancel(id);
			break;
		default:
			break;
		}
	}

	public void onDismiss(DialogInterface dialog) {
		alertDialog = null;
		if (isButton) { //判断是否是用户点击
			isButton = false;
		} else { //用户返回键
			//不做按钮操作，则设置为电话支付取消
			optionListener.cancel(id);
		}
	}

	public boolean isDismissed() {
		return alertDialog == null;
	}

	private int id;
	private AlertDialog alertDialog;

}
