/*
 * An enum-like type with the single constant ST_USER, whose value is 1; the two convert methods
 * map a value or a name back to that constant.
 */
package com.duowan.HUYA;

public final class SubscriberType {
	private String __T = new String();
	private int __value;
	/**
	 * Must stay declared before ST_USER, because the constructor stores into this array during
	 * static initialization; each added constant needs a larger array and its own index.
	 */
	private static SubscriberType[] __values = new SubscriberType[1];
	public static final int _ST_USER = 1;
	public static final SubscriberType ST_USER = new SubscriberType(0, _ST_USER, "ST_USER");
	public int value() {
		return __value;
	}
	/**
	 * Returns null when no constant has that value, for example convert(0).
	 */
	public static SubscriberType convert(int value) {
		for(int i = 0; i < __values.length; ++i) {
			if(__values[i].value() == value) {
				return __values[i];
			}
		}
		return null;
	}
	public static SubscriberType convert(String name) {
		for(int i = 0; i < __values.length; ++i) {
			if(__values[i].toString().equals(name)) {
				return __values[i];
			}
		}
		return null;
	}
	@Override
	public String toString() {
		return __T;
	}
	private SubscriberType(int index, int value, String name) {
		__T = name;
		__value = value;
		__values[index] = this;
	}
}
