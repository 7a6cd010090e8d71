// Stand-in for the OASIS platform SDK's callback interface, which the game implements.
package com.lannorio.sdk;

import com.lannorio.sdk.base.entity.FBPageInfo;
import com.lannorio.sdk.base.entity.UserInfo;

public interface OASISPlatformInterface {

	void reloadGame(UserInfo user);

	void paymentCallback(String paymentWay, int paymentCode, String errorMessage);

	void getExtendValue(OasisCallback callback);

	void fbFriendsListCallback(int code, int page, FBPageInfo pageInfo);

	void fbRequestCallback(int code, int type, String focusID);
}
