// Stand-in for the host application's EJPContext, which the host hands to a plug-in it loads.
package com.norridex.cumulus.ejp;

public class EJPContext {
}
