package com.dallevex.nftv.tvstation;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.dallevex.nftv.ListsStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** J7: the home tab "fix-video" (TV station) lists the served videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TvStationFragmentTest {

    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    @Test
    public void stationListsTheServedVideos() throws Exception {
        FragmentActivity home = ListsStandIn.show(new TvStationFragment());
        String title = standIn.data.videos.get(0).title;
        List<String> texts = ListsStandIn.waitForText(home.getWindow().getDecorView(), title);
        assertTrue(texts.toString(), texts.contains(title));
    }
}
