/*
 * Builds TipOffActivity directly with Robolectric, after setting BaseApp's global context and
 * initialising ServiceCenter. It compares the QR block's feedback text with a line built from
 * IAppConfig's feedback group number. The expected text uses the same config value, so the test
 * follows whatever number is configured.
 */
package com.dallevex.nftv.tipoff;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dallevex.nftv.setting.api.IAppConfig;
import com.duowan.ark.app.BaseApp;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import app.core.ServiceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tip-off page shows the feedback QR block with the configured QQ group and the thank-you line. */
@RunWith(RobolectricTestRunner.class)
public class TipOffActivityTest {

    @Test
    public void showsFeedbackTextWithTheConfiguredGroup() {
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        // as ServiceInitTask does at start
        ServiceCenter.instance().init(ServiceConfig.createLogApi(), ServiceConfig.createEnv(), ServiceConfig.createCallback());
        TipOffActivity activity = Robolectric.buildActivity(TipOffActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.tip_off_qrcode).findViewById(R.id.tvFeedback);
        String qq = ServiceCenter.getService(IAppConfig.class).getFeedbackQQ();
        // Matched exactly: the group line with the configured number, a newline, then the
        // thank-you line.
        assertEquals("欢迎您加入交流QQ群：" + qq + "\n感谢您的反馈，您的宝贵意见是我们完善产品的最大动力！", text.getText().toString());
    }
}
