package com.dallevex.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.duowan.kiwitv.TinkerApp;
import com.duowan.kiwitv.tv.activity.TVTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A smtv:// link from outside reaches TVTransferActivity (the manifest's VIEW filter); when its
 * splash hands over, the router opens the home page beneath and the live room of the link's uid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class RouterDeepLinkTest {

    @Test
    public void liveLinkOpensHomeThenTheLiveRoomOfTheUid() {
        Application app = RuntimeEnvironment.getApplication();
        // Limited to the app's own package, so only its manifest filters can match.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("smtv://dallevex.com/live?uid=1"))
                .setPackage(app.getPackageName());
        assertEquals(TVTransferActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // setup() takes the activity through create, start and resume; jump() is then called
        // directly instead of waiting for the splash.
        Robolectric.buildActivity(TVTransferActivity.class, link).setup().get().jump();

        // Most recent first: the room, then the home page started beneath it.
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dallevex.nftv.live.room.LivingRoomActivity", room.getComponent().getClassName());
        // The uid from the link, read with a default of 0, so a missing extra fails.
        assertEquals(1L, room.getLongExtra("presenterUid", 0));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dallevex.nftv.home.main.HomePage", home.getComponent().getClassName());
    }

    @Test
    public void pathlessLinkOpensNoScreen() {
        Application app = RuntimeEnvironment.getApplication();

        Router.instance().send(Uri.parse("smtv://dallevex.com"));

        // No route has an empty path, so nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
