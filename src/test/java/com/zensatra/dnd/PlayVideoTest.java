/*
 * Plays the opening movie through dnd.playVideo, gives it a surface by hand, and checks the three
 * ways it ends: by itself, by skipVideo, and by the activity resuming, which
 * SET_REMOVE_VIDEO_ON_RESUME can turn off.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

	private ActivityController<dnd> controller;
	private dnd activity;

	@Before
	public void launch() {
		// The host's media: every source is a one-second movie that is ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(dnd.class).setup();
		activity = controller.get();
	}

	/** Plays the opening movie and gives it its surface, as the window would. */
	private VideoView play() {
		dnd.playVideo();
		VideoView video = PlayVideo.shareInstance().videoView;
		// The movie is expected to sit on the window's decor view, above all the content.
		assertEquals(activity.getWindow().getDecorView(), video.getParent());
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
		// Robolectric creates no surface by itself; calling each registered callback is what makes
		// VideoView start its player.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return video;
	}

	@Test
	public void movieEndsByItself() {
		VideoView video = play();
		// At 500 ms into the 1000 ms movie it is still playing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(PlayVideo.shareInstance().videoViewIsNull());

		// 600 ms more passes the end; completion runs VideoView.stop, whose listener is expected
		// to detach the view and mark the video finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(video.getParent());
		assertTrue(PlayVideo.isVideoFinished());
	}

	@Test
	public void skipVideoEndsAPlayingMovie() {
		VideoView video = play();
		// Skipping is expected to detach and drop the view at once, with no looper idling.
		PlayVideo.skipVideo();
		assertNull(video.getParent());
		assertTrue(PlayVideo.shareInstance().videoViewIsNull());
	}

	@Test
	public void resumeRemovesTheMovieUnlessTheEngineSaidNotRemove() {
		VideoView video = play();
		controller.pause().resume();
		assertNull(video.getParent());
		assertTrue(Logs.engine().contains("nativeCallCFunc GOTO_MAIN_SCENE"));

		// The padded value is expected to be accepted, keeping the second movie through the
		// resume.
		new AndroidHelper().callFun(AndroidHelper.SET_REMOVE_VIDEO_ON_RESUME, " NOT_REMOVE ");
		video = play();
		// Counting first limits the check to new engine lines, since the first half already logged
		// GOTO_MAIN_SCENE.
		int engineCalls = Logs.engine().size();
		controller.pause().resume();
		assertEquals(activity.getWindow().getDecorView(), video.getParent());
		assertFalse(Logs.engine().subList(engineCalls, Logs.engine().size())
				.contains("nativeCallCFunc GOTO_MAIN_SCENE"));
		PlayVideo.skipVideo();
	}
}
