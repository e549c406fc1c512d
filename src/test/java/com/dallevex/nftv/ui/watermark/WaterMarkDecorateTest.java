/*
 * Checks that a watermark placed from server coordinates reports its corner over the event bus. A
 * host FrameLayout fills a real activity, and WaterMarkDecorate is built on it. A WaterMark sized
 * to the host's measured size is passed in, and Corners collects each corner event posted while it
 * is registered.
 */
package com.dallevex.nftv.ui.watermark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dallevex.nftv.R;
import com.duowan.ark.ArkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.Subscribe;

/** The room's watermark is placed by the server's coordinates and its corner is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class WaterMarkDecorateTest {

    /**
     * Event-bus subscriber that records the corner of every LiveMarkPlayFinish it receives, in
     * arrival order.
     */
    public static class Corners {
        final List<Integer> positions = new ArrayList<>();

        @Subscribe
        public void onEvent(WaterMarkDecorate.LiveMarkPlayFinish event) {
            positions.add(event.position);
        }
    }

    /**
     * The host has to be measured before the mark is built, because the mark's video size and dy
     * come from the host's measured size.
     */
    @Test
    public void markHighInTheVideoIsReportedInATopCorner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        // Runs the pending layout so getMeasuredWidth and getMeasuredHeight below are not zero.
        shadowOf(Looper.getMainLooper()).idle();
        WaterMarkDecorate decorate = new WaterMarkDecorate(host, R.drawable.video_logo_mask, 0, 0, true);

        // The video fills the host; the logo sits 60 px below its top-left corner.
        WaterMark mark = new WaterMark();
        // Gravity is bottom-anchored, so dy counts up from the bottom: a 500 px tall host gives dy
        // 440, leaving the logo 60 px from the top, which is why a top corner is expected.
        mark.grivaty = Gravity.BOTTOM | Gravity.LEFT;
        mark.videoWidth = host.getMeasuredWidth();
        mark.videoHeight = host.getMeasuredHeight();
        mark.logoWidth = 100;
        mark.logoHeight = 50;
        mark.dx = 10;
        mark.dy = host.getMeasuredHeight() - 60;
        Corners corners = new Corners();
        ArkUtils.register(corners);
        try {
            decorate.updateWaterMarkPosition(mark, 1001);
            // Drains the main looper while Corners is still registered, so an event posted there
            // is not missed.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally keeps this subscriber from outliving the test on the shared
            // bus.
            ArkUtils.unregister(corners);
        }
        // Exactly one event is expected, and it must be the top-left corner.
        assertEquals(Collections.singletonList(WaterMarkDecorate.LiveMarkPlayFinish.TOP_LEFT), corners.positions);
    }
}
