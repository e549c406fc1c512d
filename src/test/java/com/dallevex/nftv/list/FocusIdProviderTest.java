/*
 * Checks that FocusIdProvider, once buildIds has been given three theme rows, sets a card's view
 * id and its down-focus target past the row of main type 5, which the test's own comment calls a
 * title row that takes no focus. It also checks the first focusable id of row 0. buildIds must run
 * before setFocusId, because the ids come from the rows it was given.
 */
package com.dallevex.nftv.list;

import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FocusIdProviderTest {

    /**
     * Builds a theme row of the given main view type holding that many empty items, so only the
     * type and the item count tell rows apart.
     */
    private static NFTVListThemeV2 row(int mainType, int items) {
        ArrayList<NFTVListItem> list = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            list.add(new NFTVListItem());
        }
        NFTVListThemeV2 theme = new NFTVListThemeV2();
        theme.iMainViewType = mainType;
        theme.vItem = list;
        return theme;
    }

    @Test
    public void downFromLastCardSkipsTitleRowAndLandsOnLastCardBelow() {
        FocusIdProvider provider = new FocusIdProvider();
        // live cards (4), a title row that takes no focus, live pictures (3)
        provider.buildIds(Arrays.asList(row(1, 4), row(5, 1), row(3, 3)), true);
        View card = new View(RuntimeEnvironment.getApplication());

        // The arguments 0, 3 and 4 stand for the last of the first row's four cards, as the test
        // name says; the asserts then read the id and the next-down id set on that view.
        provider.setFocusId(card, 0, 3, 4);

        assertEquals(10004, card.getId());
        assertEquals(10203, card.getNextFocusDownId());
        assertEquals(10001, provider.firstFocusRowIndexId(0));
    }
}
