/*
 * Tests the idle screensaver on AccountHintActivity with the full TinkerApp. The launch actions
 * are queued on ActionManager and the screen is set up; shownAfterIdle then advances the main
 * looper three minutes and waits until the screensaver view is visible with an image. BACK goes
 * through the screen's mScreensaverHelper. A second screen is then built between the first one's
 * pause and stop, and its screensaver is checked again, including that its bitmap is not recycled.
 * tearDown stops StandInApp after the test.
 */
package com.dallevex.nftv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.core.ActionManager;
import app.core.AppInitAction;
import app.core.DynamicConfigTask;
import app.core.AdStartTask;

/**
 * After three idle minutes on a screensaver screen, the screensaver shows the stand-in's ad;
 * BACK closes it, and on the next screen (the first stopping after it shows) it shows again with a
 * bitmap that can still be drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class ScreensaverIdleTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void idleScreenShowsTheServedAd() throws Exception {
        // serve returns the data the server answers with, and that data gives the ad title to
        // expect.
        StandInData data = StandInApp.serve();
        // The launch actions this job rests on (network and wup, dynamic config), as the splash runs
        // them once the privacy dialog is agreed to.
        ActionManager.getInstance().addAction(new AppInitAction());
        ActionManager.getInstance().addAction(new DynamicConfigTask());
        ActionManager.getInstance().addAction(new AdStartTask());

        ActivityController<AccountHintActivity> screen = Robolectric.buildActivity(AccountHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountHintActivity.class)).setup();
        AdScreensaverView saver = shownAfterIdle(screen.get());
        assertEquals(View.VISIBLE, saver.getVisibility());
        assertEquals(data.ads.get(2).title, saver.currentAd().title);

        screen.get().mScreensaverHelper.onKeyCode(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, saver.getVisibility());
        // As Android takes one screen over another: the first pauses, the next resumes, then the first stops.
        screen.pause();
        AccountHintActivity next = Robolectric.buildActivity(AccountHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountHintActivity.class)).setup().get();
        screen.stop();
        AdScreensaverView again = shownAfterIdle(next);
        // The cast to BitmapDrawable throws if the image view holds another drawable type, so this
        // check also fixes how the ad image is set.
        assertFalse(((BitmapDrawable) again.mImageView.getDrawable()).getBitmap().isRecycled());
    }

    private static AdScreensaverView shownAfterIdle(AccountHintActivity screen) throws Exception {
        AdScreensaverView saver = screen.mScreensaverHelper.screensaverView;
        // Advancing the looper clock by three minutes fires the delayed idle callbacks at once
        // instead of waiting in real time. The image may load later, so waitFor keeps polling
        // until both the visibility and the drawable are set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        StandInApp.waitFor(() -> saver.getVisibility() == View.VISIBLE && saver.mImageView.getDrawable() != null);
        return saver;
    }
}
