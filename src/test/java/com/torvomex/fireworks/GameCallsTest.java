/*
 * Launches Startup with a chosen SIM operator and wraps its RechargeCallback to record every
 * answer, then drives game calls through InterfaceForNDK.callJavaFunction. ShadowNdk replaces
 * callCppFunction, so each message back to the engine is recorded as "id,tag,msg" and never
 * reaches native code. Pay tests build the DKContainerActivity from the started intent, click its
 * buttons, and check both the answers and what the engine was told; AuthChecker.setPaid decides
 * whether an order counts as paid.
 */
package com.torvomex.fireworks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.torvomex.ndk.InterfaceForNDK;

import java.util.ArrayList;
import java.util.List;

import mm.yp.purchasesdk.auth.AuthChecker;
import mm.yp.purchasesdk.util.PurchaseGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's calls through the engine bridge, from a launched Startup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameCallsTest.ShadowNdk.class)
public class GameCallsTest {
	@Implements(InterfaceForNDK.class)
	public static class ShadowNdk {
		/**
		 * Static, so it collects calls from every activity; it is cleared before each test.
		 */
		static final List<String> told = new ArrayList<>();

		@Implementation
		protected static void callCppFunction(int id, int tag, String msg) {
			told.add(id + "," + tag + "," + msg);
		}
	}

	private final List<String> answers = new ArrayList<>();
	private Startup startup;

	@Before
	public void reset() {
		ShadowNdk.told.clear();
		// setPaid is static state, so every test starts unpaid.
		AuthChecker.setPaid(false);
	}

	private ActivityController<Startup> launch(boolean cm) {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// Operator 46000 or none; the SIM is set ready in both cases.
		shadowOf(tm).setSimOperator(cm ? "46000" : "");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		ActivityController<Startup> c = Robolectric.buildActivity(Startup.class).setup();
		startup = c.get();
		final IDKSDKCallBack game = startup.RechargeCallback;
		// The wrapper records each answer and then passes it to the game's own callback, so the
		// game still reacts.
		startup.RechargeCallback = r -> { answers.add(r); game.onResponse(r); };
		return c;
	}

	private Activity payCentre(boolean cm, int id) {
		launch(cm);
		// The call id picks the item; idling lets any posted work start the pay centre before the
		// intent is read.
		InterfaceForNDK.callJavaFunction(id, 0, "");
		shadowOf(getMainLooper()).idle();
		Intent i = shadowOf(startup).getNextStartedActivity();
		assertEquals(DKContainerActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(DKContainerActivity.class, i).setup().get();
	}

	private View view(Activity a, String text) {
		// Searches only the direct children of the content view's first child, each cast to
		// TextView, and returns null when no text matches exactly.
		ViewGroup g = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		for (int k = 0; k < g.getChildCount(); k++) {
			if (((TextView) g.getChildAt(k)).getText().toString().equals(text)) {
				return g.getChildAt(k);
			}
		}
		return null;
	}

	private void click(Activity a, String text) throws InterruptedException {
		view(a, text).performClick();
		// Polls up to about 5 s for the activity to finish, idling the main looper so the pay
		// result is delivered.
		for (int k = 0; k < 500 && !a.isFinishing(); k++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(a.isFinishing());
	}

	@Test
	public void buyShowsItemAndPaidOrderTellsGame() throws Exception {
		Activity pc = payCentre(true, 1);
		assertNotNull(view(pc, "神奇果实大礼包"));
		assertNotNull(view(pc, "价格：20"));
		AuthChecker.setPaid(true);
		click(pc, "支付");
		// Item 1 puts this paycode into PurchaseGlobal.
		assertEquals("022288000", PurchaseGlobal.getPaycode());
		// A paid order answers 3010, and only then does the engine hear id 1 with tag 0.
		assertTrue(answers.get(0), answers.get(0).contains("\"function_status_code\":3010"));
		assertEquals(List.of("1,0,"), ShadowNdk.told);
	}

	@Test
	public void unpaidOrCancelledOrNoCmTellsGameNothing() throws Exception {
		Activity pc = payCentre(true, 3);
		assertNotNull(view(pc, "解锁烟花"));
		assertNotNull(view(pc, "价格：4"));
		click(pc, "支付");
		// Unpaid answers 3014 and cancel answers 3015.
		click(payCentre(true, 3), "取消");
		AuthChecker.setPaid(true);
		// Without operator 46000, the order answers 3014 even though it is paid.
		click(payCentre(false, 3), "支付");
		assertEquals(List.of("{\"function_status_code\":3014}", "{\"function_status_code\":3015}",
				"{\"function_status_code\":3014}"), answers);
		// Only a successful order tells the engine anything.
		assertTrue(ShadowNdk.told.isEmpty());
	}

	@Test
	public void exitConfirmedTellsGame() {
		launch(false);
		// MYNOTI with 300 stores 300 as restTime and opens an exit dialog; the engine hears 14
		// only after the dialog is confirmed.
		InterfaceForNDK.callJavaFunction(CallProcessor.MYNOTI, 300, "");
		shadowOf(getMainLooper()).idle();
		assertEquals(300, CallProcessor.restTime);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertTrue(ShadowNdk.told.isEmpty());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("14,0,"), ShadowNdk.told);
	}

	@Test
	public void initMusicAndMoreGameCalls() {
		launch(false);
		InterfaceForNDK.callJavaFunction(CallProcessor.INITGAME, 0, "");
		InterfaceForNDK.callJavaFunction(CallProcessor.ENABLEMUSIC, 0, "");
		InterfaceForNDK.callJavaFunction(CallProcessor.MOREGAME, 0, "");
		shadowOf(getMainLooper()).idle();
		// INITGAME sends 15 with tag 2 and MOREGAME sends 13, while ENABLEMUSIC sends nothing and
		// no activity starts.
		assertEquals(List.of("15,2,1.5.3", "13,0,"), ShadowNdk.told);
		assertNull(shadowOf(startup).getNextStartedActivity());
	}

	@Test
	public void lifecycleRunsToDestroy() {
		launch(false).pause().stop().destroy();
		List<String> m = new ArrayList<>();
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			m.add(l.tag + ":" + l.msg);
		}
		// Expects the analytics resume and pause logs and the SuspendWindow stop log among all the
		// logs.
		assertTrue(m.toString(), m.containsAll(List.of("TalkingDataGA:onResume Startup",
				"TalkingDataGA:onPause Startup", "SuspendWindow:stop")));
		assertTrue(startup.isDestroyed());
	}
}
