package com.dallevex.nftv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: does the host's part and no more. Boots the app from its manifest under
 * Robolectric, launches the launcher activity (or the intent of a smtv:// deep link), presses the
 * remote-control keys it is given, and after each step prints the foreground activity and the texts
 * on screen and writes a PNG of the screen to target/screens/.
 * Without arguments it also checks that the launcher reaches the home page (job J1).
 * Run: mvn -q test -Dtest=StartCommand -Dstart="[smtv://dallevex.com/...] [DPAD_DOWN ENTER BACK ...]"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.duowan.kiwitv.TinkerApp.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartCommand {
    private final List<Activity> stack = new ArrayList<>();
    private int step;

    @Test
    public void start() throws Exception {
        String[] args = System.getProperty("start", "").trim().split("\\s+");
        int first = 0;
        Intent intent;
        Application app = RuntimeEnvironment.getApplication();
        if (args.length > 0 && args[0].contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args[0])).setPackage(app.getPackageName());
            first = 1;
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        launch(intent);
        show("start");
        for (int i = first; i < args.length; i++) {
            if (args[i].isEmpty()) continue;
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + args[i]);
            Activity top = top();
            assertNotNull("no activity on screen", top);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            show(args[i]);
        }
        assertNotNull("no activity on screen", top());
        if (first == args.length || (args.length == 1 && args[0].isEmpty())) {
            // J1: from the launcher alone the splash hands over to the home page.
            assertEquals("com.dallevex.nftv.home.main.HomePage", top().getClass().getName());
        }
    }

    private void launch(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = info != null ? info.activityInfo.name : intent.getComponent().getClassName();
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** Runs the main looper, follows the activities the app starts, drops finished ones. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                launch(next);
                continue;
            }
            if (!stack.removeIf(Activity::isFinishing)) return;
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void show(String what) throws Exception {
        settle();
        Activity top = top();
        System.out.println("== step " + step + " (" + what + "): " + (top == null ? "no activity" : top.getClass().getName()));
        if (top == null) return;
        View root = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String t : texts) System.out.println("   " + t);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "step" + step + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        step++;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
