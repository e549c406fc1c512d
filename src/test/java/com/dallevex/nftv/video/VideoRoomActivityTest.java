package com.dallevex.nftv.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dallevex.nftv.R;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.duowan.kiwitv.TinkerApp;
import com.duowan.kiwitv.tv.activity.TVTransferActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J5: a video link opens the VOD room with the video's title from the stand-in server in its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class VideoRoomActivityTest {
    private final StandInServer mServer = new StandInServer(StandInData.load(null));
    private ActivityController<VideoRoomActivity> mRoom;

    @After
    public void tearDown() {
        // Leaving the room stops its player in the media engine, which outlives the test.
        mRoom.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void videoLinkOpensTheRoomWithTheVideosTitle() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.start(0)));
        String title = StandInData.load(null).video(7001).title;
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("smtv://dallevex.com/video?vid=7001"));
        Robolectric.buildActivity(TVTransferActivity.class, link).setup().get().jump();
        mRoom = Robolectric.buildActivity(VideoRoomActivity.class, shadowOf(app).getNextStartedActivity());
        VideoRoomActivity room = mRoom.setup().get();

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
