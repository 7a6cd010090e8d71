/*
 * Reads back, in order, the messages ShadowLog holds for one tag; engine and platform name the
 * Cocos2dxHelper and OASISPlatform tags the tests assert on.
 */
package com.zensatra.dnd;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the stand-ins logged under one tag, in order. */
public class Logs {

	public static List<String> of(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static List<String> engine() {
		return of("Cocos2dxHelper");
	}

	public static List<String> platform() {
		return of("OASISPlatform");
	}
}
