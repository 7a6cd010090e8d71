/*
 * Shows the engine-side calls in order: the helper, OasSdk and OasTrackingSdk each get the
 * activity through setContext before init or callFun. It then checks the layout, the GL stencil
 * size, the writeable path and the first platform call.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensatra.dnd.sdk.AbstractSdk;
import com.zensatra.dnd.sdk.impl.OasSdk;
import com.zensatra.dnd.trackingsdk.AbstractTrackingSdk;
import com.zensatra.dnd.trackingsdk.impl.OasTrackingSdk;

import java.io.File;
import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches dnd as Android does, then plays the engine's part, printing what the
 * stand-ins are handed. It also checks the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchesAndTakesTheEnginesCalls() throws Exception {
		// Sends every Log line to standard output, so the calls print as they happen.
		ShadowLog.stream = System.out;
		dnd activity = Robolectric.buildActivity(dnd.class).setup().get();

		// The engine's part: it creates the helper objects with the activity and sends them calls.
		Context context = (Context) dnd.getJavaActivity();
		AndroidHelper helper = new AndroidHelper();
		helper.setContext(context);
		AbstractSdk sdk = new OasSdk();
		sdk.setContext(context);
		sdk.init();
		AbstractTrackingSdk tracking = new OasTrackingSdk();
		tracking.setContext(context);
		tracking.init("");
		sdk.callFun(AbstractSdk.LOGIN, "");
		tracking.callFun(AbstractTrackingSdk.LOG_LOGIN, "login");
		helper.callFun(AndroidHelper.SHOW_LOG, "engine started");

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(content.getChildAt(1) instanceof LinearLayout);
		// GLSurfaceView keeps its config chooser in a private field, so reflection reads the
		// chooser's stencil size, expected to be 8 bits.
		Field chooser = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
		chooser.setAccessible(true);
		Object sizes = chooser.get(content.getChildAt(0));
		Field stencil = sizes.getClass().getDeclaredField("mStencilSize");
		stencil.setAccessible(true);
		assertEquals(8, stencil.getInt(sizes));
		assertEquals(activity.getFilesDir().getPath(), dnd.m_strWriteablePath);
		// Launch is expected to set the writeable path to the files directory and make its cache
		// subfolder.
		assertTrue(new File(dnd.m_strWriteablePath, "cache").isDirectory());
		// The log is not cleared in this test, so trackOnCreate is expected to be the very first
		// platform line.
		assertTrue(Logs.platform().get(0).startsWith("trackOnCreate"));
	}
}
