package com.dallevex.nftv.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.search.SearchActivity;
import com.dallevex.standin.server.StandInData;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J2: the home page, with the stand-in server, shows its tabs and the live rooms of its first page, and its top bar opens the search. */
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
        List<String> expected = new ArrayList<>();
        for (StandInData.Tab tab : data.homeTabs) {
            expected.add(tab.name);
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 60 && !shown.containsAll(expected); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            shown.clear();
            StandInApp.shown(home.getWindow().getDecorView(), shown);
            if (expected.size() == data.homeTabs.size() && shown.containsAll(expected)) {
                // The tabs are there: the first one (the recommended page) lists the live rooms.
                home.selectTabAt(0);
                expected.add(data.rooms.get(0).title);
                expected.add(data.rooms.get(1).title);
            }
        }
        assertTrue(shown + " lacks " + expected, shown.containsAll(expected));
        // The top bar's search button opens the search (J8's entry).
        home.findViewById(R.id.search_btn).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
