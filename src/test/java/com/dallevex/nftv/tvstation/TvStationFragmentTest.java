/*
 * Shows TvStationFragment through ListsStandIn, which serves the list data, and follows playback
 * through the fragment's list adapter and the video module from ServiceCenter. The first test
 * waits for the next-up notice and for the selection to move to position 1. The second waits until
 * the second video plays, then hands the fragment another page through setListViewData. It checks
 * that the playing video is not replaced.
 */
package com.dallevex.nftv.tvstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.dallevex.nftv.ListsStandIn;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.kiwitv.TinkerApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home tab "fix-video" (TV station) lists the served videos and plays them one after another. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class, qualifiers = "w960dp-h540dp-land-mdpi")
public class TvStationFragmentTest {

    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    @Test
    public void stationListsTheServedVideos() throws Exception {
        TvStationFragment station = new TvStationFragment();
        FragmentActivity home = ListsStandIn.show(station);
        String title = standIn.data.videos.get(0).title;
        List<String> texts = ListsStandIn.waitForText(home.getWindow().getDecorView(), title);
        assertTrue(texts.toString(), texts.contains(title));

        // the first video plays to its end (the data file's 0:30), then the station plays the next
        StandInApp.find(home, "即将播放下一个");
        // Playback runs on its own, so the selected position is polled until it moves from 0 to 1,
        // the second served video.
        StandInApp.waitFor(() -> station.listAdapter.getSelectedPosition() == 1);
        assertEquals(1, station.listAdapter.getSelectedPosition());
    }

    @Test
    public void aNextPageKeepsTheSecondVideoPlaying() throws Exception {
        TvStationFragment station = new TvStationFragment();
        FragmentActivity home = ListsStandIn.show(station);
        long second = standIn.data.videos.get(1).vid;
        IVideoModule videos = ServiceCenter.getService(IVideoModule.class);
        StandInApp.find(home, "即将播放下一个");
        // Waits for the module to report the second served video's vid as current, which means the
        // first has ended. The null check covers the time before any video info is set.
        StandInApp.waitFor(() -> videos.getCurrentVideoInfo() != null && videos.getCurrentVideoInfo().lVid == second);

        // one more page arrives while the second video plays, as the presenter hands a next page over
        NFTVListItem more = new NFTVListItem();
        // Given the video content type like the served items; the vid and title only need to be
        // set.
        more.iContentType = PUtil.CONTENT_VIDEO;
        more.lVid = 7100;
        more.sTitle = "One more video";
        // The one-item list and the two false flags imitate the presenter's next-page hand-over.
        // The assert below requires that this does not switch the video now playing.
        station.setListViewData(new ArrayList<>(Collections.singletonList(more)), false, false);
        assertEquals(second, videos.getCurrentVideoInfo().lVid);
    }
}
