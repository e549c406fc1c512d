package com.dallevex.nftv.user;

import static com.dallevex.nftv.StandInApp.find;
import static com.dallevex.nftv.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dallevex.nftv.R;
import com.dallevex.nftv.ShadowQrLoginPage;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.ActivityRouter;

/** J9: the account screen shows the QR login in a box that takes focus; once the phone confirms the code, the user is signed in, asked to merge the TV's records, and the account page then shows the user and logs out; a number typed on the phone keypad is checked. */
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
        assertTrue(qrBox.requestFocus() && qrBox.isFocused());
        // the phone scans the QR code and confirms
        waitFor(() -> StandInApp.server.confirmQrLogin(null));
        ILoginModule login = ServiceCenter.getService(ILoginModule.class);
        waitFor(login::isLogin);
        StandInData.User user = StandInData.load(null).user;
        assertEquals(user.uid, login.getUid());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不合并");
        // the account page, now signed in, shows the user and offers to log out; confirming it
        // returns to the QR login
        ActivityRouter.openUserCenter(from, false);
        Activity account = StandInApp.next();
        find(account, user.nick);
        find(account, "退出登录").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        find(account, "扫码登录");
    }

    @Test
    public void phoneNumberTypedOnTheKeypadIsChecked() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openUserCenter(from, false);
        Activity center = StandInApp.next();
        ((View) find(center, "手机号登录").getParent()).requestFocus();
        find(center, "1").performClick();
        find(center, "4").performClick();
        find(center, "14");
        find(center, "获取验证码").performClick();
        find(center, "手机号错误");
    }
}
