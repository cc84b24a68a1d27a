// Stand-in for the host application's user context: the logged-in user.
package com.norridex.cumulus;

public class UserContext {
	private final String loginName;

	public UserContext(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginName() {
		return loginName;
	}
}
