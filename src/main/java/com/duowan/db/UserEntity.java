/*
 * Holds one user-table row for UserDao; its boxed fields stay null when a column isn't read.
 */
package com.duowan.db;

import com.duowan.HUYA.UserBase;

/**
 * 用户entity
 */
public class UserEntity {
    public Long uid;
    public String passport;
    public String credit;
    public Long loginTime;
    @Deprecated
    public UserBase userBase;
}
