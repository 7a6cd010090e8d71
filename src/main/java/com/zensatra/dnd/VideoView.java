/*
 * Prepares a MediaPlayer from an asset descriptor, starts it once the surface is created, and
 * routes both natural completion and an explicit stop through the same guarded stop.
 */
package com.zensatra.dnd;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video with MediaPlayer on this view's surface, starting once the surface exists. The
 * listener is told once, when the video ends by itself or when stop is called.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener {

	public interface OnFinishListener {
		void onVideoFinish();
	}

	private MediaPlayer player;
	private OnFinishListener listener;
	/**
	 * Set only by stop and never cleared, so the listener hears at most once and later stop or
	 * completion calls return early.
	 */
	private boolean finished = false;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener(OnFinishListener l) {
		listener = l;
	}

	public void setVideo(AssetFileDescriptor afd) throws IOException {
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		// setVideo has to come before the surface exists, since surfaceCreated is the only place
		// that starts the player and it skips a null one.
		player.prepare();
	}

	public void stop() {
		if (finished) {
			return;
		}
		finished = true;
		if (player != null) {
			player.release();
			// Nulling it keeps a later surfaceCreated away from the released player.
			player = null;
		}
		if (listener != null) {
			listener.onVideoFinish();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
			player.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
