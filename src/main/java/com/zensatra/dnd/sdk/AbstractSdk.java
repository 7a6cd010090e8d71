/*
 * Defines the base for platform SDK adapters: numeric command codes, a static context and
 * activity, and a dispatcher that maps each code to one abstract hook. Callers first call
 * setContext, then pass a code and a parameter string to callFun. callFun runs the matching hook
 * on the activity's UI thread when an activity is set, and directly on the calling thread
 * otherwise. Subclasses implement every hook and parse the parameter string themselves, using
 * SPLIT_CHAR or SPLIT_CHAR2 as the separator. showToast uses the same static context.
 */
package com.zensatra.dnd.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public abstract class AbstractSdk {

	public static final boolean OPEN_SDK = true;
	public static final boolean EXIT_GAME_BY_SDK = false;
	/**
	 * This is a regex character class, so String.split treats the pipe literally: '6|gem01' gives
	 * '6' and 'gem01'. A bare '|' is an empty alternation and would split between every character.
	 */
	public static final String SPLIT_CHAR = "[|]";
	/**
	 * Plain comma separator, used by subclasses for lists of ids.
	 */
	public static final String SPLIT_CHAR2 = ",";
	/**
	 * Static, so every adapter instance and showToast share whatever the last setContext call
	 * stored.
	 */
	public static Context context = null;
	public static Activity activity = null;
	
	/** 
	* @Fields LOGIN : 登录
	*/ 
	public static final int LOGIN = 1;
	
	/** 
	* @Fields LOGOUT : 注销
	*/ 
	public static final int LOGOUT = 6;
	
	/** 
	* @Fields HIDE_WIDGET : 隐藏SDKUI控件
	*/ 
	public static final int HIDE_WIDGET = 7;
	
	/** 
	* @Fields PAYMENT : 支付
	*/ 
	public static final int PAYMENT = 2;
	
	/** 
	* @Fields SHOW_USER_CENTER : 激活平台个人中心
	*/ 
	public static final int SHOW_USER_CENTER = 3;	
	
	/** 
	* @Fields SHOW_WIDGET : 激活平台等UI控件
	*/ 
	public static final int SHOW_WIDGET = 4;
	
	/** 
	* @Fields SELECT_SERVER : 选择服务器
	*/ 
	public static final int SELECT_SERVER = 5;
	
	/** 
	* @Fields SHARE : 分享
	*/ 
	public static final int SHARE = 10;
	
	/** 
	* @Fields GIFT_CODE : 礼包码
	*/ 
	public static final int GIFT_CODE = 11;
	
	/** 
	* @Fields DOWNLOAD_SUCCESS : 分包下载成功
	*/ 
	public static final int DOWNLOAD_SUCCESS = 12;
	
	/** 
	* @Fields DOWNLOAD_FAIL : 分包下载失败
	*/ 
	public static final int DOWNLOAD_FAIL = 13;
	
	/** 
	* @Fields ACTIVITY_ONSTOP : 主Activity onStop
	*/ 
	public static final int ACTIVITY_ONSTOP = 14;
	
	/** 
	* @Fields ACTIVITY_ONPAUSE : 主Activity onPause
	*/ 
	public static final int ACTIVITY_ONPAUSE = 8;
	
	/** 
	* @Fields ACTIVITY_ONRESUME : 主Activity onResume
	*/ 
	public static final int ACTIVITY_ONRESUME = 9;
	
	/** 
	* @Fields ACTIVITY_ONRESTART : 主Activity onRestart
	*/ 
	public static final int ACTIVITY_ONRESTART = 17;
	
	/** 
	* @Fields ACTIVITY_ONSTART : 主Activity onStart
	*/ 
	public static final int ACTIVITY_ONSTART = 18;
	
	/** 
	* @Fields ACTIVITY_ONDESTORY : 主Activity onDestory
	*/ 
	public static final int ACTIVITY_ONDESTORY = 15;
	
	/** 
	* @Fields SDK_EXIT_GAME : 退出游戏
	*/ 
	public static final int SDK_EXIT_GAME = 16;

	/** 
	* @Fields FINDPRICE : 查找价格
	*/ 
	public static final int FINDPRICE = 19;
	
	/** 
	* @Fields AREA_CODE : 获取地区码
	*/ 
	public static final int AREA_CODE = 20;
	
	/**
	 * 付费成功
	 */
	public static final int PAY_OK = 113;
	
	/**
	 * 升级事件
	 */
	public static final int PLAYER_UPGRADE = 114;

	/**
	 * Writes the static fields even though it uses this. The cast requires an Activity; any other
	 * Context throws ClassCastException after context has already been assigned.
	 */
	public void setContext(Context context){
		this.context = context;
		this.activity = (Activity)context;
	}
	
	/**
	 * 调用相应方法
	 * @param type 对应上面定义的数值
	 * @param params 参数
	 */
	public void callFun(final int type,final String params){
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					runFunByType(type, params);
				}
			});
		} else {
			runFunByType(type, params);
		}
	}
	
	/**
	 * Matches each code explicitly, so the codes need not be contiguous. An unknown code such as
	 * 21 falls to default and does nothing. init has no code here and must be called directly.
	 */
	private void runFunByType(int type,String params){
		switch (type) {
		case LOGIN:
			doLogin(params);
			break;
		case PAYMENT:
			doPayment(params);
			break;
		case SHOW_USER_CENTER:
			showUserCenter(params);
			break;
		case SELECT_SERVER:
			selectServer(params);
			break;
		case SHOW_WIDGET:
			showWidget(params);
			break;
		case HIDE_WIDGET:
			hideWidget(params);
			break;
		case LOGOUT:
			doLogout(params);
			break;
		case SHARE:
			share(params);
			break;
		case GIFT_CODE:
			giftCode(params);
			break;
		case DOWNLOAD_SUCCESS:
			downloadSuccess(params);
			break;
		case DOWNLOAD_FAIL:
			downloadFail(params);
			break;
		case ACTIVITY_ONSTOP:
			activityOnStop(params);
			break;
		case ACTIVITY_ONPAUSE:
			activityOnPause(params);
			break;
		case ACTIVITY_ONRESUME:
			activityOnResume(params);
			break;
		case ACTIVITY_ONRESTART:
			activityOnRestart(params);
			break;
		case ACTIVITY_ONSTART:
			activityOnStart(params);
			break;
		case SDK_EXIT_GAME:
			exitGame(params);
			break;
		case ACTIVITY_ONDESTORY:
			activityOnDestory(params);
			break;
		case FINDPRICE:
			findPrice(params);
			break;
		case AREA_CODE:
			getAreaCode(params);
			break;
		case PAY_OK:
			payOk(params);
			break;
		case PLAYER_UPGRADE:
			palyerUpgrade(params);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Not reachable through callFun. OasSdk's version reads both context and activity, so call it
	 * after setContext.
	 */
	public abstract void init();

	public abstract void doLogin(String params);
	
	public abstract void showUserCenter(String params);
	
	public abstract void showWidget(String params);
	
	public abstract void hideWidget(String params);
	
	public abstract void doLogout(String params);
	
	public abstract void doPayment(String params);
	
	public abstract void selectServer(String params);
	
	public abstract void share(String params);
	
	public abstract void giftCode(String params);
	
	public abstract void activityOnStop(String params);
	
	public abstract void activityOnPause(String params);
	
	public abstract void activityOnResume(String params);
	
	public abstract void activityOnRestart(String params);
	
	public abstract void activityOnStart(String params);
	
	public abstract void activityOnDestory(String params);
	
	public abstract void exitGame(String params);
	
	public abstract void downloadSuccess(String params);
	
	public abstract void downloadFail(String params);
	
	public abstract void findPrice(String prams);
	
	public abstract void getAreaCode(String params);
	
	public abstract void payOk(String params);
	
	public abstract void palyerUpgrade(String params);
	
	/**
	 * Uses the static context. Any exception, for example with a null context or when called on a
	 * thread without a looper, is printed and swallowed.
	 */
	public static void showToast(String text){
		try{
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
