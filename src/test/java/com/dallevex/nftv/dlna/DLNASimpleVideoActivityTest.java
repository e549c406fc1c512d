package com.dallevex.nftv.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieComposition;
import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.dlna.video.impl.DLNASimpleVideoActivity;
import com.dallevex.nftv.dlna.video.impl.DLNAVideoRoomActivity;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.standin.server.StandInData;
import com.duowan.ark.app.BaseApp;

import app.core.DlnaUtil;
import app.core.ServiceInitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video cast without a video id opens the simple cast page; positions from the phone are clamped and kept for the start.
 * One with its video id opens the cast video room, where it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class DLNASimpleVideoActivityTest {

    @Test
    public void castPositionsAreClampedAndKeptUntilSeekable() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        new ServiceInitTask().run();
        Intent intent = new Intent(BaseApp.gContext, DLNASimpleVideoActivity.class)
                .putExtra(DLNASimpleVideoActivity.KEY_PLAY_URL, "http://media.local/v.mp4")
                .putExtra(DLNASimpleVideoActivity.KEY_PLAY_POSITION, -5L);
        DLNASimpleVideoActivity page = Robolectric.buildActivity(DLNASimpleVideoActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(0L, page.mPosition);
        page.seekTo(-1L);
        assertEquals(0L, page.mPosition);
        // the player cannot seek before it has started: the position waits for the start
        page.seekTo(30000L);
        assertEquals(30000L, page.mPosition);
    }

    /** A new cast to the open page starts at its own position, not where the last video still waited to seek. */
    @Test
    public void newCastStartsAtItsOwnPosition() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        new ServiceInitTask().run();
        Intent intent = new Intent(BaseApp.gContext, DLNASimpleVideoActivity.class)
                .putExtra(DLNASimpleVideoActivity.KEY_PLAY_URL, "http://media.local/v.mp4");
        DLNASimpleVideoActivity page = Robolectric.buildActivity(DLNASimpleVideoActivity.class, intent).setup().get();
        page.seekTo(30000L);
        page.startPlay("http://media.local/w.mp4", 0L, 0L);
        assertEquals(0L, page.mPosition);
    }

    /** The page's loading animation stops while the page is stopped and runs again when it comes back. */
    @Test
    public void loadingAnimationFollowsThePage() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        new ServiceInitTask().run();
        Intent intent = new Intent(BaseApp.gContext, DLNASimpleVideoActivity.class)
                .putExtra(DLNASimpleVideoActivity.KEY_PLAY_URL, "http://media.local/v.mp4");
        ActivityController<DLNASimpleVideoActivity> page = Robolectric.buildActivity(DLNASimpleVideoActivity.class, intent).setup();
        LottieAnimationStateView loading = page.get().mLoadingView;
        loading.setComposition(LottieComposition.Factory.fromJsonSync("{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":8,\"h\":8,\"layers\":[]}"));
        loading.playAnimation();
        page.pause().stop();
        assertFalse(loading.isAnimating());
        page.restart().resume();
        assertTrue(loading.isAnimating());
    }

    /** A phone's video cast with its video id opens the cast video room, where the video plays past the player's load timeout. */
    @Test
    @Config(application = StandInApp.class)
    public void castVideoPlaysInItsRoom() throws Exception {
        String title = StandInData.load(null).video(7001).title;
        try {
            Activity room = castRoom(7001);
            // the video's info from the stand-in server starts the player
            StandInApp.find(room, title);
            for (int i = 0; i < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
                Thread.sleep(100);
            }
            List<String> shown = new ArrayList<>();
            StandInApp.shown(room.getWindow().getDecorView(), shown);
            assertFalse(shown.toString(), shown.contains("视频加载失败，请重试"));
        } finally {
            StandInApp.stop();
            // a cast room turns later rooms into cast rooms for the rest of the process
            DLNAFeatureConfigHelper.hasDLNA = false;
        }
    }

    /** 刷新 in the cast video room loads the video again under the cover of its info from the server. */
    @Test
    @Config(application = StandInApp.class)
    public void refreshShowsTheVideoCover() throws Exception {
        try {
            Activity room = castRoom(7001);
            StandInApp.find(room, StandInData.load(null).video(7001).title);
            room.findViewById(R.id.video_decoration_refresh).performClick();
            ImageView cover = room.findViewById(R.id.video_decoration_cover);
            StandInApp.waitFor(() -> cover.getDrawable() != null);
            assertNotNull(cover.getDrawable());
        } finally {
            StandInApp.stop();
            DLNAFeatureConfigHelper.hasDLNA = false;
        }
    }

    /** The cast video room shows the video's barrage from the server as the video plays, in the order of its times. */
    @Test
    @Config(application = StandInApp.class)
    public void castVideoShowsItsBarrageInTimeOrder() throws Exception {
        List<String> lines = new ArrayList<>();
        StandInData.load(null).video(7001).barrage.stream().sorted(Comparator.comparingDouble(b -> b.time)).forEach(b -> lines.add(b.text));
        try {
            ViewGroup area = castRoom(7001).findViewById(R.id.barrage_area);
            List<String> seen = new ArrayList<>();
            StandInApp.waitFor(() -> {
                for (int i = 0; i < area.getChildCount(); i++) {
                    Canvas canvas = new Canvas(Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888));
                    area.getChildAt(i).layout(0, 0, 960, 540);
                    area.getChildAt(i).draw(canvas);
                    for (int j = 0; j < shadowOf(canvas).getTextHistoryCount(); j++) {
                        if (!seen.contains(shadowOf(canvas).getDrawnTextEvent(j).text)) seen.add(shadowOf(canvas).getDrawnTextEvent(j).text);
                    }
                }
                return seen.size() >= lines.size();
            });
            assertEquals(lines, seen);
        } finally {
            StandInApp.stop();
            DLNAFeatureConfigHelper.hasDLNA = false;
        }
    }

    /** A phone's cast of the video (with its id) from the background: through DLNAInvokeActivity to the cast video room. */
    private static Activity castRoom(long vid) throws Exception {
        Map<String, String> cast = new HashMap<>();
        cast.put("CurrentURI", "http://vod.static.example/" + vid + ".mp4?from_type=huya");
        cast.put("VideoId", String.valueOf(vid));
        // the phone's casts come more than 2 s apart, which the app asks of them
        DlnaUtil.lastCastPlayTime = 0;
        DlnaUtil.barrageOnListener.onActionReceive(new SetAVTransportURIAction(cast));
        Activity room = StandInApp.next();
        if (!(room instanceof DLNAVideoRoomActivity)) room = StandInApp.next();
        assertTrue(room instanceof DLNAVideoRoomActivity);
        return room;
    }
}
