/*
 * Opens the search screen through ActivityRouter from a plain Activity under StandInApp, then
 * drives it only by clicks. A hot word's row lists its rooms, and single keypad letters give their
 * own suggestions. StandInApp.next() hands over the activity the router started, and tearDown's
 * stop() ends what each test began.
 */
package com.dallevex.nftv.search;

import static com.dallevex.nftv.StandInApp.find;

import android.app.Activity;
import android.view.View;

import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.ActivityRouter;

/** The top bar's search opens with the hot words; picking one lists the rooms matching it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w960dp-h540dp-land")
public class SearchActivityTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void hotWordPickedListsItsRooms() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openSearch(from);
        Activity search = StandInApp.next();
        ((View) find(search, "Piano").getParent()).performClick();
        // The room title is looked up only after the hot word's row was clicked, so it has to come
        // from that word's results.
        find(search, "Piano by the window");
    }

    @Test
    public void eachKeywordGetsItsOwnSuggestions() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openSearch(from);
        Activity search = StandInApp.next();
        search.findViewById(R.id.letter_p_key).performClick();
        find(search, "Nadia Sparks");
        // Clearing before the second letter leaves the keyword as one letter. The second names
        // then come from that letter alone, not from a two-letter keyword.
        search.findViewById(R.id.clear_key).performClick();
        search.findViewById(R.id.letter_t_key).performClick();
        find(search, "Turbo Lin");
    }
}
