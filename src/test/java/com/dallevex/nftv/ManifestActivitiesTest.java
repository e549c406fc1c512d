/*
 * Boots the app under Robolectric and runs its start-up action, draining the main looper. It then
 * opens every activity the manifest lists through StandInApp.open, using one intent that carries
 * every extra any of them reads. Each failure is caught and recorded as "class: throwable", so one
 * broken activity cannot hide the others. tearDown closes everything that was opened and resets
 * the DLNA flag before the next test.
 */
package com.dallevex.nftv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.home.privacy.PrivacyEntity;
import com.duowan.HUYA.VideoInfo;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Every activity of the manifest, started with the extras its callers put in, is built
 * to resumed after the start-up work the splash runs; none fails on a missing or mistyped resource.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class ManifestActivitiesTest {
    @After
    public void tearDown() {
        // the activities close again (players stop); the DLNA rooms counted as a cast play, which
        // would send later tests' links to the DLNA rooms
        StandInApp.stop();
        DLNAFeatureConfigHelper.hasDLNA = false;
    }

    @Test
    public void everyManifestActivityInflatesItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the start-up work before any activity is built; the idle below lets everything it
        // posted to the main looper finish first.
        TvApplication.initAction();
        shadowOf(Looper.getMainLooper()).idle();
        // A Parcelable VideoInfo with a nonzero id, for the one room that reads video_info as a
        // Parcelable.
        VideoInfo video = new VideoInfo();
        video.lVid = 1;
        PrivacyEntity privacy = new PrivacyEntity();
        privacy.name = "隐私政策";
        privacy.url = privacy.qrcode = "http://127.0.0.1/privacy";
        List<String> failed = new ArrayList<>();
        // GET_ACTIVITIES lists every activity the manifest declares, including ones no launcher
        // reaches.
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            String name = info.name;
            // Every intent gets every extra, each with the type its callers use: a long uid, a
            // boolean, strings and a PrivacyEntity.
            Intent intent = new Intent().setClassName(app, name)
                    .putExtra("presenterUid", 1L).putExtra("is_living", true)
                    .putExtra("key_param_game_id", "game-1").putExtra("key_param_game_name", "英雄联盟")
                    .putExtra("key_param_match_id", "1").putExtra("key_param_match_name", "比赛")
                    .putExtra("play_url", "http://127.0.0.1/v.flv").putExtra("qrcode", privacy.qrcode)
                    .putExtra("key_params", privacy).putExtra("dlna_uid", 1L);
            // The same key holds a Parcelable for DLNAVideoRoomActivity and JSON text for all
            // others, since reading it with the wrong type would fail that activity.
            if (name.endsWith("DLNAVideoRoomActivity")) {
                intent.putExtra("video_info", (android.os.Parcelable) video);
            } else {
                intent.putExtra("video_info", "{\"lVid\":1}");
            }
            // Throwable rather than Exception, so an Error thrown while building an activity is
            // recorded too instead of ending the loop.
            try {
                StandInApp.open(Class.forName(name).asSubclass(Activity.class), intent);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                failed.add(name + ": " + t);
            }
        }
        // Comparing with an empty list makes the assertion message name every failed activity at
        // once.
        assertEquals(new ArrayList<String>(), failed);
    }
}
