/*
 * Round-trips watch-history rows through WatchHistoryDao: inserts, a replace of an existing uid,
 * ordered loads, a type filter, a delete and a count.
 */
package com.dallevex.nftv.userinfo.impl.db;

import static org.junit.Assert.assertEquals;

import com.dallevex.nftv.userinfo.impl.db.entity.UserRecordEntity;
import com.duowan.ark.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Watch history kept in the app's local database, newest first, one row per uid. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryDaoTest {

    @Test
    public void historyRoundTrip() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        WatchHistoryDao dao = new WatchHistoryDao();
        // Without this, rows left behind would change the sizes and order asserted below.
        dao.deleteAll(); // the database helper outlives a test; an earlier test may have left rows
        dao.insertOrReplace(new UserRecordEntity(1L, 0, 100L));
        dao.insertOrReplace(new UserRecordEntity(2L, 1, 300L));
        // The same uid 1 with update time 500 replaces its earlier row. Two rows remain, and uid 1
        // (time 500) sorts ahead of uid 2 (time 300).
        dao.insertOrReplace(new UserRecordEntity(1L, 0, 500L));

        List<UserRecordEntity> all = dao.loadAll();
        assertEquals(2, all.size());
        assertEquals(1L, all.get(0).getId());
        assertEquals(500L, all.get(0).getUpdateTime());
        // Only uid 2 was stored with type 1.
        assertEquals(2L, dao.loadAllByType(1).get(0).getId());

        dao.delete(1L);
        // Deleting uid 1 leaves only uid 2.
        assertEquals(1, dao.count());
    }
}
