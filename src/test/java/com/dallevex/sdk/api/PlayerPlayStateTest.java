package com.dallevex.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.sdk.live.HYMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A live and a VOD player, built as the app builds them, start and stop on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPlayStateTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty list. It
     * is copy-on-write because listener callbacks add to it while await reads its size.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void initSdk() {
        // the SDK initialises once per process; a second init answers false
        if (HYMedia.getInstance().getAppContext() == null) {
            assertTrue(HYSDK.getInstance().init(RuntimeEnvironment.getApplication(), 1, "/tmp",
                    new HYConstant.SignalClientInfo("ua", "src", HYConstant.RunEnvType.domesticDebug, false),
                    new HYConstant.MonitorReportInfo("tv", "http://localhost/report", "http://localhost/config")));
        }
    }

    /**
     * Video mode with a direct SurfaceView surface, the settings every player here shares.
     */
    private static HYPlayerInitParam param() {
        HYPlayerInitParam param = new HYPlayerInitParam();
        param.enableAudioMode = false;
        param.enableDirectSurface = true;
        param.viewType = HYConstant.PlayerViewType.SurfaceView;
        return param;
    }

    /**
     * Up to 200 rounds of idling plus 10 ms, about 2 s. On timeout it returns quietly and leaves
     * the failure to the assertion on events.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void livePlayerReportsStreamStartAndStop() throws Exception {
        HYLivePlayer player = HYLivePlayer.create(param());
        player.setPlayerListener(new HYLivePlayerListenerAdapter() {
            @Override
            public void onPlayEvent(HYLivePlayer p, HYConstant.LivePlayerPlayEventType type) {
                events.add(type);
            }
        });
        player.setConfig(new HYLivePlayerConfig());
        player.startPlay("http://localhost/live.flv", HYConstant.PULL_STREAM_REASON.SCREEN_CAST_STREAM);
        // Waiting for the start event before stopping keeps the expected order: start, then stop.
        await(1);
        player.stopPlay();
        await(2);
        assertEquals(List.of(HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START,
                HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_STOP), events);
    }

    @Test
    public void vodPlayerReportsPlayingAndStop() throws Exception {
        HYVODPlayer player = HYVODPlayer.create(param());
        player.setConfig(new HYVODPlayerConfig());
        // Render is turned off here and Playing still arrives. The last test leaves rendering on,
        // stops before a frame, and gets no Playing.
        player.enableVideoRender(false);
        player.setPlayerListener(new HYVodPlayerListenerAdapter() {
            @Override
            public void onStateChanged(HYVODPlayer p, HYConstant.VodPlayState state) {
                events.add(state);
            }
        });
        player.startPlay("http://localhost/video.m3u8", HYConstant.PULL_STREAM_REASON.SCREEN_CAST_STREAM);
        await(1);
        player.stopPlay();
        await(2);
        assertEquals(List.of(HYConstant.VodPlayState.Playing, HYConstant.VodPlayState.Stop), events);
    }

    @Test
    public void vodPlayerHoldsPlayingUntilAFrameIsRendered() throws Exception {
        HYVODPlayer player = HYVODPlayer.create(param());
        player.setConfig(new HYVODPlayerConfig());
        player.setPlayerListener(new HYVodPlayerListenerAdapter() {
            @Override
            public void onStateChanged(HYVODPlayer p, HYConstant.VodPlayState state) {
                events.add(state);
            }
        });
        // stopped before a frame is rendered, so Playing never reaches the listener
        player.startPlay("http://localhost/video.m3u8", HYConstant.PULL_STREAM_REASON.SCREEN_CAST_STREAM);
        // Stopped before any wait, so no time is given for a frame to be rendered.
        player.stopPlay();
        // Only one event is awaited, since Stop is the only one expected.
        await(1);
        assertEquals(List.of(HYConstant.VodPlayState.Stop), events);
    }
}
