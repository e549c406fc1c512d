/*
 * Builds ContentValues through typed put overloads that quietly skip a null key or null value, so
 * an absent field leaves its column out of the values rather than storing NULL; putNull is the
 * only way to write NULL explicitly.
 */
package com.dallevex.nftv.util.lang.db;

import android.content.ContentValues;

import app.core.ContentValuesBuilder;

public class ContentValuesWrapper extends ContentValuesBuilder {

	private ContentValues values;
	
	public ContentValuesWrapper()
	{
		values = new ContentValues();
	}
	
	/**
	 * Both getters return the same live instance, so puts made after a caller gets it still show
	 * up in that caller's object.
	 */
	public ContentValues getContentValues()
	{
		return values;
	}

	@Override
	public ContentValues getValues() {
		return values;
	}
	
	
	public void put(String key, Boolean value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}

	public void put(String key, Long value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}

	public void put(String key, Short value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}
	
	public void put(String key, Integer value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}
	
	public void put(String key, Double value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}
	
	public void put(String key, String value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}
	
	public void put(String key, Byte value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}
	
	public void put(String key, byte[] value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}

	public void put(String key, Float value) {
		if (key == null || value == null) return;
		values.put(key, value);
	}
	
	/**
	 * A null key is ignored here too, so nothing is added.
	 */
	public void putNull(String key) {
		if (key == null) return;
		values.putNull(key);
	}
}
