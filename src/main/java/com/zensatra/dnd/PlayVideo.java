/*
 * Shows a video from the app's assets over the game window, as a lazily created singleton bound to
 * the activity given to SetActivity. playVideo switches to the UI thread and calls ShowVideo,
 * which adds a VideoView to the window's decor view. onVideoFinish then removes that view and
 * marks the video finished.
 */
package com.zensatra.dnd;

import android.content.res.AssetFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;

import java.io.IOException;

public class PlayVideo implements VideoView.OnFinishListener
{
	private static PlayVideo sharedPlayVideo = null;
	private static dnd		 activity		 = null;
	
	VideoView	videoView;
	ViewGroup viewgroup = null;
	boolean isvideofinished = false;
	
	public static PlayVideo shareInstance()
	{
		if (sharedPlayVideo == null)
		{
			sharedPlayVideo = new PlayVideo();
		}
		
		return sharedPlayVideo;
	}
	
	/**
	 * Does nothing until SetActivity has run. An asset that fails to open is only printed, and the
	 * view is still added.
	 */
	public void ShowVideo(String name)
	{
		if(activity != null)
		{
			Log.i("", "name="+name);
			
			videoView = new VideoView(activity);
			videoView.setOnFinishListener(this);
			
			viewgroup=(ViewGroup)activity.getWindow().getDecorView();
			
			try {
				AssetFileDescriptor afd = activity.getAssets().openFd(name);
				videoView.setVideo(afd);	
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			viewgroup.addView(videoView);
			
			videoView.setZOrderMediaOverlay(true);
		}
		
	}

	public static void playVideo(final String name)
	{
		if(activity != null)
		{
			activity.runOnUiThread( new Runnable()
			{
				public void run()
				{
					PlayVideo.shareInstance().ShowVideo(name);
				}
			});
		}
	}

	public static boolean isVideoFinished()
	{
		return PlayVideo.shareInstance().isvideofinished;
	}

	public static void skipVideo()
	{
		// Throws if no video has been shown yet, because videoView is null until ShowVideo runs.
		PlayVideo.shareInstance().videoView.stop();
	}

	@Override
	public void onVideoFinish() 
	{	
		// Clearing videoView makes videoViewIsNull report true, which dnd.onResume checks before
		// calling this.
		if(videoView != null)
		{
			if(viewgroup != null)
			{
				viewgroup.removeView(videoView);
				videoView = null;
				
				isvideofinished = true;
			}			
		}
	}

	public boolean videoViewIsNull()
	{
		return videoView == null;
	}
	
	public static void SetActivity(dnd ptActivity)
	{
		activity = ptActivity;
	}
}
