/*
 * Feeds AdvanceVideoPlayerManager a VideoInfo with two definitions, rates 500 and 1000. Through
 * getRateKey it reads back the m3u8 address of the definition attach chose for the line id set
 * just before. Each test sets the application context and initialises ServiceCenter itself before
 * attaching.
 */
package com.dallevex.nftv.video.impl.manager;

import static org.junit.Assert.assertEquals;

import app.core.AdvanceVideoPlayerManager;
import app.core.ServiceConfig;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A VOD room attaching a video gets the rate asked for, else the nearest higher one, and plays its m3u8. */
@RunWith(RobolectricTestRunner.class)
public class VideoRateManagerTest {

    /**
     * Uses the rate as both definition and display name, and always fills an mp4 address. A caller
     * must clear sUrl as well as sM3u8 to make a definition have no address at all.
     */
    private static VideoDefinition definition(String rate, String m3u8) {
        VideoDefinition d = new VideoDefinition();
        d.sDefinition = rate;
        d.sDefName = rate;
        d.sM3u8 = m3u8;
        d.sUrl = "http://localhost/" + rate + ".mp4";
        return d;
    }

    @Test
    public void attachPicksTheAskedOrNearestHigherRate() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        ServiceCenter.instance().init(ServiceConfig.createLogApi(), ServiceConfig.createEnv(), ServiceConfig.createCallback());
        VideoInfo info = new VideoInfo();
        info.lVid = 7;
        info.vDefinitions = new ArrayList<>();
        info.vDefinitions.add(definition("500", "http://localhost/500.m3u8"));
        info.vDefinitions.add(definition("1000", "http://localhost/1000.m3u8"));

        // 500 matches a definition exactly, so that definition's own m3u8 is chosen.
        AdvanceVideoPlayerManager.setLineId(500);
        AdvanceVideoPlayerManager.attach(null, info);
        assertEquals("http://localhost/500.m3u8", AdvanceVideoPlayerManager.getRateKey());

        // No definition is 700 and the next higher rate is 1000, so 1000.m3u8 is expected rather
        // than 500.m3u8.
        AdvanceVideoPlayerManager.setLineId(700);
        AdvanceVideoPlayerManager.attach(null, info);
        assertEquals("http://localhost/1000.m3u8", AdvanceVideoPlayerManager.getRateKey());
    }

    @Test
    public void attachSkipsTheAskedRateWithoutAnAddress() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        ServiceCenter.instance().init(ServiceConfig.createLogApi(), ServiceConfig.createEnv(), ServiceConfig.createCallback());
        VideoInfo info = new VideoInfo();
        info.lVid = 8;
        info.vDefinitions = new ArrayList<>();
        VideoDefinition noAddress = definition("500", "");
        // Both addresses are emptied. Rate 500 is then passed over for 1000 even though 500 is the
        // one asked for.
        noAddress.sUrl = "";
        info.vDefinitions.add(noAddress);
        info.vDefinitions.add(definition("1000", "http://localhost/1000.m3u8"));

        AdvanceVideoPlayerManager.setLineId(500);
        AdvanceVideoPlayerManager.attach(null, info);
        assertEquals("http://localhost/1000.m3u8", AdvanceVideoPlayerManager.getRateKey());
    }
}
