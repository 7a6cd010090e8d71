// Stand-in for the OASIS platform SDK (sign-in, payment page, Facebook share, menu, event
// tracking), not a rebuild: each call logs, under the tag OASISPlatform, its name and arguments.
// It keeps the interface the game registers and the signed-in user; nobody is signed in and nothing
// is paid unless a test's own call sets userInfo or calls the kept interface.
package com.lannorio.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lannorio.sdk.base.entity.UserInfo;

import java.util.Arrays;
import java.util.Map;

public class OASISPlatform {
	private static final String TAG = "OASISPlatform";

	public static OASISPlatformInterface platformInterface;
	public static UserInfo userInfo;

	private static void log(String call, Object... args) {
		Log.d(TAG, call + " " + Arrays.toString(args));
	}

	public static void init(Context context) {
		log("init", context);
	}

	public static void setOASISPlatformInterfaceImpl(OASISPlatformInterface impl) {
		log("setOASISPlatformInterfaceImpl", impl);
		platformInterface = impl;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void login(Activity activity, int type) {
		log("login", activity, type);
	}

	public static void toGoogleBillPayPage(Activity activity, int requestCode, String itemId,
			double money, String ext) {
		log("toGoogleBillPayPage", activity, requestCode, itemId, money, ext);
		platformInterface.paymentCallback("googleplay", 0, "not paid");
	}

	public static void showMenu(Activity activity, int gravity, boolean show) {
		log("showMenu", activity, gravity, show);
	}

	public static void cleanGameInfo(Context context) {
		log("cleanGameInfo", context);
	}

	public static void setUserInfo(String serverId, String serverName, String serverType,
			String roleName, String roleId) {
		log("setUserInfo", serverId, serverName, serverType, roleName, roleId);
	}

	public static void shareByFacebook(Activity activity, String link, String name, String caption,
			String description, String picture) {
		log("shareByFacebook", activity, link, name, caption, description, picture);
	}

	public static void trackEvent(Activity activity, String event, Map<String, String> values) {
		log("trackEvent", activity, event, values);
	}

	public static void trackOnCreate(Activity activity) {
		log("trackOnCreate", activity);
	}

	public static void trackOnStart(Activity activity) {
		log("trackOnStart", activity);
	}

	public static void trackOnResume(Activity activity) {
		log("trackOnResume", activity);
	}

	public static void trackOnPause(Activity activity) {
		log("trackOnPause", activity);
	}

	public static void trackOnStop(Activity activity) {
		log("trackOnStop", activity);
	}

	public static void trackOnDestroy(Activity activity) {
		log("trackOnDestroy", activity);
	}

	public static void destroy(Context context) {
		log("destroy", context);
	}
}
