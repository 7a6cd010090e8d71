/*
 * Sends OasTrackingSdk three known codes and two other ones and expects, in order, a trackEvent
 * named by the params, then trackOnResume and trackOnPause, with 99 and 116 sending nothing.
 */
package com.zensatra.dnd.trackingsdk.impl;

import static org.junit.Assert.assertEquals;

import com.zensatra.dnd.Logs;
import com.zensatra.dnd.dnd;
import com.zensatra.dnd.trackingsdk.AbstractTrackingSdk;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OasTrackingSdkTest {

	@Test
	public void codesReachThePlatformsTracking() {
		dnd activity = Robolectric.buildActivity(dnd.class).setup().get();
		AbstractTrackingSdk tracking = new OasTrackingSdk();
		tracking.setContext(activity);
		// Cleared after setContext so launch lines drop out; init is not called, and these methods
		// only need the activity.
		ShadowLog.clear();

		tracking.callFun(AbstractTrackingSdk.LOG_LEVEL, "level_5");
		tracking.callFun(AbstractTrackingSdk.LOG_ACTIVITY_RESUME, "");
		tracking.callFun(AbstractTrackingSdk.LOG_ACTIVITY_PAUSE, "");
		tracking.callFun(99, "outside");
		tracking.callFun(116, "outside");
		assertEquals(Arrays.asList("trackEvent [" + activity + ", level_5, null]",
				"trackOnResume [" + activity + "]", "trackOnPause [" + activity + "]"),
				Logs.platform());
	}
}
