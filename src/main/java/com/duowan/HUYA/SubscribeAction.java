/*
 * Defines a fixed set of two actions, each pairing an array slot, a numeric code and a name, with
 * lookups from a code or a name back to the shared instance.
 */
package com.duowan.HUYA;

public final class SubscribeAction {
	public static final int _SA_SUBSCRIBE = 1;
	public static final int _SA_UNSUBSCRIBE = 2;
	// must be initialized before the constants below register themselves
	private static SubscribeAction[] __values = new SubscribeAction[2];
	public static final SubscribeAction SA_SUBSCRIBE = new SubscribeAction(0,
			1, "SA_SUBSCRIBE");
	public static final SubscribeAction SA_UNSUBSCRIBE = new SubscribeAction(1,
			2, "SA_UNSUBSCRIBE");

	private int __value;
	private String __T;

	/**
	 * Scans the registered instances linearly: convert(1) gives SA_SUBSCRIBE, convert(2) gives
	 * SA_UNSUBSCRIBE, and any other code returns null.
	 */
	public static SubscribeAction convert(int value) {
		for (int i = 0; i < __values.length; ++i) {
			if (__values[i].value() == value)
				return __values[i];
		}
		return null;
	}

	/**
	 * Matches the name exactly and case-sensitively; an unknown or null name returns null.
	 */
	public static SubscribeAction convert(String name) {
		for (int i = 0; i < __values.length; ++i) {
			if (__values[i].toString().equals(name))
				return __values[i];
		}
		return null;
	}

	public int value() {
		return this.__value;
	}

	@Override
	public String toString() {
		return this.__T;
	}

	/**
	 * Registers the instance in __values at index, which differs from value: slot 0 holds code 1.
	 */
	private SubscribeAction(int index, int value, String name) {
		this.__T = new String();

		this.__T = name;
		this.__value = value;
		__values[index] = this;
	}
}
