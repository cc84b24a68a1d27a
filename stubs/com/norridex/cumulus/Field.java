// Stand-in for the host application's Field: keeps one value, or none.
package com.norridex.cumulus;

public class Field {
	private Object value;

	public boolean getHasValue() {
		return value != null;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void clearValue() {
		value = null;
	}
}
