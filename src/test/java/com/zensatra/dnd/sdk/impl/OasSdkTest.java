/*
 * Sets OasSdk up as the engine does, setContext then init, and checks what reaches the engine and
 * OASISPlatform. The callback interface that init registers is then called directly to play the
 * platform's answers. userInfo is static, so each test clears it first, leaving nobody signed in.
 */
package com.zensatra.dnd.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.OASISPlatformInterface;
import com.lannorio.sdk.base.entity.UserInfo;
import com.lannorio.sdk.pay.googleplay.utils.IabHelper;
import com.zensatra.dnd.AndroidHelper;
import com.zensatra.dnd.Logs;
import com.zensatra.dnd.dnd;
import com.zensatra.dnd.sdk.AbstractSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OasSdkTest {

	private dnd activity;
	private OasSdk sdk;

	@Before
	public void initAsTheEngineDoes() {
		activity = Robolectric.buildActivity(dnd.class).setup().get();
		OASISPlatform.userInfo = null;
		sdk = new OasSdk();
		sdk.setContext(activity);
		sdk.init();
	}

	/** The platform calls that start with the given name. */
	private static List<String> platformCalls(String name) {
		List<String> calls = new ArrayList<String>();
		for (String call : Logs.platform()) {
			if (call.startsWith(name + " ")) {
				calls.add(call);
			}
		}
		return calls;
	}

	@Test
	public void initHandsTheEngineAreaLanguageAndPayFlow() {
		List<String> engine = Logs.engine();
		// init is expected to hand the engine the locale's country and language and a pay-flow
		// flag, and to call the platform's init exactly once.
		assertTrue(engine.contains("setStringForKey LOCAL_COUNTRY=" + Locale.getDefault().getCountry()));
		assertTrue(engine.contains("setStringForKey LOCAL_LANGUAGE=" + Locale.getDefault().getLanguage()));
		assertTrue(engine.contains("setBoolForKey SDK_NOT_DEFAULT_PAY_FLOW=true"));
		assertEquals(1, platformCalls("init").size());
		assertNotNull(OASISPlatform.platformInterface);
	}

	@Test
	public void signInReachesTheEngineAsUidAndToken() {
		sdk.callFun(AbstractSdk.LOGIN, "");
		// With no user, LOGIN is expected to open the platform sign-in; once a user is set, LOGIN
		// does not, so there is one login call in all.
		OASISPlatform.userInfo = new UserInfo("7", "tok", null);
		sdk.callFun(AbstractSdk.LOGIN, "");
		assertEquals(1, platformCalls("login").size());

		OASISPlatformInterface platform = OASISPlatform.platformInterface;
		// new String gives an equal but distinct old uid, so the match has to be by value: an
		// equal old uid sends uid,token, while a different one adds switchAccount.
		platform.reloadGame(new UserInfo("7", "tok", new String("7")));
		platform.reloadGame(new UserInfo("8", "tok2", "7"));
		assertEquals(Arrays.asList("nativeOnLogin 7,tok", "nativeOnLogin 8,tok2,switchAccount"),
				Logs.engine().subList(Logs.engine().size() - 2, Logs.engine().size()));

		OASISPlatform.userInfo = null;
		// reloadGame with null and nobody signed in is expected to start sign-in again.
		platform.reloadGame(null);
		assertEquals(2, platformCalls("login").size());
	}

	@Test
	public void paymentOpensThePayPageAndShowsTheAnswer() {
		sdk.callFun(AbstractSdk.PAYMENT, "4.99");
		// An argument without the product part after '|' opens no pay page.
		assertTrue(platformCalls("toGoogleBillPayPage").isEmpty());

		sdk.callFun(AbstractSdk.PAYMENT, "4.99|gem_100");
		assertEquals(Arrays.asList("toGoogleBillPayPage [" + activity + ", 100001, gem_100, 4.99, ]"),
				platformCalls("toGoogleBillPayPage"));
		// OASISPlatform.toGoogleBillPayPage answers at once with code 0 and "not paid", so this is
		// the toast shown for that code.
		assertEquals("游戏提示：充值失败", ShadowToast.getTextOfLatestToast());

		OASISPlatform.platformInterface.paymentCallback("googleplay", -1, "");
		assertEquals("游戏提示：充值成功", ShadowToast.getTextOfLatestToast());
		// Code 11 is expected to show the error message after the same prefix.
		OASISPlatform.platformInterface.paymentCallback("googleplay", 11, "card declined");
		assertEquals("游戏提示：card declined", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pricesOfTheListedSkusReachTheEngine() throws Exception {
		IabHelper.addProduct("{\"productId\":\"a\",\"type\":\"inapp\",\"price\":\"$0.99\"}");
		ShadowLog.clear();
		// Product b was never added, so only a, with its price, is expected to reach the engine
		// once the queued prices run.
		sdk.callFun(AbstractSdk.FINDPRICE, "a,b");
		AndroidHelper.runSetPricesToLua();
		assertEquals(Arrays.asList("nativeCallCFunc getPriceSuccess|a:$0.99"), Logs.engine());
	}

	@Test
	public void serverInfoAndShareNeedAllTheirFields() {
		ShadowLog.clear();
		sdk.callFun(AbstractSdk.SELECT_SERVER, "1|S1|normal|Hero");
		sdk.callFun(AbstractSdk.SELECT_SERVER, "1|S1|normal|Hero|42");
		sdk.callFun(AbstractSdk.SHARE, "name|caption|pic");
		sdk.callFun(AbstractSdk.SHARE, "name|caption|pic|link");
		// SELECT_SERVER with four fields only cleans the game info and with five also sets it;
		// SHARE with three fields sends nothing, and with four sends link, name, caption, caption
		// again as description, and pic.
		assertEquals(Arrays.asList("cleanGameInfo [" + activity + "]",
				"cleanGameInfo [" + activity + "]",
				"setUserInfo [1, S1, normal, Hero, 42]",
				"shareByFacebook [" + activity + ", link, name, caption, caption, pic]"),
				Logs.platform());
	}
}
