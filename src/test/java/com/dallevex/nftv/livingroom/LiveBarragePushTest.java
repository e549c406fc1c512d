package com.dallevex.nftv.livingroom;

import static com.dallevex.nftv.StandInApp.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.hysignal.jce.WSPushMessage;
import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.DLNAInvokeActivity;
import com.duowan.HUYA.MessageNotice;
import com.tencent.mars.stn.StnLogic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/**
 * J4 barrage push: the live room that shows barrage (the cast-mode room a phone's cast of a live room
 * opens) draws a barrage message the server pushes on the long link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LiveBarragePushTest {
    @After
    public void tearDown() {
        StandInApp.stop();
        // A DLNA room turns later rooms into DLNA rooms for the rest of the process (and test run).
        DLNAFeatureConfigHelper.hasDLNA = false;
    }

    @Test
    public void barragePushedOnTheLongLinkIsDrawnInTheRoom() throws Exception {
        // a phone casts room 1001 while the app is in the background
        DLNAInvokeActivity.start(true, "http://media.local/1001.flv", 1001, 0, 0, 0);
        StandInApp.next();
        ViewGroup area = StandInApp.next().findViewById(R.id.barrage_area);
        waitFor(() -> area.getChildCount() > 0);

        MessageNotice notice = new MessageNotice();
        notice.sContent = "主播好";
        StnLogic.onPush(new WSPushMessage(1400, notice.toByteArray(), 1, "live:1001").toByteArray());

        View barrage = area.getChildAt(0);
        ShadowCanvas[] drawn = new ShadowCanvas[1];
        waitFor(() -> {
            Canvas canvas = new Canvas(Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888));
            barrage.layout(0, 0, 960, 540);
            barrage.draw(canvas);
            drawn[0] = shadowOf(canvas);
            return drawn[0].getTextHistoryCount() > 0;
        });
        assertTrue(drawn[0].getTextHistoryCount() > 0 && "主播好".equals(drawn[0].getDrawnTextEvent(0).text));
    }
}
