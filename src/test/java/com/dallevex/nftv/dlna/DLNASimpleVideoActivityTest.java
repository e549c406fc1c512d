package com.dallevex.nftv.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.dlna.video.impl.DLNASimpleVideoActivity;
import com.dallevex.nftv.dlna.video.impl.DLNAVideoRoomActivity;
import com.dallevex.standin.server.StandInData;
import com.duowan.ark.app.BaseApp;

import app.core.DlnaUtil;
import app.core.ServiceInitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * J15: a video cast without a video id opens the simple cast page; positions from the phone are clamped and kept for the start.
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

    /** A phone's video cast with its video id opens the cast video room, where the video plays past the player's load timeout. */
    @Test
    @Config(application = StandInApp.class)
    public void castVideoPlaysInItsRoom() throws Exception {
        String title = StandInData.load(null).video(7001).title;
        try {
            Map<String, String> cast = new HashMap<>();
            cast.put("CurrentURI", "http://vod.static.example/7001.mp4?from_type=huya");
            cast.put("VideoId", "7001");
            DlnaUtil.barrageOnListener.onActionReceive(new SetAVTransportURIAction(cast));
            // from the background the cast goes through DLNAInvokeActivity, which opens the room
            Activity room = StandInApp.next();
            if (!(room instanceof DLNAVideoRoomActivity)) room = StandInApp.next();
            assertTrue(room instanceof DLNAVideoRoomActivity);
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
}
