/*
 * Drives the SDK facade under Robolectric. Each test fakes the network, SIM operator and shared
 * preferences through shadows, calls the service, then checks callback strings, toasts, dialogs,
 * logs and started activities. Answers reach the test through the cb lambda into got, and preInit
 * completions are counted in fin. The singleton instances are nulled by reflection around every
 * test, so getInstance builds fresh state, but static settings such as the DKSingleSDKSettings
 * fields are not reset and carry over between tests. Background work is awaited with waitFor,
 * which idles the main looper between polls.
 */
package com.bridetra.platform.single;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.bridetra.platform.single.DKPlatformSettings.SdkMode;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.config.parser.PayChannelParser;
import com.bridetra.platform.single.facade.SdkServiceImpl;
import com.bridetra.platform.single.item.*;
import com.bridetra.platform.single.item.GameInfo.*;
import com.bridetra.platform.single.net.bean.RecommendData;
import com.bridetra.platform.single.receiver.DKSingleAppReceiver;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.storage.ChannelManager;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.*;
import java.io.*;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The DK SDK's public calls (DKPlatform, SdkServiceImpl, receiver, pay channel config). Singletons reset per test. */
@RunWith(RobolectricTestRunner.class)
public class SdkServiceTest {
	/**
	 * JUnit creates a new instance for each test, so got and fin start at null and 0 every time.
	 */
	Activity act; Application app; SdkServiceImpl s; NetworkInfo ni; String got; int fin;
	IDKSDKCallBack cb = r -> got = r;

	@After public void reset() throws Exception {
		// Clears the private static instance field of each class, so the next getInstance call
		// builds a new object; each class must declare a field with exactly this name.
		for (Class<?> c : new Class<?>[] {SdkServiceImpl.class, DownloadRecordStore.class, ChannelManager.class}) {
			Field f = c.getDeclaredField("instance"); f.setAccessible(true); f.set(null, null);
		}
	}
	@Before public void setUp() throws Exception {
		// Runs before each test as well, so an instance left behind by an earlier test class
		// cannot leak in.
		reset();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		app = act.getApplication();
		s = SdkServiceImpl.getInstance();
		// Captures the default active network so that net(true) can restore it after net(false)
		// has cleared it.
		ni = cm().getActiveNetworkInfo();
	}
	ConnectivityManager cm() { return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE); }
	void net(boolean on) { shadowOf(cm()).setActiveNetworkInfo(on ? ni : null); }
	/**
	 * Sets the operator on both the application's and the activity's TelephonyManager, so the
	 * value is the same whichever context the SDK reads through.
	 */
	void op(String o) { for (Context c : new Context[] {app, act}) shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(o); }
	/**
	 * The finish callback increments fin, which lets a test count how many preInit calls
	 * completed, whichever path each one took.
	 */
	void pre(boolean land, DKCMMMData mm, DKCMGBData gb) { s.preInit(act, land, SdkMode.SDK_PAY, mm, gb, () -> fin++); }
	SharedPreferences.Editor rec() { return app.getSharedPreferences("dk_download_record", 0).edit(); }
	int recInt(String k) { return app.getSharedPreferences("dk_download_record", 0).getInt(k, 0); }
	/**
	 * Evaluates to 0, 1 or 2, the number of the two lottery checks that pass: 2 means both allow
	 * the lottery and 0 means both refuse it.
	 */
	int lot() { return (s.canShowLottery(act) ? 1 : 0) + (s.isLotteryAvailable() ? 1 : 0); }
	static ShadowLooper main() { return shadowOf(Looper.getMainLooper()); }
	static void toast(String t) { assertEquals(t, ShadowToast.getTextOfLatestToast()); }
	static AlertDialog dlg() { return ShadowAlertDialog.getLatestAlertDialog(); }
	/**
	 * Returns null until some alert dialog has been shown; after that, it returns the latest
	 * dialog's message text.
	 */
	static String msg() { return dlg() == null ? null : shadowOf(dlg()).getMessage().toString(); }
	static GameInfo gi(String fl, List<String> b, List<String> g, int lottery) { return new GameInfo(new FloatInfo(fl), new RecommendInfo(b, g), lottery); }
	static boolean logged(String tag, String part) {
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) if (i.msg.contains(part)) return true;
		return false;
	}
	static void waitFor(BooleanSupplier c) throws Exception {
		// Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so
		// posted results get delivered; the final assert fails if the condition never held.
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) { Thread.sleep(50); main().idle(); }
		assertTrue(c.getAsBoolean());
	}
	static void save(GameInfo g) throws Exception {
		// Writes a serialized RecommendData to the file the SDK uses as its recommendation cache,
		// creating the data directory first.
		File f = new File(Config.dataDir, Config.recommendDataFile); f.getParentFile().mkdirs();
		RecommendData d = new RecommendData(); d.setGameInfo(g);
		try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(f))) { o.writeObject(d); }
	}

	@Test public void initOnCmRunsMmInitThenMetaDataAndCreate() {
		// Operator 46000 sends init down the path that logs operator=cm with MM enabled.
		op("46000");
		// Answers at once with function_code 5001, which the cb lambda stores in got.
		DKPlatform.getInstance().init(act, true, SdkMode.SDK_PAY, new DKCMMMData("a", "k"), null, cb);
		assertEquals("{\"function_code\":5001}", got);
		assertTrue(logged("MmPayManager", "init operator=cm mm=true") && logged("MmPayManager", "queryPayChannel"));
		assertEquals(0, DKSingleSDKSettings.SCREEN_ORIENT);
		assertEquals("YOUR_DK_CHANNEL", DKSingleSDKSettings.SDK_CHANNELID);
		// dataDir is derived from the app id read from the manifest, so it ends in that id's
		// folder.
		assertTrue(Config.dataDir.endsWith("/data/YOUR_DK_APP_ID/"));
	}

	@Test public void preInitFinishesAtOnceOrAfterGbInitAndBadMetaDataChangesNothing() {
		// With land false the orientation becomes 1, and with no GB data preInit finishes at once.
		pre(false, new DKCMMMData("a", "k"), null);
		assertEquals(1, DKSingleSDKSettings.SCREEN_ORIENT);
		op("46000"); pre(true, null, null);
		// With no network and no operator, GB init is skipped, yet the finish callback still runs.
		net(false); op(""); pre(true, null, new DKCMGBData("1"));
		assertFalse(logged("GbSdkHelper", "init"));
		// With an operator and GB data present, GB init runs instead of MM init.
		op("46000"); pre(true, null, new DKCMGBData("1"));
		assertTrue(logged("GbSdkHelper", "init") && !logged("MmPayManager", "init"));
		// Four preInit calls so far, and each one finished exactly once.
		assertEquals(4, fin);
		// Renames the megjb native library out of the library path so that loading it fails.
		File lib = new File(System.getProperty("java.library.path"), System.mapLibraryName("megjb")), off = new File(lib + ".off");
		assertTrue(lib.renameTo(off));
		// The finally block restores the library even if preInit throws, so later tests can still
		// load it.
		try { pre(true, null, new DKCMGBData("1")); } finally { off.renameTo(lib); }
		// A failed library load still counts as finished.
		assertEquals(5, fin);
		// Without the dksdk_channel meta-data, loadMetaData changes nothing, so the app id and
		// sdkDir keep their earlier values.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("dksdk_channel");
		DKSingleSDKSettings.SDK_APPID = "old"; String dir = Config.sdkDir;
		s.loadMetaData(act);
		assertEquals("old", DKSingleSDKSettings.SDK_APPID);
		assertEquals(dir, Config.sdkDir);
	}

	@Test public void onCreateOfflineSeedsMdoAndUsesOnlyTodaysCache() throws Exception {
		op("46000"); net(false); pre(true, null, null);
		String key = app.getPackageName() + ".cm.mdo";
		save(gi("", null, null, 1));
		// A limit date from an earlier day marks the cached recommendation file as stale.
		rec().putString("dk_recommendgamedata_limit", "20000101").commit();
		s.onCreate();
		// Offline onCreate seeds the per-package mdo counter with 50 and sets the support flag to
		// 1.
		assertEquals(50, recInt(key));
		assertEquals(1, recInt("dk_flag_support_mdo"));
		// The stale cache file is removed in the background, so the test waits until it is gone.
		waitFor(() -> !new File(Config.dataDir, Config.recommendDataFile).exists());
		assertNull(s.getGameInfo());
		// With today's date key the cache counts as current, and the existing counter value 7 is
		// kept rather than reseeded.
		rec().putInt(key, 7).putString("dk_recommendgamedata_limit", Config.getDateKey()).commit();
		save(gi("", null, null, 1));
		s.onCreate();
		assertEquals(7, recInt(key));
		// Game info is loaded from the saved file asynchronously, so the test waits for it.
		waitFor(() -> s.getGameInfo() != null);
	}

	@Test public void payChecksItsInputsThenOpensThePayCentre() {
		GamePropsInfo p = new GamePropsInfo("1", "2", "t", "ok1");
		DKCMMMData mm = new DKCMMMData("a", "k");
		// Each of these calls lacks one required argument: the callback, the activity or the
		// props.
		s.pay(act, p, null, null, null, null); s.pay(null, p, null, null, null, cb); s.pay(act, null, null, null, null, cb);
		s.pay(act, new GamePropsInfo("1", "2", "t", "bad data!"), null, null, null, cb);
		// Only the last answer is kept in got; the bad props data yields 3015.
		assertEquals("{\"function_status_code\":3015}", got);
		// None of the rejected calls started the pay centre.
		assertNull(shadowOf(app).getNextStartedActivity());
		// While PHONE_MNC is cm, the MM data travels in the intent; under cu, the intent leaves it
		// out.
		DKSingleSDKSettings.PHONE_MNC = "cm";
		DKPlatform.getInstance().invokePayCenterActivity(act, p, null, mm, null, cb);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(DKContainerActivity.class.getName(), i.getComponent().getClassName());
		// View id 1 is the value the container receives for this pay call.
		assertEquals(1, i.getIntExtra("sdk_view_id", 0));
		assertTrue(i.hasExtra("cp_to_bridetra_data") && i.hasExtra("cm_mm_data") && !i.hasExtra("cm_mdo_data"));
		DKSingleSDKSettings.PHONE_MNC = "cu";
		s.pay(act, p, null, mm, null, cb);
		assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("cm_mm_data"));
	}

	@Test public void lotteryNeedsNetworkDataStateOneAndNoBlockingStateToday() {
		// The key is the date key plus a fixed suffix, so a stored lottery state applies only to
		// the day it was written.
		String day = Config.getDateKey() + "share_lottery_state";
		s.setAppContext(act); net(false);
		s.showLottery(act, cb);
		// Offline, showLottery only toasts and both checks refuse.
		toast("无网络,请检查网络后重试");
		assertEquals(0, lot());
		net(true);
		s.showLotteryWithCallback(cb);
		toast("数据加载中,请稍后再试");
		// With network but no game info, showing only toasts that data is loading, yet both checks
		// pass.
		assertEquals(2, lot());
		s.setGameInfo(gi("", null, null, 0));
		s.showLottery(act, cb);
		// Lottery value 0 in the game info ends the lottery, and both checks refuse.
		toast("抽奖活动已结束");
		assertEquals(0, lot());
		// None of the toast paths above answered the callback.
		assertNull(got);
		s.setGameInfo(gi("", null, null, 1));
		// A stored state of 6005 for today does not block the lottery.
		rec().putInt(day, 6005).commit();
		assertEquals(2, lot());
		s.showLotteryWithCallback(cb);
		// Showing the lottery answers 6004, and afterwards both checks refuse.
		assertEquals("{\"function_status_code\":6004}", got);
		assertEquals(0, lot());
		// A stored state of 6001 keeps both checks refusing as well.
		rec().putInt(day, 6001).commit();
		assertEquals(0, lot());
	}

	@Test public void delayedInitCachePauseShowRecommendationsInOrder() throws Exception {
		pre(true, null, null);
		s.setGameInfo(gi("F", asList("b1", "b2"), asList("g"), 1));
		DKPlatform.getInstance().bdgameInit(act, cb);
		// bdgameInit answers an empty string at once; the float dialog appears only later.
		assertEquals("", got);
		Thread.sleep(4000); main().idle();
		assertNull(dlg());
		waitFor(() -> "F".equals(msg()));
		// Pause is tried offline, then the network is restored for the steps that follow.
		got = null; net(false); s.pause(act, cb); net(true);
		SharedPreferences sp = app.getSharedPreferences("isShow", 0);
		// While isBanShowFinish is false, pause shows nothing and never answers.
		sp.edit().putBoolean("isBanShowFinish", false).commit();
		s.pause(act, cb);
		assertNull(got);
		sp.edit().putBoolean("isBanShowFinish", true).commit();
		// Once it is true, pause shows the b list joined by newlines and answers an empty string.
		s.pause(act, cb);
		assertEquals("b1\nb2", msg());
		assertEquals("", got);
		s.setGameInfo(new GameInfo(null, new RecommendInfo(null, asList("g")), 1));
		// Game info with no float and only a g list leaves the earlier b dialog as the latest one,
		// and pause is still reported.
		s.initFromCache(act); s.pause(act, cb);
		assertEquals("b1\nb2", msg());
		assertTrue(logged("EventReporter", "report pause"));
		s.setGameInfo(null);
		// With no game info in memory, initFromCache reads the saved file and shows its b list.
		save(gi("", asList("c"), null, 1));
		s.initFromCache(act);
		assertEquals("c", msg());
		// Float info without any recommendations still answers an empty string on pause.
		s.setGameInfo(new GameInfo(new FloatInfo("F"), null, 1)); got = null;
		s.pause(act, cb);
		assertEquals("", got);
	}

	@Test public void orderQueryUploadExitAndLifecycle() throws Exception {
		s.queryOrderStatus(act, "", 10, cb); s.queryOrderStatus(act, "o1", 10, null);
		s.queryOrderStatus(act, "o1", 1000, cb);
		// The query answers after exactly the given delay: nothing at 999 ms, then 3014 carrying
		// the order id at 1000 ms.
		main().idleFor(999, MILLISECONDS);
		assertNull(got);
		// The two earlier calls, one with an empty order id and one with a null callback, produced
		// no answer.
		main().idleFor(1, MILLISECONDS);
		assertEquals("{\"function_status_code\":3014,\"function_data\":\"o1\"}", got);
		s.submitPendingData(act, cb);
		waitFor(() -> "".equals(got));
		// The upload log reports the count of every installed package.
		assertTrue(logged("AppUploader", "upload " + app.getPackageManager().getInstalledPackages(0).size() + " apps"));
		got = null;
		// A null activity shows no exit dialog.
		s.exit(null, cb);
		assertNull(dlg());
		DKPlatform.getInstance().bdgameExit(act, cb);
		// Confirming the exit dialog answers an empty string once the looper runs.
		dlg().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		main().idle();
		assertEquals("", got);
		s.onStart(act); s.onStop(act);
		assertTrue(logged("EventTracker", "onStart") && logged("EventTracker", "onStop"));
	}

	@Test public void receiverTracksInstallsOfDownloadedPackagesOnly() {
		s.setAppContext(app);
		// Only com.x.game has a download record.
		app.getSharedPreferences("dk_download_record", 0).edit().putLong("com.x.game", 9).commit();
		DKSingleAppReceiver r = new DKSingleAppReceiver();
		// Sends install events for a recorded name, an unrecorded name and an empty name, then a
		// null intent.
		for (String d : new String[] {"com.x.game", "com.y.other", ""}) r.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + d)));
		r.onReceive(app, null);
		// Exactly one install is tracked: the one for the recorded package.
		assertEquals(1, ShadowLog.getLogsForTag("EventTracker").stream().filter(l -> l.msg.startsWith("track install_num")).count());
		assertTrue(logged("DKSingleAppReceiver", "intent == null") && logged("DKSingleAppReceiver", "data <="));
	}

	@Test public void shippedPayChannelConfigParsesToChannels() throws Exception {
		// Finds the shipped raw resource by name, and it must parse to at least one channel.
		try (InputStream in = act.getResources().openRawResource(ResourceLookup.getRawId(act, "paychannel_refined"))) {
			Object r = new PayChannelParser().parse(new String(in.readAllBytes(), "UTF-8"));
			assertFalse(((PayChannelParser.PayChannelResult) r).getChannels().isEmpty());
		}
	}
}
