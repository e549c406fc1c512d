package com.dallevex.nftv.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dallevex.nftv.ad.view.AdScreensaverView;
import com.dallevex.nftv.user.AccountHintActivity;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.dallevex.nftv.TvApplication;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J16: after three idle minutes on a screensaver screen, the screensaver shows the stand-in's ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class ScreensaverIdleTest {
    private StandInServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void idleScreenShowsTheServedAd() throws Exception {
        StandInData data = StandInData.load(null);
        mServer = new StandInServer(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.start(0)));
        // The launch actions the splash runs once the privacy dialog is agreed to.
        TvApplication.initAction();

        AccountHintActivity screen = Robolectric.buildActivity(AccountHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountHintActivity.class)).setup().get();
        AdScreensaverView saver = screen.mScreensaverHelper.screensaverView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        for (int i = 0; i < 400 && saver.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertEquals(View.VISIBLE, saver.getVisibility());
        assertEquals(data.ads.get(2).title, saver.currentAd().title);
    }
}
