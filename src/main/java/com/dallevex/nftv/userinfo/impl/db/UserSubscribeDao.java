/*
 * Applies the shared user-record DAO behaviour to the userSubscribe table, which TvDBHelper
 * creates.
 */
package com.dallevex.nftv.userinfo.impl.db;

public class UserSubscribeDao extends UserRecordDao {
    public static final String TABLE_NAME = "userSubscribe";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
