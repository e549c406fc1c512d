/*
 * Tests barrage delivery over HySignalClient groups and the path into the cast room. A cast
 * started from DLNAInvokeActivity leads through two started activities to the room that holds
 * barrage_area. The first barrage child is then drawn onto a 960x540 bitmap until ShadowCanvas
 * records text from the room's served barrage. Other tests check that IDLNALiveModule.startLive
 * over a LivingRoomActivity starts DLNALiveActivity, and that group registration succeeds for a
 * served room but not for an unknown one. After each test, StandInApp.stop runs and
 * DLNAFeatureConfigHelper.hasDLNA is reset, so later tests do not inherit this state.
 */
package com.dallevex.nftv.livingroom;

import static com.dallevex.nftv.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.DLNAInvokeActivity;
import com.dallevex.nftv.live.dlna.DLNALiveActivity;
import com.dallevex.nftv.live.room.api.IDLNALiveModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Barrage push: the live room that shows barrage (the cast-mode room a phone's cast of a live room
 * opens) joins the room's groups on the long link and draws the barrage the server pushes to them.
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
        // The first started activity is passed over; the second is the room that holds
        // barrage_area.
        StandInApp.next();
        ViewGroup area = StandInApp.next().findViewById(R.id.barrage_area);
        waitFor(() -> area.getChildCount() > 0);

        // the room's viewers' barrage, as the server pushes it to the room's live group
        List<String> sent = new ArrayList<>();
        // sent holds the text of every barrage line in room 1001's served data, and the drawn text
        // must be one of them.
        for (StandInData.Barrage line : StandInApp.server.functions().data().room(1001).barrage) sent.add(line.text);
        View barrage = area.getChildAt(0);
        ShadowCanvas[] drawn = new ShadowCanvas[1];
        // Each attempt draws onto a fresh canvas, so the text history shows only that attempt's
        // drawing, and drawn[0] keeps the last canvas for the assert.
        waitFor(() -> {
            Canvas canvas = new Canvas(Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888));
            // Lays the view out at the bitmap's 960x540 size so that it has bounds to draw in.
            barrage.layout(0, 0, 960, 540);
            barrage.draw(canvas);
            drawn[0] = shadowOf(canvas);
            return drawn[0].getTextHistoryCount() > 0;
        });
        // Only the first drawn text event is checked against the served lines.
        assertTrue(drawn[0].getTextHistoryCount() > 0 && sent.contains(drawn[0].getDrawnTextEvent(0).text));
        // the stream renders, so the room's 20 s load timeout never turns into its load-failed dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // Passes when no dialog was ever shown, or when the latest dialog is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A phone's cast while the older live room (livingroom) is in front opens the cast room. */
    @Test
    public void castOverTheOlderRoomOpensTheCastRoom() throws Exception {
        StandInApp.serve();
        // The older room opens with presenterUid 1001 in its intent before the cast asks for room
        // 1003.
        LivingRoomActivity room = StandInApp.open(LivingRoomActivity.class, new Intent().putExtra("presenterUid", 1001L));
        ServiceCenter.getService(IDLNALiveModule.class).startLive(room, "http://media.local/1003.flv?ctype=huya", 1003, 0, 0, true, "");
        // Only the class of the activity the application was asked to start next is checked.
        assertEquals(DLNALiveActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** On the same long link a room's group registers and a group of no room is refused. */
    @Test
    public void groupOfNoRoomIsRefused() throws Exception {
        // A CopyOnWriteArrayList is used because the register callbacks may add to it from another
        // thread while the wait reads its size.
        List<String> results = new CopyOnWriteArrayList<>();
        // Each group is registered in its own call with its own listener, so each group produces
        // its own result line.
        for (String group : new String[] {"live:1001", "live:9999"}) {
            HySignalClient.getInstance().registerGroup(new ArrayList<>(Collections.singletonList(group)), new NSRegisterApi.RegisterPushMsgListener() {
                @Override
                public void onRegisterSucceed(NSRegisterApi.RegistResultInfo info) {
                    results.add(info.getGroupId() + " registered");
                }

                @Override
                public void onRegisterFailed(NSRegisterApi.RegistResultInfo info) {
                    results.add(info.getGroupId() + " refused");
                }
            });
        }
        // Waits for both results, success or refusal; on failure the assert message prints every
        // result.
        waitFor(() -> results.size() == 2);
        assertTrue(results.toString(), results.contains("live:1001 registered") && results.contains("live:9999 refused"));
    }
}
