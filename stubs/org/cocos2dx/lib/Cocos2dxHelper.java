// Stand-in for the cocos2d-x engine's native calls (not a rebuild): each call logs, under the tag
// Cocos2dxHelper, what the engine is handed.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static void nativeCallJava(String name, int code) {
		Log.d(TAG, "nativeCallJava " + name + " " + code);
	}

	public static void nativeCallCFunc(String message) {
		Log.d(TAG, "nativeCallCFunc " + message);
	}

	public static void nativeOnLogin(String login) {
		Log.d(TAG, "nativeOnLogin " + login);
	}

	/**
	 * Both setters only log; the engine stores the values.
	 */
	public static void setStringForKey(String key, String value) {
		Log.d(TAG, "setStringForKey " + key + "=" + value);
	}

	public static void setBoolForKey(String key, boolean value) {
		Log.d(TAG, "setBoolForKey " + key + "=" + value);
	}
}
