// Stand-in for the host application's session: its preferences and its user.
package com.norridex.cumulus;

import com.norridex.cumulus.prefs.Preferences;

public class CumulusSession {
	private final Preferences preferences;

	private final UserContext userContext;

	public CumulusSession(Preferences preferences, UserContext userContext) {
		this.preferences = preferences;
		this.userContext = userContext;
	}

	public Preferences getPreferences() {
		return preferences;
	}

	public UserContext getUserContext() {
		return userContext;
	}
}
