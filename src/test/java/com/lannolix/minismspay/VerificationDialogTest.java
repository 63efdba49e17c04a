/*
 * Checks the verification-code dialog: submit shows it, fills codeInput and clicks the second
 * child of the input's parent. A code that is six characters long after trimming starts
 * verification, shown by the progress dialog, which later closes with a failure toast. Other
 * lengths only toast and never show progress.
 */
package com.lannolix.minismspay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The verification-code dialog: code length check, then the verification stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VerificationDialogTest {
	EnterVerificationCodeDialog d = new EnterVerificationCodeDialog(
			Robolectric.buildActivity(Activity.class).setup().get());

	private void submit(String code) {
		d.show();
		d.codeInput.setText(code);
		((ViewGroup) d.codeInput.getParent()).getChildAt(1).performClick();
	}

	@Test
	public void sixCharCodeIsVerified() throws Exception {
		submit(" 12345a ");
		assertTrue(d.progressDialog.isShowing());
		// Waits up to 5 s, idling the main looper so the background result can close the progress
		// dialog.
		for (int i = 0; i < 100 && d.progressDialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(d.progressDialog.isShowing());
		assertEquals("验证码验证失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherLengthsAskForCorrectCode() {
		// After trimming these are 5 and 7 characters long, so both are rejected.
		for (String code : new String[] {"12345", " 1234567 "}) {
			submit(code);
			assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
			assertFalse(d.progressDialog.isShowing());
			ShadowToast.reset();
		}
	}
}
