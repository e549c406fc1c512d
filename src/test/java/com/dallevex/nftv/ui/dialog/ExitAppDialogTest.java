/*
 * Builds ExitAppDialog on a plain Activity opened by StandInApp and fills its recommendation area
 * from a retention response holding one item. It then shows a popup. Each time, the texts shown
 * are read from the dialog window's decor view, and the popup must take the recommended item's
 * place, so the item's title disappears.
 */
package com.dallevex.nftv.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dallevex.nftv.StandInApp;
import com.duowan.HUYA.GetNFTVRetentionPageRsp;
import com.duowan.HUYA.NFTVListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home page's exit dialog shows the recommended item, and a popup served after it takes its place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ExitAppDialogTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void popupTakesTheRecommendedItemsPlace() {
        ExitAppDialog dialog = new ExitAppDialog(StandInApp.open(Activity.class, null));
        GetNFTVRetentionPageRsp rsp = new GetNFTVRetentionPageRsp();
        NFTVListItem item = new NFTVListItem();
        item.sTitle = "Piano by the window";
        rsp.vRcmdItem = new ArrayList<>(List.of(item));
        dialog.setRecommendViewData(rsp, i -> true);
        dialog.show();
        assertTrue(shown(dialog).contains("Piano by the window"));
        // Called with a null second argument. Afterwards, the recommended title is no longer among
        // the shown texts.
        dialog.showPopupWindow("Popup", null);
        assertFalse(shown(dialog).contains("Piano by the window"));
    }

    /**
     * Collects into a new list, on each call, the texts StandInApp.shown finds under the dialog
     * window's decor view, so each assertion sees the screen as it is then.
     */
    private static List<String> shown(ExitAppDialog dialog) {
        List<String> texts = new ArrayList<>();
        StandInApp.shown(dialog.getDialog().getWindow().getDecorView(), texts);
        return texts;
    }
}
