/*
 * Builds a barrage with a 1280x720 view, sends one comment, then draws the view into a bitmap
 * twice to find the leftmost and rightmost columns holding a visible pixel. After 1 second the
 * text must start in the right half; after 3.5 seconds in total it must end in the left half.
 * NATIVE graphics mode makes the drawing produce real pixels, which the column scan relies on.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** A comment sent to the live room's barrage is drawn and moves right to left. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DanmakuBarrageTest {

    @Test
    public void sentCommentCrossesTheViewFromRightToLeft() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApp.gContext = app;
        DanmakuBarrage barrage = new DanmakuBarrage(app, new FrameLayout(app), 1);
        View view = barrage.getView();
        // Measured and laid out at exactly 1280x720, so the view matches the size of the bitmap
        // that litColumns draws into.
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 720);
        // Runs the posts that were queued while the barrage was set up, before any comment is
        // sent.
        ShadowLooper.idleMainLooper();

        barrage.sendDanmaku("hello", Color.WHITE);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int[] early = litColumns(view);
        assertTrue("drawn in the right half at first", early[0] >= 640 && early[1] > early[0]);

        // Advances a further 2.5 seconds, 3.5 seconds after sending in total.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        int[] late = litColumns(view);
        assertTrue("moved into the left half", late[1] > late[0] && late[1] < 640);
    }

    /** First and last column holding a drawn pixel ({-1,-1} when none). */
    private static int[] litColumns(View view) {
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int first = -1, last = -1;
        // Scans column by column and breaks at the first opaque pixel, since each column only
        // needs to be marked lit once. first is set once, and last moves to every lit column.
        // Example: text covering columns 900 to 1000 gives {900,1000}. With nothing drawn, {-1,-1}
        // fails both assertions, because -1 > -1 is false.
        for (int x = 0; x < 1280; x++) {
            for (int y = 0; y < 720; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    if (first < 0) {
                        first = x;
                    }
                    last = x;
                    break;
                }
            }
        }
        return new int[]{first, last};
    }
}
