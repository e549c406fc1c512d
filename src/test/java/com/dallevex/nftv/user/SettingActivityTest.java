/*
 * Opens the settings screen through ActivityRouter and drives it by the texts it shows. Where the
 * click target is not the text view itself, the test climbs from the found text to its parent.
 * Recommendation switching is checked through IAppConfig, because the new value is kept only once
 * the server accepts it. The about entries are checked by their focus order and by the activities
 * they start. The settings page makes an upgrade check, so tearDown clears UpgradeManager's
 * statics as well as stopping StandInApp.
 */
package com.dallevex.nftv.user;

import static com.dallevex.nftv.StandInApp.find;
import static com.dallevex.nftv.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.view.HuyaRadioButton;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.ActivityRouter;
import app.core.UpgradeManager;

/** The top bar's settings; in the basic tab, turning recommendations off is kept once the server accepts it; the about tab's entries, a protocol page's download and the feedback QR. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w960dp-h540dp-land")
public class SettingActivityTest {
    @After
    public void tearDown() {
        StandInApp.stop();
        // the settings page checked for an upgrade; later tests start without its answer
        UpgradeManager.forceUpdateFlag.reset();
        UpgradeManager.popupState.reset();
        UpgradeManager.updateEntity.reset();
    }

    @Test
    public void recommendationSwitchedOffInBasicSettings() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openSettings(from, false);
        Activity settings = StandInApp.next();
        ((View) find(settings, "基础设置").getParent()).performClick();
        // The text found sits inside the radio button, so the loop below climbs parents until it
        // reaches the HuyaRadioButton.
        View off = find(settings, "关闭");
        while (!(off instanceof HuyaRadioButton)) off = (View) off.getParent();
        IAppConfig config = ServiceCenter.getService(IAppConfig.class);
        // Recommendations start switched on, so there is something to turn off.
        assertTrue(config.isRecommendSwitchOpen());
        View on = find(settings, "开启");
        while (!(on instanceof HuyaRadioButton)) on = (View) on.getParent();
        // The right key, pressed from the "on" choice, must move focus to the "off" choice.
        assertSame(off, on.focusSearch(View.FOCUS_RIGHT));
        off.performClick();
        // The change lands only after the server's reply, so the setting is polled until it reads
        // false.
        waitFor(() -> !config.isRecommendSwitchOpen());
        assertFalse(config.isRecommendSwitchOpen());
    }

    @Test
    public void aboutEntriesFollowOneAnotherAndFeedbackShowsItsQrCode() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openSettings(from, false);
        Activity settings = StandInApp.next();
        // Moving focus down from the privacy policy entry must reach the software licence and
        // service agreement entry.
        View second = find(settings, "隐私政策").focusSearch(View.FOCUS_DOWN);
        assertEquals("软件许可及服务协议", ((TextView) second).getText().toString());
        second.performClick();
        // The click starts ProtocolPage, which is read from the application's queue of started
        // activities.
        assertEquals(ProtocolPage.class.getName(), shadowOf(from.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ((View) find(settings, "意见反馈").getParent()).performClick();
        // Once feedback is chosen, its scan prompt shows. The QR image loads later, so its
        // drawable is polled.
        find(settings, "扫码反馈意见");
        ImageView qr = settings.findViewById(R.id.feedback_sdv);
        waitFor(() -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());
    }

    @Test
    public void protocolPageOffersItsDownloadOnceLoaded() throws Exception {
        Activity from = StandInApp.open(Activity.class, null);
        ActivityRouter.openSettings(from, false);
        find(StandInApp.next(), "隐私政策").performClick();
        ProtocolPage page = (ProtocolPage) StandInApp.next();
        WebView web = page.mWebView;
        // The WebView's client is told by hand that the page has finished loading, which is the
        // condition for offering the download.
        shadowOf(web).getWebViewClient().onPageFinished(web, page.mEntity.url);
        // Clicking the download text must start PrivacyDownloadActivity.
        find(page, "下载").performClick();
        assertEquals(PrivacyDownloadActivity.class.getName(), shadowOf(from.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
