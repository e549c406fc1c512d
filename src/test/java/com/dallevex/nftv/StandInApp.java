package com.dallevex.nftv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.mtp.utils.Config;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.duowan.kiwitv.TinkerApp;

import app.core.DateFormats;

/**
 * The manifest's application, booted after the stand-in server is up and the JVM's proxy points
 * the app's own server addresses at it. Tests stop {@link #server} when done.
 */
public class StandInApp extends TinkerApp {
    public static StandInServer server;

    public StandInApp() {
        try {
            server = new StandInServer(StandInData.load(null));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A returning user: the privacy consent of an earlier start is stored, so the app inits fully. */
    @Override
    public void onCreate() {
        Config.getInstance(this).setString("key_privacy_authority_home_new", DateFormats.currentDate());
        super.onCreate();
    }

    /** Lets the server answer until a shown view of the activity has the text. */
    public static View find(Activity activity, String text) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View v = scan(activity.getWindow().getDecorView(), text);
            if (v != null) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("not on screen: " + text);
    }

    private static View scan(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scan(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
