package com.dallevex.nftv.video;

import static org.junit.Assert.assertEquals;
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

/** J5: a video link opens the VOD room with the video's title from the stand-in server in its menu. */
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
    }

    private static String text(VideoRoomActivity room) {
        TextView title = room.findViewById(R.id.living_title_tv);
        return title == null ? null : title.getText().toString();
    }
}
