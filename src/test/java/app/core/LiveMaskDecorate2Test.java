/*
 * Uses a 1280x720 video watermark and places the logo in a 1920x1440 container. The scale is
 * 1920/1280 = 1.5, so the video is 1080 high, with (1440 − 1080)/2 = 180 px bars. The test checks
 * the logo's size and margins after applyLayout.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The room logo is placed on the video by its watermark coordinates, bars included. */
@RunWith(RobolectricTestRunner.class)
public class LiveMaskDecorate2Test {

    /**
     * Sets maskWidth and maskHeight directly as the container size, without measuring or laying
     * out a view.
     */
    private static LiveMaskDecorate2 mask(int width, int height) {
        Application app = RuntimeEnvironment.getApplication();
        BaseApp.gContext = app;
        LiveMaskDecorate2 mask = new LiveMaskDecorate2(new FrameLayout(app), 0);
        mask.maskWidth = width;
        mask.maskHeight = height;
        return mask;
    }

    /**
     * A 1280x720 watermark with a 128x72 logo at x 20, y 10.
     */
    private static WatermarkCoord coord() {
        WatermarkCoord c = new WatermarkCoord();
        c.width = 1280;
        c.height = 720;
        c.logoWidth = 128;
        c.logoHeight = 72;
        c.logoX = 20;
        c.logoY = 10;
        return c;
    }

    @Test
    public void logoScalesWithTheVideoAndSitsAboveTheBottomBar() {
        // A 1920x1440 container shows the 16:9 video with 180px bars above and below.
        LiveMaskDecorate2 m = mask(1920, 1440);
        m.applyLayout(coord());
        // 128 × 1.5 = 192 and 72 × 1.5 = 108.
        assertEquals(192, m.layoutParams.width);
        assertEquals(108, m.layoutParams.height);
        assertEquals(30 - 5, m.layoutParams.leftMargin);
        // The bottom margin is the 180 px bar plus logoY scaled: 10 × 1.5 = 15.
        assertEquals(180 + 15, m.layoutParams.bottomMargin);
    }
}
