package com.dallevex.nftv.video;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        StandInApp.waitFor(() -> title.equals(text(room)));
        assertEquals(title, text(room));
    }

    private static String text(VideoRoomActivity room) {
        TextView title = room.findViewById(R.id.living_title_tv);
        return title == null ? null : title.getText().toString();
    }
}
