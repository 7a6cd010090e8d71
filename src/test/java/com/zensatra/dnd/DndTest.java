/*
 * Launches dnd through Robolectric and checks what it sends to the engine and to OASISPlatform
 * across the lifecycle, how the back key asks for the exit dialog, the static device facts the
 * engine reads, the browser intent, and the web view's placement, loading and removal. Each test
 * sees only the log lines its own steps produce, as launch clears them after setup.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DndTest {

	private ActivityController<dnd> controller;
	private dnd activity;

	@Before
	public void launch() {
		// setup runs create, start and resume, which is why the log is cleared afterwards.
		controller = Robolectric.buildActivity(dnd.class).setup();
		activity = controller.get();
		ShadowLog.clear();
	}

	@Test
	public void lifecycleReachesTheEngineAndTracking() {
		// restart is expected to report both sdkOnRestart and sdkOnStart, and the platform gets
		// trackOnStart for each, so it appears twice in a row below.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList(
				"nativeCallJava sdkOnPause 8", "nativeCallJava trackingSdkOnPause 114",
				"nativeCallJava sdkOnStop 14",
				"nativeCallJava sdkOnRestart 17", "nativeCallJava sdkOnStart 18",
				"nativeCallJava onResume 9", "nativeCallJava trackingSdkOnResume 113",
				"nativeCallJava sdkOnPause 8", "nativeCallJava trackingSdkOnPause 114",
				"nativeCallJava sdkOnStop 14",
				"nativeCallJava sdkOnDestroy 15"), Logs.engine());
		List<String> tracked = Logs.platform();
		String[] calls = { "trackOnPause", "trackOnStop", "trackOnStart", "trackOnStart",
				"trackOnResume", "trackOnPause", "trackOnStop", "trackOnDestroy" };
		assertEquals(calls.length, tracked.size());
		for (int i = 0; i < calls.length; i++) {
			// Only prefixes are compared, the name plus a space, since each line ends with the
			// activity's text.
			assertTrue(tracked.get(i), tracked.get(i).startsWith(calls[i] + " "));
		}
	}

	@Test
	public void backKeyAsksForTheExitDialogOnlyWithoutAWebView() {
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// BACK with no web view returns false and asks the engine for the exit dialog; the back
		// key with a web view open and a volume key both add nothing, leaving one engine line.
		assertEquals(Arrays.asList("nativeCallJava SHOW_EXITGAME_DIALOG 10000"), Logs.engine());

		activity.displayWebView(0, 0, 100, 100);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.removeWebView();
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(1, Logs.engine().size());
	}

	@Test
	public void deviceFactsForTheEngine() {
		assertEquals(activity.getFilesDir().getPath(), dnd.GetWriteablePath());
		assertEquals("com.pt.android.dnd", dnd.getPackName());
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
				dnd.GetExternalFilesDir());
		assertNotNull(dnd.getMacAddr());
		String uuid = new String(dnd.getUUID());
		// getUUID is expected to give the same 40-character value on each call, ending in 0000.
		assertEquals(40, uuid.length());
		assertTrue(uuid.endsWith("0000"));
		assertEquals(uuid, new String(dnd.getUUID()));
		assertEquals("", dnd.getDevice());
		assertEquals(activity, dnd.getJavaActivity());
	}

	@Test
	public void opensAUrlInTheBrowser() {
		dnd.ASynBrowUrl("https://example.com/news");
		// Robolectric records the started intent instead of opening a browser.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/news"), started.getData());
	}

	@Test
	public void webViewStandsWhereAskedLoadsAndGoes() {
		assertFalse(activity.webViewIsVisable());
		// The arguments are the left and top margins, then the width and height, of the WebView
		// inside the LinearLayout that is the content view's second child.
		activity.displayWebView(10, 20, 300, 200);
		assertTrue(activity.webViewIsVisable());
		ViewGroup content = activity.findViewById(android.R.id.content);
		LinearLayout webLayout = (LinearLayout) content.getChildAt(1);
		WebView webView = (WebView) webLayout.getChildAt(0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
		assertEquals(Arrays.asList(10, 20, 300, 200),
				Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

		activity.updateURL("https://example.com/event");
		assertEquals("https://example.com/event", shadowOf(webView).getLastLoadedUrl());

		activity.removeWebView();
		assertFalse(activity.webViewIsVisable());
		// Removal is expected to take the WebView out of that layout, leaving it with no children.
		assertEquals(0, webLayout.getChildCount());
	}
}
