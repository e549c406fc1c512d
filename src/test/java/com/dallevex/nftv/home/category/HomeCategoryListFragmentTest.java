/*
 * Shows HomeCategoryListFragment in a host activity through ListsStandIn, waits until the first
 * served category's name is drawn, and checks that every served category appears. Clicking the
 * first category item must start CategoryLiveListActivity, whose title view shows that category's
 * name. The qualifier fixes a 960 by 540 landscape screen.
 */
package com.dallevex.nftv.home.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.dallevex.nftv.ListsStandIn;
import com.dallevex.nftv.StandInApp;
import com.dallevex.standin.server.StandInData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home page's category tab lists the served categories; a category opens its live rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeCategoryListFragmentTest {

    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    @Test
    public void categoryTabOpensTheRoomsOfACategory() throws Exception {
        // the fragment MainPagerAdapter2 makes for the tab "fix-category"
        FragmentActivity home = ListsStandIn.show(new HomeCategoryListFragment());
        StandInData.Category first = standIn.data.categories.get(0);
        List<String> texts = ListsStandIn.waitForText(home.getWindow().getDecorView(), first.name);
        for (StandInData.Category c : standIn.data.categories) assertTrue(texts.toString(), texts.contains(c.name));

        // fl_category_item_1 is taken as the item for categories.get(0), the category whose name
        // the new page's title must show.
        home.findViewById(com.dallevex.nftv.R.id.fl_category_item_1).performClick();
        Activity list = StandInApp.next();
        assertEquals(CategoryLiveListActivity.class, list.getClass());
        // The returned texts are not checked again; this wait only lets the list page load before
        // its title is read.
        texts = ListsStandIn.waitForText(list.getWindow().getDecorView(), first.name);
        assertEquals(first.name, ((android.widget.TextView) list.findViewById(com.dallevex.nftv.R.id.tv_title)).getText().toString());
    }
}
