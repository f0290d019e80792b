// Stand-in for com.zq.woshare.auth.AuthResponeInfo of the WoShare sign-in library: the signed-in user's code and session id.
package com.zq.woshare.auth;

public class AuthResponeInfo {

	private String userCode;
	private String sessionId;

	public AuthResponeInfo(String userCode, String sessionId) {
		this.userCode = userCode;
		this.sessionId = sessionId;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getSessionId() {
		return sessionId;
	}
}
