/*
 * Drives AndroidHelper against a dnd activity launched by Robolectric and reads what reaches the
 * engine through Logs. The exit-dialog flag and the pending purchase and price results are static,
 * so they carry across calls and tests, which is why the dialog test resets the flag at both ends.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private dnd activity;
	private AndroidHelper helper;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(dnd.class).setup().get();
		// Clearing before setContext keeps the sys_version line that setContext sends, so it is
		// the first engine line these tests see.
		ShadowLog.clear();
		helper = new AndroidHelper();
		helper.setContext(activity);
	}

	@Test
	public void setContextKeepsTheScreenOnAndHandsTheSystemVersion() {
		// setContext is expected to keep the screen on and send exactly one engine key,
		// sys_version, holding the OS release.
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(Arrays.asList("setStringForKey sys_version=" + Build.VERSION.RELEASE),
				Logs.engine());
	}

	@Test
	public void exitDialogIsAskedOnceWhileOpenAndAgainAfterCancel() {
		AndroidHelper.setCallExitDialog(false);
		// With a web view showing, SHOW is expected to leave the flag unset.
		activity.displayWebView(0, 0, 10, 10);
		helper.callFun(AndroidHelper.EXITGAME_DIALOG_SHOW, "");
		assertFalse(AndroidHelper.isCallExitDialog());
		activity.removeWebView();

		helper.callFun(AndroidHelper.EXITGAME_DIALOG_SHOW, "");
		assertTrue(AndroidHelper.isCallExitDialog());
		// The helper is expected to remember the dialog it asked for: after the flag is cleared by
		// hand, SHOW stays silent until CANCEL.
		AndroidHelper.setCallExitDialog(false);
		helper.callFun(AndroidHelper.EXITGAME_DIALOG_SHOW, "");
		assertFalse(AndroidHelper.isCallExitDialog());

		helper.callFun(AndroidHelper.EXITGAME_DIALOG_CANCEL, "");
		helper.callFun(AndroidHelper.EXITGAME_DIALOG_SHOW, "");
		assertTrue(AndroidHelper.isCallExitDialog());
		AndroidHelper.setCallExitDialog(false);
	}

	@Test
	public void exitGameFinishesAndEndsTheProcess() {
		helper.callFun(AndroidHelper.EXITGAME, "");
		assertTrue(activity.isFinishing());
		// ShadowProcess records the kill, so this checks it without ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void deletesAnOldResourceTreeAndLeavesAMissingPathAlone() throws IOException {
		File root = folder.newFolder("res");
		new File(root, "a/b").mkdirs();
		new File(root, "a/b/c.png").createNewFile();
		new File(root, "d.lua").createNewFile();
		// The tree's path travels as the string argument; nested folders and files are expected to
		// go, and a second call on the gone path only logs a message under SHOW_LOG.
		helper.callFun(AndroidHelper.DELETE_OLD_RESOURCE, root.getPath());
		assertFalse(root.exists());

		helper.callFun(AndroidHelper.DELETE_OLD_RESOURCE, root.getPath());
		List<String> shown = Logs.of("SHOW_LOG");
		assertEquals("deleteOldResource file not Exist ! ", shown.get(shown.size() - 1));
	}

	@Test
	public void showsALogLine() {
		helper.callFun(AndroidHelper.SHOW_LOG, "level loaded");
		assertEquals(Collections.singletonList("level loaded"), Logs.of("SHOW_LOG"));
	}

	@Test
	public void purchaseResultAndPricesReachTheEngineOnceEach() {
		AndroidHelper.callLuaBuySuccess("gem_100");
		// Each pending result is expected to be delivered once, so the second run call adds
		// nothing.
		AndroidHelper.runBuySuccessToLua();
		AndroidHelper.runBuySuccessToLua();
		AndroidHelper.callLuaToSetPrices("gem_100:$4.99");
		AndroidHelper.runSetPricesToLua();
		AndroidHelper.runSetPricesToLua();

		AndroidHelper.callLuaBuySuccess("gem_500");
		// A null arriving after gem_500 is expected to clear it, and likewise for prices, so the
		// last runs deliver nothing.
		AndroidHelper.callLuaBuySuccess(null);
		AndroidHelper.runBuySuccessToLua();
		AndroidHelper.callLuaToSetPrices("gem_500:$9.99");
		AndroidHelper.callLuaToSetPrices(null);
		AndroidHelper.runSetPricesToLua();

		assertEquals(Arrays.asList("setStringForKey sys_version=" + Build.VERSION.RELEASE,
				"nativeCallCFunc buyingSuccess|gem_100",
				"nativeCallCFunc getPriceSuccess|gem_100:$4.99"), Logs.engine());
	}
}
