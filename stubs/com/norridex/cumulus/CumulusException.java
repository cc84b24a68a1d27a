// Stand-in for the host application's CumulusException: a lookup the catalog cannot answer.
package com.norridex.cumulus;

public class CumulusException extends Exception {
	public CumulusException(String message) {
		super(message);
	}
}
