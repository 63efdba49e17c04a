/*
 * Tests the pay-option SDK with the test class itself acting as both listeners: each callback
 * appends text such as "cancel7" to calls, a synchronized Vector that key polls while it waits.
 * The UnitedPay singleton is nulled by reflection around each test. Helpers idle the main looper
 * before reading the latest alert dialog, so clicks and back presses have taken effect; key opens
 * the activation dialog, submits a key and waits for one expected answer.
 */
package com.torvomex.pay;

import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.torvomex.fireworks.CallProcessor;
import com.torvomex.fireworks.Startup;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Pay-option SDK: option dialog, activation code, provider code, demo, game listener. */
@RunWith(RobolectricTestRunner.class)
public class UnitedPayTest implements UnitedListener, VerificationListener {
	final Vector<String> calls = new Vector<>();
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	@After
	public void resetSingleton() throws Exception {
		Field f = UnitedPay.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	public void init() { calls.add("init"); }
	public void pay(int code, int id) { calls.add("pay" + code + " " + id); }
	public void succeed(int id) { calls.add("succeed" + id); }
	public void invalid(int id) { calls.add("invalid" + id); }
	public void failed(int id) { calls.add("failed" + id); }
	public void back(int id) { calls.add("back" + id); }
	public void cancel(int id) { calls.add("cancel" + id); }

	private UnitedPay pay() {
		// Uses this test as both listeners; id 7 is the number every listener answer carries.
		UnitedPay up = UnitedPay.getInstance(activity, this, this);
		up.pay("道具", 5, 7);
		return up;
	}

	private AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(int which) {
		dialog().getButton(which).performClick();
		// Idles again so the click's result is shown before the next read.
		dialog();
	}

	private void back() {
		dialog().onBackPressed();
		dialog();
	}

	private void key(String key, String answer) throws Exception {
		click(BUTTON_NEUTRAL);
		((EditText) shadowOf(dialog()).getView()).setText(key);
		click(BUTTON_POSITIVE);
		// Polls up to 15 s without idling; removing the answer lets a later key call wait for the
		// same text again.
		for (int i = 0; i < 300 && !calls.contains(answer); i++) Thread.sleep(50);
		assertTrue(calls.remove(answer));
		// After each key attempt, the option dialog with the item text is back.
		assertEquals("道具", shadowOf(dialog()).getMessage());
	}

	@Test
	public void smsOptionPaysWithProviderCode() {
		// Subscriber 460011 starts with 46001, which gives provider code 3, so the SMS option
		// reports pay3 for id 7.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("460011");
		pay();
		AlertDialog d = dialog();
		assertEquals("提示", shadowOf(d).getTitle());
		assertEquals("道具", shadowOf(d).getMessage());
		click(BUTTON_POSITIVE);
		assertEquals("[init, pay3 7]", calls.toString());
	}

	@Test
	public void optionDialogOnceAtATimeKeyBackCancel() {
		pay();
		UnitedPay up = pay();
		dialog();
		up.pay("其他", 1, 8);
		// Repeated pay calls while a dialog is up show no second dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		click(BUTTON_NEUTRAL);
		assertEquals("请输入激活码", shadowOf(dialog()).getTitle());
		up.pay("其他", 1, 8);
		// Back from the activation dialog reports back7 and returns to the option dialog, while
		// the negative button and back on the option dialog each report cancel7.
		back();
		assertEquals("道具", shadowOf(dialog()).getMessage());
		click(BUTTON_NEGATIVE);
		pay();
		back();
		assertEquals("[init, back7, cancel7, cancel7]", calls.toString());
	}

	@Test
	public void keyRefusedByServer() throws Exception {
		// Runs a local key server on port 80 and stops it in finally, so the port is freed even if
		// the assertion fails.
		HttpServer server = keyserver.KeyServer.start(80);
		try {
			pay();
			key("abc 激活", "invalid7");
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void emptyKeyInvalidAndNoServerFailed() throws Exception {
		pay();
		// A blank key is invalid without any server, while a non-blank key fails when no server
		// answers.
		key("  ", "invalid7");
		key("abc", "failed7");
	}

	@Test
	public void providerCodes() {
		TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
		String[] ids = {"46000", "46002", "46007", "46003", "46005", "46001", "46006", "46004"};
		int[] codes = {1, 1, 1, 2, 2, 3, 3, 1};
		// Serial prefix 8986001 lets the subscriber id decide, using its first five digits; for
		// example, 46003 gives 2.
		shadowOf(tm).setSimSerialNumber("8986001");
		for (int i = 0; i < ids.length; i++) {
			shadowOf(tm).setSubscriberId(ids[i] + "123");
			assertEquals(ids[i], codes[i], UnitedPay.getProviderCode(activity));
		}
		// With no subscriber id the result is 1, but once the serial becomes 8986011 it is 0.
		shadowOf(tm).setSubscriberId(null);
		assertEquals(1, UnitedPay.getProviderCode(activity));
		shadowOf(tm).setSimSerialNumber("8986011");
		assertEquals(0, UnitedPay.getProviderCode(activity));
	}

	@Test
	public void demoTouchOpensOptionDialog() {
		Activity demo = Robolectric.buildActivity(UnitedSDKDemo.class).setup().get();
		// A touch-down on the demo opens the option dialog with its test item, and init is logged
		// first.
		demo.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("联合计费测试（0元/条）", shadowOf(dialog()).getMessage());
		assertEquals("init", ShadowLog.getLogsForTag("UnitedSDK").get(0).msg);
	}

	@Test
	public void listenerSendsBuyToStartup() {
		Startup s = Robolectric.buildActivity(Startup.class).setup().get();
		Handler h = s.myHandler;
		s.myHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				calls.add(m.getData().getString("str") + m.getData().getInt("type"));
				h.handleMessage(m);
			}
		};
		// Even with null arguments, getInstance returns an instance whose pay(2) sends Startup a
		// message; the wrapped handler records its str followed by CallProcessor.m_id.
		UnitedPay.getInstance(null, null, null).pay(2);
		dialog();
		assertEquals("[BAIDU" + CallProcessor.m_id + "]", calls.toString());
	}
}
