/*
 * Checks the code typed into an EnterVerificationCodeDialog when clicked, and starts
 * VerificationTask on a background thread.
 */
package com.lannolix.minismspay;

import android.view.View;
import android.widget.Toast;

final class VerificationCodeClickListener implements View.OnClickListener {
	private EnterVerificationCodeDialog dialog;

	VerificationCodeClickListener(EnterVerificationCodeDialog d) {
		this.dialog = d;
	}

	@Override
	public final void onClick(View v) {
		// The trimmed text is stored on the dialog itself before the task is built from that
		// dialog.
		dialog.verificationCode = dialog.codeInput.getText().toString().trim();

		// Anything other than exactly six characters, including empty input, only shows a toast
		// and starts nothing.
		if (dialog.verificationCode.length() != 6) {
			Toast.makeText(dialog.context, "请输入正确的验证码", Toast.LENGTH_SHORT)
					.show();
		} else {
			dialog.progressDialog.show();
			new Thread(new VerificationTask(dialog)).start();

		}

	}

}
