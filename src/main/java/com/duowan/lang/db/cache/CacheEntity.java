/*
 * One dbCache row; fields are boxed so unread columns stay null.
 */
package com.duowan.lang.db.cache;

public class CacheEntity {

    public String key;
    public String category;
    public Integer dataType;
    public byte[]  value;
    public Long updateTime;
    public Long expireTime;

}
