/*
 * Plain row holder for the user table; nullable boxed fields mirror missing columns.
 */
package com.dallevex.nftv.common.db.entity;

import com.duowan.HUYA.UserBase;

public class UserEntity {
    public Long uid;
    public String credit;
    public String passport;
    @Deprecated
    public UserBase userBase;
    public Long loginTime;
}
