/*
 * Opens the video category page through ActivityRouter with a categoryId route. Against the
 * ListsStandIn data, it checks that every served video tab name is shown and that the selected tab
 * is the one named in the link.
 */
package com.dallevex.nftv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.dallevex.nftv.ListsStandIn;
import com.dallevex.nftv.StandInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.core.ActivityRouter;

/** The route video-category?categoryId= opens the video category page with the served categories, on the one asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class VideoCategoryActivityTest {

    /**
     * Serves the lists the page loads; its data also supplies the expected tab names.
     */
    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    @Test
    public void routeOpensTheCategoryWithItsVideos() throws Exception {
        ActivityRouter.toVideoCategoryPage(Uri.parse("smtv://dallevex.com/video-category?categoryId=v-music"));
        Activity page = StandInApp.next();
        assertEquals(VideoCategoryActivity.class, page.getClass());
        // These are the texts under the decor view, gathered once "Series" has appeared, by which
        // time the tabs have been filled in.
        List<String> texts = ListsStandIn.waitForText(page.getWindow().getDecorView(), "Series");
        // The full text list is the failure message, so a missing tab shows what was on screen
        // instead.
        for (com.dallevex.standin.server.StandInData.Tab tab : standIn.data.videoTabs) assertTrue(texts.toString(), texts.contains(tab.name));
        // The current tab item's second value holds the category id, here v-music from the link.
        assertEquals("v-music", ((VideoCategoryActivity) page).currentTabItem().getSecond());
    }
}
