/*
 * Stores user subscription records in the userSubscribe table.
 */
package app.core;

import com.dallevex.nftv.userinfo.impl.db.UserRecordDao;

public class SubscribeRecordDao extends UserRecordDao {
    @Override
    public String getTableName() {
        return "userSubscribe";
    }
}
