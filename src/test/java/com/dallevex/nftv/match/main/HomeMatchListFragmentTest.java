/*
 * Shows the fragment that HomeMatchListFragment.getFragment builds, using data supplied by the
 * ListsStandIn rule, on a 960x540 landscape mdpi screen. The test waits for the first match's
 * first round name to appear among the window's texts. It then checks that the collected texts
 * hold that match's name and round and the status labels 回放 and 比赛中.
 */
package com.dallevex.nftv.match.main;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.dallevex.nftv.ListsStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home page's match tab shows the served matches and their rounds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeMatchListFragmentTest {

    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    @Test
    public void matchTabShowsTheServedMatches() throws Exception {
        FragmentActivity home = ListsStandIn.show(HomeMatchListFragment.getFragment("game-match", "Matches"));
        String name = standIn.data.matches.get(0).name;
        String round = standIn.data.matches.get(0).rounds.get(0).name;
        // waitForText returns the texts it collected, and every assert prints them on failure.
        List<String> texts = ListsStandIn.waitForText(home.getWindow().getDecorView(), round);
        assertTrue(texts.toString(), texts.contains(name));
        // the match's rounds under it
        assertTrue(texts.toString(), texts.contains(round));
        // the finished round offers its replay, the live one is on (status 0 and 1 as the cards read them)
        assertTrue(texts.toString(), texts.contains("回放"));
        assertTrue(texts.toString(), texts.contains("比赛中"));
    }
}
