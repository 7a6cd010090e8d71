/*
 * Calls OasSdk.callFun from a second thread and expects the work posted to the main looper:
 * nothing reaches OASISPlatform until the looper idles, then SHOW_WIDGET and HIDE_WIDGET run in
 * order as showMenu with true and false, and code 99 does nothing.
 */
package com.zensatra.dnd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensatra.dnd.Logs;
import com.zensatra.dnd.dnd;
import com.zensatra.dnd.sdk.impl.OasSdk;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AbstractSdkTest {

	@Test
	public void aCodeReachesItsHookOnTheUiThreadAndAnUnknownCodeNone() throws Exception {
		dnd activity = Robolectric.buildActivity(dnd.class).setup().get();
		final AbstractSdk sdk = new OasSdk();
		sdk.setContext(activity);
		// Cleared after launch and setContext so only the posted calls remain.
		ShadowLog.clear();

		Thread engine = new Thread(new Runnable() {
			@Override
			public void run() {
				sdk.callFun(AbstractSdk.SHOW_WIDGET, "");
				sdk.callFun(99, "");
				sdk.callFun(AbstractSdk.HIDE_WIDGET, "");
			}
		});
		engine.start();
		engine.join();
		assertTrue(Logs.platform().isEmpty());

		// Robolectric's paused main looper runs the posted tasks only when idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("showMenu [" + activity + ", 5, true]",
				"showMenu [" + activity + ", 5, false]"), Logs.platform());
	}
}
