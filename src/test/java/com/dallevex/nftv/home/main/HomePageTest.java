package com.dallevex.nftv.home.main;

import static com.dallevex.nftv.StandInApp.find;

import com.dallevex.nftv.StandInApp;
import com.dallevex.standin.server.StandInData;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J2: the home page, with the stand-in server, shows its tabs and the live rooms of its first page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomePageTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void showsTheServedTabsAndLiveRooms() throws Exception {
        StandInData data = StandInApp.serve();
        HomePage home = StandInApp.open(HomePage.class, null);
        for (StandInData.Tab tab : data.homeTabs) find(home, tab.name);
        // The tabs are there: the first one (the recommended page) lists the live rooms.
        home.selectTabAt(0);
        find(home, data.rooms.get(0).title);
        find(home, data.rooms.get(1).title);
    }
}
