// Stand-in for the OASIS platform SDK's signed-in user: uid, token and the previous uid.
package com.lannorio.sdk.base.entity;

public class UserInfo {
	private final String uid;
	private final String token;
	private final String uidOld;

	public UserInfo(String uid, String token, String uidOld) {
		this.uid = uid;
		this.token = token;
		this.uidOld = uidOld;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getUidOld() {
		return uidOld;
	}
}
