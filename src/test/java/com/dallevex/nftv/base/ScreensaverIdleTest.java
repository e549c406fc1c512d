package com.dallevex.nftv.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.ad.view.AdScreensaverView;
import com.dallevex.nftv.user.AccountHintActivity;
import com.dallevex.standin.server.StandInData;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.core.ActionManager;
import app.core.AppInitAction;
import app.core.DynamicConfigTask;
import app.core.AdStartTask;

/** J16: after three idle minutes on a screensaver screen, the screensaver shows the stand-in's ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class ScreensaverIdleTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void idleScreenShowsTheServedAd() throws Exception {
        StandInData data = StandInApp.serve();
        // The launch actions this job rests on (network and wup, dynamic config), as the splash runs
        // them once the privacy dialog is agreed to.
        ActionManager.getInstance().addAction(new AppInitAction());
        ActionManager.getInstance().addAction(new DynamicConfigTask());
        ActionManager.getInstance().addAction(new AdStartTask());

        AccountHintActivity screen = Robolectric.buildActivity(AccountHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountHintActivity.class)).setup().get();
        AdScreensaverView saver = screen.mScreensaverHelper.screensaverView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        StandInApp.waitFor(() -> saver.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, saver.getVisibility());
        assertEquals(data.ads.get(2).title, saver.currentAd().title);
    }
}
