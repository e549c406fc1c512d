package com.dallevex.nftv.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallevex.mtp.hyhotfix.basic.HotFixService;
import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.core.DlnaUtil;

/**
 * The manifest's Application (TinkerApp, whose delegate is nftv's TvApplication) boots, the
 * launcher shows the privacy dialog, and agreeing runs device authentication and the splash ad
 * (against the stand-in server) on to the home page, and the cast receiver is started (the data
 * file's dynamic config turns it on). The launcher is looked up by name: it is Kotlin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class AppStartTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void launcherAgreesToPrivacyAndOpensTheHomePage() throws Exception {
        StandInApp.serve();
        // a fresh process: no cast client yet
        DlnaUtil.castManager = null;
        DlnaUtil.initStarted.set(false);
        Application app = RuntimeEnvironment.getApplication();
        // a fresh install: no consent stored (the app's store outlives a test in this JVM)
        com.dallevex.mtp.utils.Config.getInstance(app).setString("key_privacy_authority_home_new", "");
        assertEquals(TinkerApp.class.getName(), app.getApplicationInfo().className);
        assertSame(app, BaseApp.gContext);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals("com.dallevex.nftv.startup.StartupActivity", info.activityInfo.name);
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first start asks for consent; the dialog's left button agrees.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_authority_btn_left).performClick();

        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.dallevex.nftv.home.main.HomePage", next.getComponent().getClassName());
        // no guid was cached: the launch call gave one
        assertFalse(HyNSHelper.getGuid().isEmpty());
        // the data file's dynamic config turns the cast receiver on: the app's cast util starts its client
        for (int i = 0; i < 10 && DlnaUtil.castManager == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertNotNull(DlnaUtil.castManager);
        // At start, the hotfix SDK started its service; run by the system, it asks the update
        // server; with consent given, the statistics SDK posts the install report.
        Intent hotfix = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent().getClassName().equals(HotFixService.class.getName())) hotfix = i;
        }
        Robolectric.buildService(HotFixService.class, hotfix).create().startCommand(0, 1);
        StandInApp.waitFor(() -> String.join("\n", StandInApp.server.reports()).matches("(?s).*getDynamicConfigHotFixUpdateInfo.*"));
        String reports = String.join("\n", StandInApp.server.reports());
        assertTrue(reports, reports.contains("getDynamicConfigHotFixUpdateInfo"));
        assertTrue(reports, reports.contains("POST https://stats.example/m.gif") && reports.contains("eid=install_tv"));
    }

    /** The splash ad's countdown waits while the splash is paused (another screen over it) and goes on when it resumes. */
    @Test
    public void splashAdCountdownWaitsWhilePaused() throws Exception {
        StandInApp.serve();
        Application app = RuntimeEnvironment.getApplication();
        com.dallevex.mtp.utils.Config.getInstance(app).setString("key_privacy_authority_home_new", "");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName("com.dallevex.nftv.startup.StartupActivity").asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_authority_btn_left).performClick();
        // the data file's splash ad is an image shown for 3 s
        ViewGroup ad = splash.get().findViewById(R.id.ad_startup_view);
        for (int i = 0; i < 600 && !(ad.getChildAt(0) instanceof ImageView && ((ImageView) ad.getChildAt(0)).getDrawable() != null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) ad.getChildAt(0)).getDrawable());

        splash.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("com.dallevex.nftv.home.main.HomePage", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
