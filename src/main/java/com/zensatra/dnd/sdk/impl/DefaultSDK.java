/*
 * Provides a no-op adapter: every hook, including init, returns without doing anything. A callFun
 * with any code therefore has no effect beyond the optional hop to the UI thread, and setContext
 * is the only setup it needs.
 */
package com.zensatra.dnd.sdk.impl;

import com.zensatra.dnd.sdk.AbstractSdk;

public class DefaultSDK extends AbstractSdk {

	@Override
	public void doLogin(String params) {
	}

	@Override
	public void showUserCenter(String params) {
	}

	@Override
	public void showWidget(String params) {
	}

	@Override
	public void hideWidget(String params) {
	}

	@Override
	public void doLogout(String params) {
	}

	@Override
	public void doPayment(String params) {

	}

	@Override
	public void init() {

	}

	@Override
	public void selectServer(String params) {
	}

	@Override
	public void share(String params) {
	}

	@Override
	public void giftCode(String params) {
	}

	@Override
	public void activityOnPause(String params) {
	}

	@Override
	public void activityOnResume(String params) {
	}

	@Override
	public void activityOnStop(String params) {
	}

	@Override
	public void exitGame(String params) {
	}

	@Override
	public void activityOnDestory(String params) {
	}

	@Override
	public void downloadSuccess(String params) {
	}

	@Override
	public void downloadFail(String params) {
	}

	@Override
	public void activityOnRestart(String params) {
	}

	@Override
	public void activityOnStart(String params) {
	}

	@Override
	public void findPrice(String prams) {
	}

	@Override
	public void getAreaCode(String params) {
	}

	@Override
	public void payOk(String params) {
		
	}

	@Override
	public void palyerUpgrade(String params) {
		
	}

}
