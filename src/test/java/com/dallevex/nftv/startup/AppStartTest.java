package com.dallevex.nftv.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.TinkerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J1: the manifest's Application (TinkerApp, whose delegate is nftv's TvApplication) boots, and the
 * launcher activity opens. Other tests run on a plain Application (robolectric.properties), so this
 * one names the manifest's. The launcher is looked up by name: it is Kotlin of the screens' cycle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class AppStartTest {

    @Test
    public void manifestApplicationBootsAndOpensTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(TinkerApp.class.getName(), app.getApplicationInfo().className);
        assertSame(app, BaseApp.gContext);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals("com.dallevex.nftv.startup.StartupActivity", info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash either stays (privacy dialog, ad) or hands over to the next screen.
        assertFalse(splash.isFinishing() && shadowOf(app).getNextStartedActivity() == null);
    }
}
