// Stand-in for the maker's shared library BundleHelper: strings from the plug-in's bundle
// "strings", found through the plug-in's class loader.
package com.norridex.common.utils.ui.swing.helper;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class BundleHelper {
	private final ResourceBundle bundle;

	private BundleHelper(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static BundleHelper getInstance(ClassLoader loader) {
		return new BundleHelper(ResourceBundle.getBundle("strings", java.util.Locale.getDefault(), loader));
	}

	/** Every caller passes false for flag; it changes nothing here. */
	public String getStringFromBundle(String key, boolean flag) {
		return bundle.getString(key);
	}

	public String getStringFromBundle(String key, boolean flag, Object[] args) {
		return MessageFormat.format(bundle.getString(key), args);
	}
}
