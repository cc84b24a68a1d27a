// Stand-in for the host application's AbstractEJP: the base of a plug-in the host loads.
package com.norridex.cumulus.ejp;

public abstract class AbstractEJP {
	public void initialize(EJPContext context) {
	}
}
