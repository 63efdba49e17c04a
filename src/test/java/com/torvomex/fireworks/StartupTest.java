/*
 * Builds Startup from the manifest and checks that start-up reached the SDK: the application is a
 * DKApplication, Startup.instance is the new activity, and the GameMainActivity log shows the 5001
 * init answer and the bggameInit success message. It then sends INITVAULE with 3 and "4" through
 * the engine bridge and expects day1 to be 3 and day2 to be the string parsed to 4.
 */
package com.torvomex.fireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvomex.ndk.InterfaceForNDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Launch: Startup built from the manifest runs its start-up to the DK init answer. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	@Test
	public void launchRunsInitThroughToBdgameInit() {
		Startup startup = Robolectric.buildActivity(Startup.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof DKApplication);
		assertTrue(startup == Startup.instance);
		boolean initAnswered = false, adsInit = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameMainActivity")) {
			initAnswered |= item.msg.contains("\"function_code\":5001");
			adsInit |= item.msg.equals("bggameInit success");
		}
		assertTrue(initAnswered);
		assertTrue(adsInit);

		// The engine bridge now hands game calls to a CallProcessor.
		InterfaceForNDK.callJavaFunction(CallProcessor.INITVAULE, 3, "4");
		assertEquals(3, CallProcessor.day1);
		assertEquals(4, CallProcessor.day2);
	}
}
