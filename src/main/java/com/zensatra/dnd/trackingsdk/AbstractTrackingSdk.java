/*
 * Base class for tracking back-ends that take game analytics calls as an integer code plus one
 * parameter string. callFun routes each code to one abstract hook, and a subclass decides what
 * each hook records. setContext is the only way an Android Context reaches the subclass.
 */
package com.zensatra.dnd.trackingsdk;

import android.content.Context;

public abstract class AbstractTrackingSdk {

	/**
	 * No code routes here, so callers invoke this directly rather than through callFun.
	 */
	public abstract void setContext(Context cx);

	public static final boolean OPEN_SDK = true;

	public static final int INIT = 115;

	/**
	 * Codes 100 to 114 are log events and INIT follows at 115, so all sixteen codes are distinct,
	 * as the switch's case labels require.
	 */
	public static final int LOG_LOGIN = 100;
	public static final int LOG_LEVEL = 101;
	public static final int LOG_EVENT = 102;
	public static final int LOG_SCENEBEGIN = 103;
	public static final int LOG_SCENEEND = 104;
	public static final int LOG_BATTLEFAIL = 105;
	public static final int LOG_BATTLESUCCESS = 106;
	public static final int LOG_BATTLEBEGIN = 107;
	public static final int LOG_USEITEM = 108;
	public static final int LOG_ADDITEM = 109;
	public static final int LOG_ADDTICKET = 110;
	public static final int LOG_CHARGEREQUEST = 111;
	public static final int LOG_CHARGESUCCESS = 112;

	public static final int LOG_ACTIVITY_RESUME = 113;
	public static final int LOG_ACTIVITY_PAUSE = 114;

	/**
	 * Passes params unchanged to the matching hook. There is no default branch, so an unknown
	 * index such as 99 or 116 does nothing and raises no error.
	 */
	public void callFun(int index, String params) {
		switch (index) {
		case LOG_LOGIN:
			logLogin(params);
			break;
		case LOG_ADDITEM:
			logAddItem(params);
			break;
		case LOG_ADDTICKET:
			logAddTicket(params);
			break;
		case LOG_BATTLEBEGIN:
			logBattleBegin(params);
			break;
		case LOG_BATTLEFAIL:
			logBattleFail(params);
			break;
		case LOG_BATTLESUCCESS:
			logBattleSuccess(params);
			break;
		case LOG_CHARGEREQUEST:
			logChargeRequest(params);
			break;
		case LOG_CHARGESUCCESS:
			logChargeSuccess(params);
			break;
		case LOG_EVENT:
			logEvent(params);
			break;
		case LOG_LEVEL:
			logLevel(params);
			break;
		case LOG_SCENEBEGIN:
			logSceneBegin(params);
			break;
		case LOG_SCENEEND:
			logSceneEnd(params);
			break;
		case LOG_USEITEM:
			logUseItem(params);
			break;
		// The class does not observe the Activity lifecycle itself, so callers must send these two
		// codes themselves.
		case LOG_ACTIVITY_RESUME:
			LogOnActivityResume(params);
			break;
		case LOG_ACTIVITY_PAUSE:
			LogOnActivityPause(params);
			break;
		case INIT:
			init(params);
			break;
		}
	}

	/**
	 * Nothing here makes init run before the log hooks; callers set that order.
	 */
	public abstract void init(String params);

	public abstract void LogOnActivityPause(String params);

	public abstract void LogOnActivityResume(String params);

	public abstract void logAddItem(String params);

	public abstract void logAddTicket(String params);

	public abstract void logBattleBegin(String params);

	public abstract void logBattleFail(String params);

	public abstract void logBattleSuccess(String params);

	public abstract void logChargeRequest(String params);

	public abstract void logChargeSuccess(String params);

	public abstract void logEvent(String params);

	public abstract void logLevel(String params);

	public abstract void logLogin(String params);

	public abstract void logSceneBegin(String params);

	public abstract void logSceneEnd(String params);

	public abstract void logUseItem(String params);
}
