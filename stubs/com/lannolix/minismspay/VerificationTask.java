// Stands in for the verification-code service. It sends nothing and answers "not verified".
package com.lannolix.minismspay;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

final class VerificationTask implements Runnable {
	private EnterVerificationCodeDialog dialog;

	VerificationTask(EnterVerificationCodeDialog d) {
		this.dialog = d;
	}

	@Override
	public void run() {
		Log.i("VerificationTask", "would verify code " + dialog.verificationCode);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dialog.progressDialog.dismiss();
				Toast.makeText(dialog.context, "验证码验证失败", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

}
