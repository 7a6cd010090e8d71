/*
 * Passes tracking calls to OASISPlatform with the activity from setContext: pause and resume go to
 * the platform's lifecycle tracking, init starts the platform, and every other override sends its
 * params as the event name with no values. setContext must come first, as every method here passes
 * the activity along.
 */
package com.zensatra.dnd.trackingsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.lannorio.sdk.OASISPlatform;
import com.zensatra.dnd.trackingsdk.AbstractTrackingSdk;

/**
 * OASIS tracking binding: activity resume and pause go to the platform's lifecycle tracking, and
 * each log code becomes a platform event named by its params.
 */
public class OasTrackingSdk extends AbstractTrackingSdk {

	private Activity activity;

	@Override
	public void setContext(Context cx) {
		// The cast throws ClassCastException for a context that is not an Activity, such as the
		// application context.
		activity = (Activity) cx;
	}

	@Override
	public void init(String params) {
		// params is not used; init only needs the activity, and the pause and resume methods below
		// ignore theirs too.
		OASISPlatform.init(activity);
	}

	@Override
	public void LogOnActivityPause(String params) {
		OASISPlatform.trackOnPause(activity);
	}

	@Override
	public void LogOnActivityResume(String params) {
		OASISPlatform.trackOnResume(activity);
	}

	@Override
	public void logAddItem(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logAddTicket(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logBattleBegin(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logBattleFail(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logBattleSuccess(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logChargeRequest(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logChargeSuccess(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logEvent(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logLevel(String params) {
		// Example: logLevel("level_5") becomes trackEvent(activity, "level_5", null), with a null
		// value map.
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logLogin(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logSceneBegin(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logSceneEnd(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void logUseItem(String params) {
		OASISPlatform.trackEvent(activity, params, null);
	}
}
