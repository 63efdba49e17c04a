/*
 * A dialog built in code with a title prompt, one text field and a confirm button. The click is
 * handled by VerificationCodeClickListener, which gets this dialog so it can read codeInput and
 * use progressDialog. The progress dialog is only created here, not shown.
 */
package com.lannolix.minismspay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for the verification code. The confirm button hands it to VerificationCodeClickListener.
 */
public class EnterVerificationCodeDialog extends Dialog {
	/**
	 * Package-private, so the click listener in the same package can reach these fields.
	 */
	Context context;
	EditText codeInput;
	ProgressDialog progressDialog;
	/**
	 * Left null by the constructor.
	 */
	String verificationCode;

	public EnterVerificationCodeDialog(Context context) {
		super(context);
		this.context = context;
		setTitle("请输入验证码");
		codeInput = new EditText(context);
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new VerificationCodeClickListener(this));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(codeInput);
		layout.addView(confirm);
		setContentView(layout);
		// Built once with its message so it can be shown later while the code is checked.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在验证，请稍候");
	}

}
