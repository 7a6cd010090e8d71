/*
 * Main game activity that hosts the cocos2d-x GL view and offers static helpers to native code for
 * paths, device identity, URLs and the intro video. onCreate stores this instance in sContext, and
 * every static helper relies on it, so those helpers need onCreate to have run. An optional web
 * view is added to a full-screen layout on the UI thread by displayWebView and removed by
 * removeWebView. While that web view exists, Back does not request the exit dialog. Lifecycle
 * callbacks forward each event to the native side and to the OASISPlatform tracker.
 */
package com.zensatra.dnd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lannorio.sdk.OASISPlatform;
import com.zensatra.dnd.error.ErrorHelper;
import com.zensatra.dnd.sdk.AbstractSdk;
import com.zensatra.dnd.trackingsdk.AbstractTrackingSdk;

import java.io.File;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class dnd extends Cocos2dxActivity {

	private LinearLayout _webLayout;
	private WebView _webView;

	private static Context sContext = null;
	public static String m_strWriteablePath = new String();

	static {
		// The native library must be loaded before any native method is called, including those
		// reached through Cocos2dxHelper.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		initWriteablePath();
		_webLayout = new LinearLayout(this);
		addContentView(_webLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		OASISPlatform.trackOnCreate(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glView = new Cocos2dxGLSurfaceView(this);
		// dnd should create stencil buffer
		glView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glView;
	}

	public static Object GetWriteablePath() {
		return sContext.getFilesDir().getPath();
	}

	/**
	 * Caches the path of the internal files directory and creates its cache subfolder if it is
	 * absent.
	 */
	public static void initWriteablePath() {
		m_strWriteablePath = (String) GetWriteablePath();
		File cacheDir = new File(m_strWriteablePath + "/cache");
		if (!(cacheDir.exists()))
			cacheDir.mkdirs();
	}

	public static Object getMacAddr() {
		WifiManager wifi = (WifiManager) sContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	public static void onNativeCrashed(String crashInfo) {
		ErrorHelper.sendErrorToGMServer(crashInfo, new String(getUUID()));
	}

	public static void ASynBrowUrl(String strUrl) {
		Uri uri = Uri.parse(strUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		sContext.startActivity(it);
	}

	/**
	 * Builds a device id: the ANDROID_ID hash gives the high 64 bits, and the low bits are the
	 * device id hash shifted left by 40 ORed with the SIM serial hash. A null value becomes the
	 * text null before hashing.
	 */
	public static char[] getUUID() {
		final TelephonyManager tm = (TelephonyManager) sContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(sContext
						.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(
				androidId.hashCode(),
				((long) tmDevice.hashCode() << 40) | tmSerial.hashCode());
		String responseStr = deviceUuid.toString();
		// 以0补足至40位
		if (responseStr.length() < 40) {
			for (int i = 39 - responseStr.length(); i > -1; i--) {
				responseStr += "0";
			}
		}
		return responseStr.toCharArray();
	}

	/**
	 * Binds PlayVideo to this activity first, because PlayVideo ignores requests until it has one.
	 */
	public static void playVideo() {
		PlayVideo.SetActivity((dnd) sContext);
		PlayVideo.playVideo("ppyzres/startmv.mp4");
	}

	public static Object getPackName() {
		return sContext.getPackageName();
	}
	public static Object GetExternalFilesDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static Object getDevice() {
		return "";
	}

	public static Object getJavaActivity() {
		return sContext;
	}

	public void updateURL(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Assumes displayWebView has already created _webView.
				_webView.loadUrl(url);
			}
		});
	}

	public void removeWebView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check makes a repeated removal do nothing.
				if (_webView != null) {
					_webLayout.removeView(_webView);
					_webView.destroy();
					_webView = null;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		Log.d("SDKTEST", "onKeyDown");
		// Back never reaches the superclass. With a web view shown nothing is sent; otherwise the
		// EXITGAME_DIALOG_SHOW code goes to native code.
		if (keyCode == KeyEvent.KEYCODE_BACK && _webView != null) {
			flag = false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Cocos2dxHelper.nativeCallJava("SHOW_EXITGAME_DIALOG",
					AndroidHelper.EXITGAME_DIALOG_SHOW);
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void displayWebView(final int x, final int y, final int width,
			final int height) {
		runOnUiThread(new Runnable() {// 添加UI线程
					@Override
					public void run() {
						_webView = new WebView(sContext);
						_webLayout.addView(_webView);
						// Layout params are read back after addView because the layout assigns
						// them then. The cast holds because the parent is a LinearLayout, and the
						// margins place the view at x and y.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _webView
								.getLayoutParams();
						params.leftMargin = x;
						params.topMargin = y;
						params.width = width;
						params.height = height;
						_webView.setLayoutParams(params);

						_webView.setBackgroundColor(Color.TRANSPARENT);

						_webView.setHorizontalScrollBarEnabled(false);
						_webView.setVerticalScrollBarEnabled(false);

						_webView.getSettings().setCacheMode(
								WebSettings.LOAD_NO_CACHE);
						_webView.getSettings().setAppCacheEnabled(false);

						_webView.getSettings().setJavaScriptEnabled(true);
						CookieManager.getInstance().setAcceptCookie(true);
						_webView.setWebViewClient(new WebViewClient() {
							
							// Returning false keeps link navigation inside this web view instead
							// of handing it to another app.
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								return false;
							}
						});
					}
				});
	}

	/**
	 * Reports only whether a web view exists; AndroidHelper uses this to hold back the exit
	 * dialog.
	 */
	public boolean webViewIsVisable() {
		boolean isVisable = false;
		if (_webView != null) {
			isVisable = true;
		}
		return isVisable;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Cocos2dxHelper.nativeCallJava("sdkOnPause", AbstractSdk.ACTIVITY_ONPAUSE);
		Cocos2dxHelper.nativeCallJava("trackingSdkOnPause",
				AbstractTrackingSdk.LOG_ACTIVITY_PAUSE);
		OASISPlatform.trackOnPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Cocos2dxHelper.nativeCallJava("onResume", AbstractSdk.ACTIVITY_ONRESUME);
		Cocos2dxHelper.nativeCallJava("trackingSdkOnResume",
				AbstractTrackingSdk.LOG_ACTIVITY_RESUME);
		// If the intro video is still attached on resume and removal is enabled, it is dismissed
		// and the native side is told to go to the main scene. The NOT_REMOVE command keeps the
		// video instead.
		if (!PlayVideo.shareInstance().videoViewIsNull()
				&& AndroidHelper.isRemoveVideoView()) {
			PlayVideo.shareInstance().onVideoFinish();
			Cocos2dxHelper.nativeCallCFunc("GOTO_MAIN_SCENE");
		}
		OASISPlatform.trackOnResume(this);
	}

	@Override
	protected void onStop() {
		// Native and tracker notifications run before super.onStop, as they do before
		// super.onDestroy.
		Cocos2dxHelper.nativeCallJava("sdkOnStop", AbstractSdk.ACTIVITY_ONSTOP);
		OASISPlatform.trackOnStop(this);
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Cocos2dxHelper.nativeCallJava("sdkOnStart", AbstractSdk.ACTIVITY_ONSTART);
		OASISPlatform.trackOnStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Cocos2dxHelper.nativeCallJava("sdkOnRestart",
				AbstractSdk.ACTIVITY_ONRESTART);
		// A restart is reported to the tracker as a start.
		OASISPlatform.trackOnStart(this);
	}

	@Override
	protected void onDestroy() {
		OASISPlatform.trackOnDestroy(this);
		Cocos2dxHelper.nativeCallJava("sdkOnDestroy",
				AbstractSdk.ACTIVITY_ONDESTORY);
		super.onDestroy();
	}

}
