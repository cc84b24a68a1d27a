// Stand-in for the host application's Preferences: the asset handling sets a session offers.
package com.norridex.cumulus.prefs;

import java.util.Collection;

public class Preferences {
	private final Collection<String> assetHandlingSetNames;

	public Preferences(Collection<String> assetHandlingSetNames) {
		this.assetHandlingSetNames = assetHandlingSetNames;
	}

	public Collection<String> getAssetHandlingSetNames() {
		return assetHandlingSetNames;
	}
}
