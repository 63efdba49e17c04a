/*
 * Runs YPPurchase orders end to end and checks the rules behind them: argument validation, SIM
 * readiness, app info trimming, code texts and config parsing. Billing answers reach the listener
 * as code and map pairs in a blocking queue, and next waits up to 5 s for one. The PurchaseManager
 * initialized flag, the YPPurchase instance and the paid state are reset before each test, and
 * global reads PurchaseGlobal's private fields by reflection.
 */
package mm.yp.purchasesdk;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mm.yp.purchasesdk.auth.AuthChecker;
import mm.yp.purchasesdk.util.PurchaseGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xml.sax.SAXException;

/** Orders through YPPurchase end to end, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class YPPurchaseTest {
	private Activity act;
	private final BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
	private final OnSMSPurchaseListener l = (c, m) -> got.add(new Object[] { c, m });

	// Statics outlive a test in this sandbox: start each from a fresh SDK.
	@Before
	public void setUp() throws Exception {
		field(PurchaseManager.class, "initialized").set(null, false);
		field(YPPurchase.class, "instance").set(null, null);
		AuthChecker.setPaid(false);
		act = Robolectric.buildActivity(Activity.class).setup().get();
		sim(TelephonyManager.SIM_STATE_READY);
	}

	private void sim(int s) {
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(s);
	}

	private static Field field(Class<?> c, String n) throws Exception {
		Field f = c.getDeclaredField(n);
		f.setAccessible(true);
		return f;
	}

	private static Object global(String n) throws Exception {
		return field(PurchaseGlobal.class, n).get(null);
	}

	private Object[] next() throws Exception {
		// Fails with a message after 5 s instead of hanging when no result arrives.
		Object[] r = got.poll(5, SECONDS);
		assertNotNull("no billing result", r);
		return r;
	}

	private void order(String pc, String cpID) throws Exception {
		YPPurchase.getInstance().order(act, pc, l, "p", cpID);
	}

	@Test
	public void paidOrderReportsOrderedPaycodeAndTradeId() throws Exception {
		AuthChecker.setPaid(true);
		order("30000000001", "u");
		Object[] r = next();
		// Code 1001 comes with a map holding the ordered paycode and a trade id.
		assertEquals(1001, r[0]);
		HashMap m = (HashMap) r[1];
		assertEquals("30000000001", m.get("Paycode"));
		assertNotNull(m.get("TradeID"));
	}

	@Test
	public void unpaidOrderReportsCodeWithoutMap() throws Exception {
		// The cpID is accepted because it trims to 16 digits; a 17-digit cpID throws below.
		order("30000000001", "  1234567890123456  ");
		Object[] r = next();
		assertEquals(PurchaseCode.NOT_PAID, r[0]);
		// An unpaid answer carries no map.
		assertNull(r[1]);
	}

	@Test
	public void simNotReadyFailsInitUntilItIs() throws Exception {
		sim(TelephonyManager.SIM_STATE_ABSENT);
		// With the SIM absent, init answers 1105 with no map and logs under onBillingfinish.
		order("1", null);
		assertArrayEquals(new Object[] { 1105, null }, next());
		assertFalse(ShadowLog.getLogsForTag("onBillingfinish").isEmpty());
		// getPayInfo returns null and also answers 1105 on the listener.
		assertNull(YPPurchase.getInstance().getPayInfo(act, "1", l));
		assertArrayEquals(new Object[] { 1105, null }, next());
		sim(TelephonyManager.SIM_STATE_READY);
		// Once the SIM is ready, init passes and the order reaches the unpaid result.
		order("1", null);
		assertEquals(PurchaseCode.NOT_PAID, next()[0]);
	}

	@Test
	public void getPayInfoCarriesStatusCode() throws Exception {
		// The status travels inside the returned info, and the listener is never called.
		assertEquals(PurchaseCode.NOT_PAID, YPPurchase.getInstance().getPayInfo(act, "1", l).getStatusCode());
		assertTrue(got.isEmpty());
	}

	@Test
	public void badArgumentsThrow() throws Exception {
		YPPurchase p = YPPurchase.getInstance();
		Context app = act.getApplicationContext();
		// Each call breaks one rule: a non-activity context, a null listener, a blank paycode, a
		// 17-character cpID, a blank app id or a null key; none of them reaches the listener.
		assertThrows(Exception.class, () -> p.order(app, "1", l, null, null));
		assertThrows(Exception.class, () -> p.order(act, "1", null, null, null));
		assertThrows(Exception.class, () -> p.order(act, " ", l, null, null));
		assertThrows(Exception.class, () -> p.order(act, "1", l, null, "12345678901234567"));
		assertThrows(Exception.class, () -> p.getPayInfo(app, "1", l));
		assertThrows(Exception.class, () -> p.getPayInfo(act, "1", null));
		assertThrows(Exception.class, () -> p.getPayInfo(act, "", l));
		assertThrows(Exception.class, () -> p.setAppInfo(" ", "k"));
		assertThrows(Exception.class, () -> p.setAppInfo("a", null));
		assertTrue(got.isEmpty());
	}

	@Test
	public void appInfoTrimmedAndCodeTexts() throws Exception {
		// Both values are stored trimmed.
		YPPurchase.getInstance().setAppInfo(" id ", " key ");
		assertEquals("id", global("appId"));
		assertEquals("key", global("appKey"));
		Set<String> texts = new HashSet<>();
		// Six codes, including the unknown 9, give 12 distinct texts, so no two codes share a
		// reason or description and no reason equals a description.
		for (int c : new int[] { 1001, 1105, 1200, 1210, PurchaseCode.NOT_PAID, 9 }) {
			texts.add(YPPurchase.getReason(c));
			texts.add(YPPurchase.getDescription(c));
		}
		assertEquals(12, texts.size());
	}

	/**
	 * Builds a config whose aliasName entry carries name and paycode 300, and whose aliasChannel
	 * entry maps alias ch to put channel put.
	 */
	private static String cfg(String name, String ch, String put) {
		return "<r><AppName>Fireworks</AppName><ProgramId>1</ProgramId><ChannelCode>2</ChannelCode>"
				+ "<aliasName><alias name=\"" + name + "\" paycode=\"300\"/></aliasName>"
				+ "<aliasChannel><alias name=\"" + ch + "\" putchannel=\"" + put + "\"/></aliasChannel></r>";
	}

	@Test
	public void parseInfoMatchesAliasesByName() throws Exception {
		PurchaseGlobal.setContext(act);
		PurchaseGlobal.setPutChannel("5");
		PurchaseGlobal.setAliasPaycode(null);
		// An alias name that differs from AppName returns 1210 and changes neither the put channel
		// nor the alias paycode.
		assertEquals(1210, PurchaseManager.parseInfo(cfg("Other", "5", "7")));
		assertEquals("5", PurchaseGlobal.getPutChannel());
		assertNull(global("aliasPaycode"));
		// The alias name matches after trimming, so paycode 300 is stored, and the channel alias 5
		// equals the current put channel, which therefore becomes 7.
		assertEquals(0, PurchaseManager.parseInfo(cfg(" Fireworks ", "5", "7")));
		assertEquals("300", global("aliasPaycode"));
		assertEquals("7", PurchaseGlobal.getPutChannel());
		// 1296 is out of setPutChannel's range, so the channel stays 7, the error is logged with
		// its throwable, and parsing still returns 0.
		assertEquals(0, PurchaseManager.parseInfo(cfg("Fireworks", "7", "1296")));
		assertEquals("7", PurchaseGlobal.getPutChannel());
		assertNotNull(ShadowLog.getLogsForTag("PurchaseManager").stream().filter(i -> i.throwable != null).findAny().orElse(null));
		// Malformed XML propagates a SAXException instead of returning a code.
		assertThrows(SAXException.class, () -> PurchaseManager.parseInfo("<r>"));
	}

	@Test
	public void initWithoutConfigFlagsItMissing() throws Exception {
		PurchaseGlobal.setContext(act);
		PurchaseGlobal.setConfigMissing(false);
		// Init still returns 0 without a config but sets configMissing to true.
		assertEquals(0, PurchaseManager.init(act));
		assertEquals(Boolean.TRUE, global("configMissing"));
	}
}
