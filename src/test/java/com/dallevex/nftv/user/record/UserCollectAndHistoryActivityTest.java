package com.dallevex.nftv.user.record;

import static com.dallevex.nftv.StandInApp.find;

import android.app.Activity;
import android.view.View;

import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J10: a room watched while logged out is listed in the history tab, with its title from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w960dp-h540dp-land")
public class UserCollectAndHistoryActivityTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void watchedRoomIsInTheHistoryTab() throws Exception {
        ServiceCenter.getService(IUserInfoModule.class).addWatchHistory(1004, true, null);
        Activity from = StandInApp.open(Activity.class, null);
        UserCollectAndHistoryActivity.start(from, 1);
        Activity history = StandInApp.next();
        ((View) find(history, "观看历史").getParent()).performClick();
        find(history, "Piano by the window");
    }
}
