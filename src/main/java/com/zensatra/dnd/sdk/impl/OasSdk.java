/*
 * Connects the game to the OASIS platform SDK and Google Play billing. init stores the country and
 * language in Cocos2dx settings, starts the platform, registers the callback object, and starts an
 * IabHelper whose asynchronous setup sets iap_is_ok. The other hooks split the parameter string
 * from callFun on '|' or ',' and forward the fields to the platform. Logins come back through
 * OasCallBack.reloadGame to native code, and price queries come back through mGotInventoryListener
 * to Lua. setContext and init must run before the other hooks, because those hooks read the static
 * activity or context and mHelper.
 */
package com.zensatra.dnd.sdk.impl;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.OASISPlatformInterface;
import com.lannorio.sdk.OasisCallback;
import com.lannorio.sdk.base.entity.FBPageInfo;
import com.lannorio.sdk.base.entity.UserInfo;
import com.lannorio.sdk.pay.googleplay.utils.IabHelper;
import com.lannorio.sdk.pay.googleplay.utils.IabResult;
import com.lannorio.sdk.pay.googleplay.utils.Inventory;
import com.lannorio.sdk.pay.googleplay.utils.SkuDetails;
import com.pt.android.dnd.R;
import com.zensatra.dnd.AndroidHelper;
import com.zensatra.dnd.sdk.AbstractSdk;

import java.util.ArrayList;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

public class OasSdk extends AbstractSdk {

	private static final String TAG = "OAS_SDK";

	/**
	 * Created in init and set to null in activityOnDestory, so it is null before init and after
	 * destroy.
	 */
	IabHelper mHelper;
	
	@Override
	public void doLogin(String params) {
		// Starts a login only when the platform holds no user. If a user is already present, the
		// call does nothing.
		if (OASISPlatform.getUserInfo() == null) {
			OASISPlatform.login(activity, -1);
		}
	}

	@Override
	public void showUserCenter(String params) {
	}

	@Override
	public void showWidget(String params) {
		OASISPlatform.showMenu(activity, Gravity.RIGHT, true);
	}

	@Override
	public void hideWidget(String params) {
		OASISPlatform.showMenu(activity, Gravity.RIGHT, false);
	}

	@Override
	public void doLogout(String params) {
	}

	@Override
	public void doPayment(String params) {
		Log.i(TAG,"doPayment : " + params);
		String[] temp = null;
		try {
			// Expects 'amount|itemId': '4.99|gem01' gives amount 4.99 and item 'gem01', and any
			// extra fields are ignored. A null params is caught here and skipped, but a
			// non-numeric amount makes parseDouble throw below.
			temp = params.split(SPLIT_CHAR);
		} catch (Exception e) {
		}
		if (temp != null && temp.length >= 2) {
			Log.i(TAG,"enter doPayment");
			Log.i(TAG,"money = " + temp[0]);
			Log.i(TAG,"itemId = " + temp[1]);
			OASISPlatform.toGoogleBillPayPage(activity, 100001, temp[1], Double.parseDouble(temp[0]), ""); // 支付接口参数请按照实际顺序填写
		}
	}

	@Override
	public void init() {
		Log.i(TAG, "======================begin=========================");
		
		setAreaCodeToGame();
		
		OASISPlatform.init(context);
		OASISPlatform.setOASISPlatformInterfaceImpl(oasCallback);
		OASISPlatform.trackOnCreate(activity);
		Cocos2dxHelper.setBoolForKey("SDK_NOT_DEFAULT_PAY_FLOW", true);
		String base64EncodedPublicKey = activity
				.getString(R.string.googleplay_app_id);

		mHelper = new IabHelper(context, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);

		// Setup finishes asynchronously. Until this listener sets iap_is_ok, findPrice logs and
		// skips its query.
		mHelper.a(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void a(IabResult result) {
				Log.i(TAG, "setup finished");
				if (!result.isFailure()) {
					iap_is_ok = true;
				} else {
					Log.i(TAG, "**** TrivialDrive Error:" + result);
				}
			}
		});
	}

	
	/**
	 * Prefers the SIM country in upper case. It falls back to the locale's country when that value
	 * is blank or when any step throws, such as a null SIM value reaching toUpperCase. The
	 * language always comes from the default locale.
	 */
	private void setAreaCodeToGame(){
		String countryCode = "", language = "";
		Locale curLocale = Locale.getDefault(); 
		countryCode = curLocale.getCountry();
		language = curLocale.getLanguage();
		
		try {
			TelephonyManager telManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			countryCode = telManager.getSimCountryIso().toUpperCase();
			Log.d("QUE","TelephonyManager countryCode = "+countryCode);
			if (countryCode == null || countryCode.trim().equals("")){
				countryCode = curLocale.getCountry();
				Log.d("QUE","通过SIM卡获取国家码失败 1");
			}
		} catch (Exception e) {
			countryCode = curLocale.getCountry();
			Log.d("QUE","通过SIM卡获取国家码失败 2");
		}
		
		Cocos2dxHelper.setStringForKey("LOCAL_COUNTRY", countryCode);
		Cocos2dxHelper.setStringForKey("LOCAL_LANGUAGE", language);
		
		Log.d("QUE","countryCode = "+ countryCode);
		Log.d("QUE","language = "+ language);
	}
	
	@Override
	public void selectServer(String params) {
		// Clears the stored game info first. With fewer than five fields, as in 'a|b|c|d', the
		// info stays cleared and setUserInfo is not called.
		OASISPlatform.cleanGameInfo(context);
		Log.d(TAG, "selectServer");
		Log.d(TAG, params);
		String[] temp = null;
		try {
			temp = params.split(SPLIT_CHAR);
		} catch (Exception e) {
		}
		if (temp != null && temp.length >= 5) {
			Log.d(TAG, "setUserInfo");
			OASISPlatform.setUserInfo(temp[0], temp[1], temp[2], temp[3], temp[4]); // 上传游戏服务器信息
		}
	}

	@Override
	public void share(String params) {
		Log.d(TAG, "share");
		Log.d(TAG, params);
		String[] temp = null;
		try {
			temp = params.split(SPLIT_CHAR);
		} catch (Exception e) {
		}
		// Needs at least four fields. The call receives field 3 first, then field 0, field 1
		// twice, and field 2.
		if (temp != null && temp.length >= 4) {
			Log.d(TAG, "share");
			OASISPlatform.shareByFacebook(activity, temp[3], temp[0], temp[1], temp[1], temp[2]);
			Log.d(TAG, "share finish !");
		}
	}

	@Override
	public void giftCode(String params) {
	}

	@Override
	public void activityOnPause(String params) {
		OASISPlatform.trackOnPause(activity);
	}

	@Override
	public void activityOnResume(String params) {
		OASISPlatform.trackOnResume(activity);
	}

	@Override
	public void activityOnStart(String params) {
		OASISPlatform.trackOnStart(activity);
	}

	@Override
	public void activityOnStop(String params) {
		OASISPlatform.trackOnStop(activity);
	}

	@Override
	public void activityOnRestart(String params) {
	}

	@Override
	public void exitGame(String params) {
	}

	@Override
	public void activityOnDestory(String params) {
		// The null check skips helper cleanup when init never ran. Clearing the field means a
		// second destroy does not touch the helper again.
		if (mHelper != null) {
			Log.d(TAG, "mHelper.dk()");
			mHelper.dk();
		}
		mHelper = null;
		OASISPlatform.trackOnDestroy(activity);
		OASISPlatform.destroy(context);
	}

	@Override
	public void downloadSuccess(String params) {
	}

	@Override
	public void downloadFail(String params) {
	}

	/**
	 * Registered with the platform in init, so the platform calls into it rather than the game.
	 */
	private class OasCallBack implements OASISPlatformInterface {

		@Override
		public void reloadGame(UserInfo user) {
			if (user == null) {
				doLogin("relogin");
			} else {
				Log.d(TAG, "UID = " + user.getUid());
				Log.d(TAG, "Token = " + user.getToken());
				final String uid = user.getUid(); 
				String token = user.getToken(); 
				// A previous uid that differs from the current one means an account switch.
				if (user.getUidOld() != null && !user.getUidOld().equals(user.getUid())) {
					Log.d(TAG, "切换账号");
					token += ",switchAccount";
				}
				Log.d(TAG, "user.getUidOld() = " + user.getUidOld());

				// Native code receives 'uid,token', with the suffix added on a switch. For
				// example, uid 42 and token abc after switching from uid 7 give
				// '42,abc,switchAccount'.
				Cocos2dxHelper.nativeOnLogin(uid+ "," + token);
			}
		}

		@Override
		public void paymentCallback(String paymentWay, int paymentCode, String errorMessage) {

			// Codes not listed here show nothing. Codes 1 and 11 both display the platform's own
			// message.
			switch (paymentCode) {
			case -1: // 付款成功
				showNotice("游戏提示：充值成功");
				break;
			case 2: // 玩家取消付款
				showNotice("游戏提示：取消充值");
				break;
			case 0: // 支付失败
				showNotice("游戏提示：充值失败");
				Log.i(TAG,"errorMessage" + errorMessage);
				break;
			case 1: // 付款出错
			case 11: // 其他付款错误
				showNotice("游戏提示：" + errorMessage);
				break;
			}
		}

		@Override
		public void getExtendValue(OasisCallback callback) {
			// 没有扩展信息，返回空串
			callback.success("");
		}

		@Override
		public void fbFriendsListCallback(int code, int page, FBPageInfo pageInfo) {

		}

		@Override
		public void fbRequestCallback(int code, int type, String focusID) {

		}

		/**
		 * Unlike AbstractSdk.showToast, an exception here is not caught.
		 */
		private void showNotice(String content) {
			Toast.makeText(context, content, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Set only by the setup listener in init. findPrice checks it before using mHelper.
	 */
	private boolean iap_is_ok = false;
	/**
	 * Replaced on every findPrice call. The inventory listener reads whichever list the latest
	 * call stored.
	 */
	private ArrayList<String> sku_list;
	private OasCallBack oasCallback = new OasCallBack();

	/**
	 * Joins 'sku:price' pairs with '|' for each requested sku found in the inventory and skips
	 * missing ones. Two found skus give 'a:0.99|b:1.99', while none found sends an empty string to
	 * Lua. Failures only log.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void a(IabResult result, Inventory inventory) {
			try {
				Log.i(TAG, "Query inventory finished.");
				if (!result.isFailure()) {
					String json_string = "";
					for (String sku : sku_list) {
						SkuDetails sd = inventory.aF(sku);
						if (sd != null) {
							Log.i(TAG,
									"sku:" + sd.getSku() + ", price:"
											+ sd.getPrice());
							json_string += sd.getSku() + ":" + sd.getPrice()
									+ "|";
						}
					}
					// Drops the '|' appended after the last pair.
					if (!json_string.equals("")) {
						json_string = json_string.substring(0,
								json_string.length() - 1);
					}
					
					AndroidHelper.callLuaToSetPrices(json_string);
					Log.i(TAG, "****getPriceSuccess " + json_string);
				} else {
					Log.i(TAG, "Failed to query inventory: " + result);
				}

			} catch (Exception e) {
				Log.i(TAG, "findPrice filed, error:" + e.getMessage());
			}
		}
	};

	private ArrayList<String> price_list;

	@Override
	public void findPrice(String params) {
		Log.i(TAG, "params:" + params);
		String[] key_list = null;
		try {
			// Comma-separated sku ids: 'a,b' gives two skus. A null params leaves key_list null,
			// so nothing happens.
			key_list = params.split(SPLIT_CHAR2);
		} catch (Exception e) {
		}
		
		if (key_list != null) {
			sku_list = new ArrayList<String>();
			price_list = new ArrayList<String>();

			for (String id : key_list) {
				sku_list.add(id);
			}
			if (iap_is_ok) {
				mHelper.a(sku_list, mGotInventoryListener);
			} else {
				// No price result is sent to Lua in this case.
				Log.d(TAG, "初始化Google Play失败。");
			}
		}
	}

	@Override
	public void getAreaCode(String params) {
		
	}
	
	
	private void getPrice(){
		
	}

	@Override
	public void payOk(String params) {
		// Passes the whole params string to trackEvent with null as the third argument.
		// palyerUpgrade does the same after logging.
		OASISPlatform.trackEvent(activity, params, null);
	}

	@Override
	public void palyerUpgrade(String params) {
		Log.d(TAG, "palyerUpgrade : " + params);
		OASISPlatform.trackEvent(activity, params, null);
	}
}
