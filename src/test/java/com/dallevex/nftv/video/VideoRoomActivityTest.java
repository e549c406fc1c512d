package com.dallevex.nftv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.room.view.DefaultMediaControllerView;
import com.dallevex.nftv.room.view.PlayerTimeBar;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A video link opens the VOD room with the video's title from the stand-in server in its menu,
 * which down shows; the video plays with a moving progress bar to its end (the data file's 0:30), the room's end screen shows the recommended
 * videos and, its countdown on the next one run out, plays that one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class, qualifiers = "w960dp-h540dp-land-xhdpi")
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

        // the room opens on the video alone; down opens the menu with a tab focused for the remote
        View menuTitle = room.findViewById(R.id.living_title_tv);
        assertFalse(menuTitle.isShown());
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menuTitle.getRootView().findFocus() + "", menuTitle.isShown() && menuTitle.getRootView().findFocus() != null);

        // back closes the menu; right then shows the progress bar, which moves with the video
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        DefaultMediaControllerView bar = room.findViewById(R.id.video_controller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long position = bar.mTimeBar.mCurrPosition;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(position + " then " + bar.mTimeBar.mCurrPosition, bar.isShowing() && bar.mTimeBar.mCurrPosition > position);

        // at 0:30 the end screen shows; out of touch mode, as on a TV, its next video takes the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        StandInApp.find(room, "视频已结束");
        // its countdown (5 s of real time) plays the next video in the room
        IVideoModule videos = ServiceCenter.getService(IVideoModule.class);
        for (int i = 0; i < 100 && videos.getCurrentVid() != 7002; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(7002, videos.getCurrentVid());
    }

    /**
     * The room asks the stand-in server for the video's previews; paused (OK, which focuses the menu's
     * progress bar), right closes the menu and shows the bar, the next right seeks, held until OK: the
     * bar draws the preview cut from the server's picture for that time above the seek bubble.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pausedSeekShowsThePreviewPictureAboveTheBubble() throws Exception {
        StandInApp.serve();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        VideoRoomActivity room = (VideoRoomActivity) StandInApp.link("smtv://dallevex.com/video?vid=7001");
        for (int i = 0; i < 80 && text(room) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(100);
        }
        for (int key : new int[]{KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT}) {
            room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        PlayerTimeBar bar = ((DefaultMediaControllerView) room.findViewById(R.id.video_controller)).mTimeBar;
        List<Rect> drawn = new ArrayList<>();
        for (int i = 0; i < 50 && drawn.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap picture, Rect src, Rect dst, Paint paint) {
                    if (picture.getWidth() == 80 && picture.getHeight() == 45) drawn.add(new Rect(dst));
                }
            });
        }
        assertTrue("seeking " + bar.isSeekMode() + ", a cell of the server's picture drawn at " + drawn,
                bar.isSeekMode() && !drawn.isEmpty() && drawn.get(0).bottom < bar.mSeekBgRect.top);
    }

    /** A video fragment that comes without its arguments ends the room it is shown in; the tear-down then closes the room. */
    @Test
    public void videoFragmentWithoutArgumentsEndsItsRoom() throws Exception {
        StandInApp.serve();
        VideoRoomActivity room = (VideoRoomActivity) StandInApp.link("smtv://dallevex.com/video?vid=7001");
        room.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new VideoRoomFragment()).commitNow();
        assertTrue(room.isFinishing());
    }

    private static String text(VideoRoomActivity room) {
        TextView title = room.findViewById(R.id.living_title_tv);
        return title == null ? null : title.getText().toString();
    }
}
