package com.dallevex.nftv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J5: a video link opens the VOD room with the video's title from the stand-in server in its menu;
 * the video plays to its end (the data file's 12:05) and the room shows its end screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class VideoRoomActivityTest {
    @After
    public void tearDown() {
        // Leaving the room stops its player in the media engine, which outlives the test.
        StandInApp.stop();
    }

    @Test
    public void videoLinkOpensTheRoomWithTheVideosTitle() throws Exception {
        String title = StandInApp.serve().video(7001).title;
        VideoRoomActivity room = (VideoRoomActivity) StandInApp.link("smtv://dallevex.com/video?vid=7001");

        // The menu (with the title line) is inflated once the video's info has arrived.
        for (int i = 0; i < 80 && !title.equals(text(room)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(100);
        }
        assertEquals(title, text(room));

        // past the player's 60 s load timeout it still plays; at 12:05 the end screen shows
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Thread.sleep(100);
            if (i == 2) {
                List<String> shown = new ArrayList<>();
                StandInApp.shown(room.getWindow().getDecorView(), shown);
                assertFalse(shown.toString(), shown.contains("视频加载失败，请重试"));
            }
        }
        StandInApp.find(room, "视频已结束");
    }

    private static String text(VideoRoomActivity room) {
        TextView title = room.findViewById(R.id.living_title_tv);
        return title == null ? null : title.getText().toString();
    }
}
