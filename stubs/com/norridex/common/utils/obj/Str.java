// Stand-in for the maker's shared library Str: string checks.
package com.norridex.common.utils.obj;

public class Str {
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
