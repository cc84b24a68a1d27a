// Stand-in for the host application's Category: a category of a given type and name with its fields.
package com.norridex.cumulus;

public class Category {
	private final int type;

	private final String name;

	private final Fields fields;

	public Category(int type, String name, Fields fields) {
		this.type = type;
		this.name = name;
		this.fields = fields;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Fields getFields() {
		return fields;
	}

	public CumulusSession getCumulusSession() {
		return fields.getCumulusSession();
	}
}
