/*
 * Walks the paid tab from the list to the detail page, the pay panel and the purchases page on a
 * 960x540 landscape screen, with ListsStandIn supplying the paid series. Each step clicks a view
 * found by its text and takes the activity that click started with StandInApp.next. It then waits
 * for a text that shows the page has loaded: the series name, the episode count or the package
 * price.
 */
package com.dallevex.nftv.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dallevex.nftv.ListsStandIn;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.embedded.activity.EmbeddedActivity2;
import com.dallevex.nftv.embedded.activity.EmbeddedActivity3;
import com.dallevex.standin.server.StandInData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The paid tab lists the served mini-series; the series opens its detail (description, episodes), its pay panel and the purchases it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomePayListFragmentTest {

    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    @Test
    public void seriesOpensItsDetailWithEpisodes() throws Exception {
        FragmentActivity home = ListsStandIn.show(new HomePayListFragment());
        StandInData.Series series = standIn.data.paidSeries;
        List<String> texts = ListsStandIn.waitForText(home.getWindow().getDecorView(), series.name);
        assertTrue(texts.toString(), texts.contains(series.name));

        // find gives the view that shows the series name, and the loop then climbs its parents to
        // the first clickable one, which gets the click.
        View cover = StandInApp.find(home, series.name);
        while (!cover.isClickable()) cover = (View) cover.getParent();
        cover.performClick();
        Activity detail = StandInApp.next();
        assertEquals(EmbeddedActivity2.class, detail.getClass());
        // The video count, as text, is the last number in the episode grid, so waiting for it also
        // waits for the grid.
        texts = ListsStandIn.waitForText(detail.getWindow().getDecorView(), String.valueOf(series.videos.size()));
        assertTrue(texts.toString(), texts.contains(series.name) && texts.contains(series.desc));
        // the episode grid numbers the series' videos
        assertTrue(texts.toString(), texts.contains(String.valueOf(series.videos.size())));

        // 立即观看 on an unpaid episode does not play it: it opens the pay panel, the package at the
        // series' price, never paid
        StandInApp.find(detail, "立即观看").performClick();
        // The wait lasts until an activity start is recorded, because next() takes it at once.
        StandInApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity pay = StandInApp.next();
        assertEquals(EmbeddedActivity3.class, pay.getClass());
        texts = ListsStandIn.waitForText(pay.getWindow().getDecorView(), "\u00A5" + series.price);
        assertTrue(texts.toString(), texts.contains(series.name) && texts.contains("\u00A5" + series.price));
        // The pay panel must still be open after it has shown the package.
        assertTrue(texts.toString(), !pay.isFinishing());

        // its 订购信息 shows the purchases' tab and, nothing bought, the empty text
        pay.findViewById(R.id.tv_order_info_view).performClick();
        // The purchases page is checked by finding its 短剧 tab and its empty text.
        Activity bought = StandInApp.next();
        StandInApp.find(bought, "短剧");
        StandInApp.find(bought, "暂无订购内容");
    }
}
