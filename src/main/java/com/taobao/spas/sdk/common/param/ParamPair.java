/*
 * Holds one name/value string pair that orders first by name and then by value, and renders itself
 * as name=value for query-style text or with no separator for raw text.
 */
package com.taobao.spas.sdk.common.param;

public class ParamPair implements Comparable {

	@Override
	public int compareTo(Object o) {
		return compareWith((ParamPair)o);
	}

	private String name;
	private String value;
	
	public ParamPair(String name, String value) {
		setName(name);
		setValue(value);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public int compareWith(ParamPair anotherParam) {
		// A null name, or a null value when names tie, throws NullPointerException here.
		int result = name.compareTo(anotherParam.name);
		if (result == 0) {
			result = value.compareTo(anotherParam.value);
		}
		
		return result;
	}
	
	public String toString() {
		return name + "=" + value;
	}
	
	public String toRawString() {
		return name + value;
	}

}
