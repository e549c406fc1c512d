/*
 * Plain holder for one cache row's fields, with the value kept as raw bytes.
 */
package com.dallevex.nftv.util.lang.db.cache;

public class CacheEntity {

	public String category;
	public String key;
	public byte[] value;

	public Integer dataType;
	public Long updateTime;
	public Long expireTime;

}
