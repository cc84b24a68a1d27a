// Stand-in for the maker's shared library Logging: hands on to log4j.
package com.norridex.common.utils.log;

import org.apache.log4j.Logger;

public class Logging {
	public static Logger getLogger(Class cls) {
		return Logger.getLogger(cls);
	}
}
