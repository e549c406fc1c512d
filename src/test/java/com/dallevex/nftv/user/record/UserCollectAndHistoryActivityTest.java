package com.dallevex.nftv.user.record;

import static com.dallevex.nftv.StandInApp.find;
import static com.dallevex.nftv.StandInApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dallevex.nftv.ShadowQrLoginPage;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel;
import com.dallevex.nftv.player.live.impl.online.LiveOnlineManager;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.HUYA.eUserOperation;
import com.duowan.ark.ArkUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.ActivityRouter;

/** A room watched while logged out is listed in the history tab, with its title from the server; signed in, the server's history lists the room the user was in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w960dp-h540dp-land", shadows = ShadowQrLoginPage.class)
public class UserCollectAndHistoryActivityTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void watchedRoomIsInTheHistoryTab() throws Exception {
        // Room 1004 is added to the watch history before any screen opens, with no callback, so
        // the history page has it when it first loads.
        ServiceCenter.getService(IUserInfoModule.class).addWatchHistory(1004, true, null);
        Activity from = StandInApp.open(Activity.class, null);
        UserCollectAndHistoryActivity.start(from, 1);
        // next() hands back the activity that start() launched; the tab and the title are looked
        // up on it.
        Activity history = StandInApp.next();
        ((View) find(history, "观看历史").getParent()).performClick();
        // No assertion follows, so finding the room's title on the page is the check.
        find(history, "Piano by the window");
    }

    @Test
    public void roomWatchedSignedInIsInTheServerHistory() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openUserCenter(from, false);
        StandInApp.next();
        waitFor(() -> StandInApp.server.confirmQrLogin(null));
        // The user event below must go out as the signed-in user, so the test waits until the
        // login module reports the login.
        waitFor(ServiceCenter.getService(ILoginModule.class)::isLogin);
        // the room's user-out as the signed-in user leaves it while it plays
        new LiveOnlineManager().sendUserEvent(1004, 1004, 1004, eUserOperation.USER_OUT, "", true);
        UserCollectAndHistoryActivity.start(from, 1);
        Activity history = StandInApp.next();
        ((View) find(history, "观看历史").getParent()).performClick();
        find(history, "Piano by the window");
        // the login module outlives the test: signed out again for the next one
        ServiceCenter.getService(ILoginModule.class).logOut();
    }

    /** Signed in, a followed room reads as followed when it is entered again; leaving a room clears its follow state. */
    @Test
    public void followedRoomReadsAsFollowed() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openUserCenter(from, false);
        StandInApp.next();
        waitFor(() -> StandInApp.server.confirmQrLogin(null));
        waitFor(ServiceCenter.getService(ILoginModule.class)::isLogin);
        IUserInfoModule user = ServiceCenter.getService(IUserInfoModule.class);
        // Follows room 1003; the current follow state turns true once the answer arrives, which
        // the next line waits for.
        user.subscribeIfNeed(1003, true, null);
        waitFor(user::getCurSubscribeState);
        // The leave event, posted through ArkUtils, should clear the current follow state, so the
        // next wait expects false.
        ArkUtils.send(new OnLeaveChannel(1003, 1003, 1003));
        waitFor(() -> !user.getCurSubscribeState());
        assertFalse(user.getCurSubscribeState());
        // Asking again for room 1003's state, as entering the room does, must set the current
        // state back to true.
        user.getSubscribeState(1003, true, null);
        waitFor(user::getCurSubscribeState);
        assertTrue(user.getCurSubscribeState());
        ServiceCenter.getService(ILoginModule.class).logOut();
    }
}
