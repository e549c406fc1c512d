/*
 * Drives the user center screen against StandInApp's server, with ShadowQrLoginPage in place. The
 * server confirms QR logins and keeps the texts it sends. ILoginModule from ServiceCenter reports
 * whether a user is signed in, and StandInData.load(null) gives the user, account and daily tasks
 * expected on screen. Sign-in is kept by the login module across tests. So every test that signs
 * in signs out at its end, and the QR test does so through the account page.
 */
package com.dallevex.nftv.user;

import static com.dallevex.nftv.StandInApp.find;
import static com.dallevex.nftv.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.dallevex.nftv.R;
import com.dallevex.nftv.ShadowQrLoginPage;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.login.impl.LoginModule;
import com.dallevex.nftv.player.live.impl.online.LiveOnlineManager;
import com.dallevex.nftv.user.account.AccountCancelActivity;
import com.duowan.HUYA.eUserOperation;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ActivityRouter;

/** The account screen shows the QR login in a box that takes focus; once the phone confirms the code, the user is signed in, asked to merge the TV's records, and the account page then shows the user and logs out; a live room watched today makes the daily task's points claimable on the phone; the next start signs the user in again; a number typed on the phone keypad is checked, and the code texted to it signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w960dp-h540dp-land", shadows = ShadowQrLoginPage.class)
public class UserCenterActivityTest {
    @After
    public void tearDown() {
        StandInApp.stop();
    }

    @Test
    public void qrCodeConfirmedOnThePhoneSignsIn() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openUserCenter(from, false);
        Activity center = StandInApp.next();
        find(center, "扫码登录");
        // the box holding the QR page takes focus beside the tabs (ENTER on it reloads the code)
        View qrBox = (View) center.findViewById(R.id.wv_huya_login).getParent();
        // The QR page's parent is the focus target, not the WebView. Both requestFocus's result
        // and the focused state must be true.
        assertTrue(qrBox.requestFocus() && qrBox.isFocused());
        // the phone scans the QR code and confirms
        waitFor(() -> StandInApp.server.confirmQrLogin(null));
        ILoginModule login = ServiceCenter.getService(ILoginModule.class);
        waitFor(login::isLogin);
        StandInData.User user = StandInData.load(null).user;
        // The uid the login module holds must be the data file's user.
        assertEquals(user.uid, login.getUid());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // After sign-in, a dialog offers to merge the TV's records, and its decline text must be
        // shown.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不合并");
        // the account page, now signed in, shows the user and offers to log out; confirming it
        // returns to the QR login
        ActivityRouter.openUserCenter(from, false);
        Activity account = StandInApp.next();
        find(account, user.nick);
        find(account, "退出登录").performClick();
        // Logging out asks for confirmation. Confirming it brings the page back to the QR login.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        find(account, "扫码登录");
    }

    @Test
    public void liveRoomWatchedTodayMakesTheDailyTaskClaimableOnThePhone() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openUserCenter(from, false);
        StandInApp.next();
        waitFor(() -> StandInApp.server.confirmQrLogin(null));
        waitFor(ServiceCenter.getService(ILoginModule.class)::isLogin);
        // the signed-in user leaves a playing room: today's live room watched
        new LiveOnlineManager().sendUserEvent(1001, 1001, 1001, eUserOperation.USER_OUT, "", true);
        waitFor(() -> StandInApp.server.reports().toString().contains("OnUserEvent"));
        ActivityRouter.openUserCenter(from, false);
        Activity account = StandInApp.next();
        StandInData data = StandInData.load(null);
        // Before anything is claimed, the page must show the account, zero points and a claimable
        // task.
        find(account, "账号: " + data.user.account);
        find(account, "当前积分：0");
        find(account, "可领取");
        // ENTER on the task shows its claim QR code; the phone opens its link; back shows the task received and its points
        account.findViewById(R.id.vLayoutZhiBoRen).performClick();
        assertTrue(account.findViewById(R.id.vLayoutQrCodeContainer).isShown());
        // The test opens the task's receive link itself, as the phone would, and expects HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(data.dailyTasks.get(0).receive).openConnection()).getResponseCode());
        // Back hides the QR code. The task must then read as received, with its award as the
        // current points.
        account.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        find(account, "已领取");
        find(account, "当前积分：" + data.dailyTasks.get(0).award);
        // The account-cancel entry leads to AccountCancelActivity. The test then logs out so the
        // sign-in does not carry into later tests.
        find(account, "注销账号").performClick();
        assertEquals(AccountCancelActivity.class, StandInApp.next().getClass());
        ServiceCenter.getService(ILoginModule.class).logOut();
    }

    @Test
    public void returningUserIsSignedInAgainAtTheNextStart() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openUserCenter(from, false);
        StandInApp.next();
        waitFor(() -> StandInApp.server.confirmQrLogin(null));
        waitFor(ServiceCenter.getService(ILoginModule.class)::isLogin);
        // the next start's login service finds the stored record and signs in with the kept credential
        LoginModule restarted = new LoginModule();
        // A fresh LoginModule, given init() and then tryAutoLogin(), acts as the next start's
        // login service. It must sign in with the same uid.
        restarted.init();
        restarted.tryAutoLogin();
        waitFor(restarted::isLogin);
        assertEquals(StandInData.load(null).user.uid, restarted.getUid());
        ServiceCenter.getService(ILoginModule.class).logOut();
    }

    @Test
    public void codeTextedToThePhoneSignsIn() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openUserCenter(from, false);
        Activity center = StandInApp.next();
        ((View) find(center, "手机号登录").getParent()).requestFocus();
        int[] keys = {R.id.tv_num_0, R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4, R.id.tv_num_5, R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9};
        // Each digit's char minus '0' indexes keys, so '1' clicks tv_num_1. The eleven clicks type
        // the whole number.
        for (char digit : "13333333333".toCharArray()) center.findViewById(keys[digit - '0']).performClick();
        find(center, "获取验证码").performClick();
        find(center, "验证码已发送至13333333333，10分钟内有效");
        // Takes the first text the server kept and pulls the six-digit code out as group 1.
        Matcher texted = Pattern.compile("验证码 (\\d{6})").matcher(StandInApp.server.takeSms().get(0));
        assertTrue(texted.find());
        // a wrong code (000000, the test number's is the data file's) gets the service's error; the code the phone got signs in
        for (int i = 0; i < 6; i++) center.findViewById(R.id.tv_num_0).performClick();
        find(center, "验证码错误");
        // Clearing empties the code before the right one is typed. No submit click follows, so
        // entering the sixth digit is what submits the code.
        find(center, "清空").performClick();
        for (char digit : texted.group(1).toCharArray()) center.findViewById(keys[digit - '0']).performClick();
        ILoginModule login = ServiceCenter.getService(ILoginModule.class);
        waitFor(login::isLogin);
        assertEquals(StandInData.load(null).user.uid, login.getUid());
        login.logOut();
    }

    @Test
    public void phoneNumberTypedOnTheKeypadIsChecked() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openUserCenter(from, false);
        Activity center = StandInApp.next();
        ((View) find(center, "手机号登录").getParent()).requestFocus();
        // Only 1 and 4 are typed, so the field shows 14. Asking for a code with it brings the
        // number error.
        find(center, "1").performClick();
        find(center, "4").performClick();
        find(center, "14");
        find(center, "获取验证码").performClick();
        find(center, "手机号错误");
    }
}
