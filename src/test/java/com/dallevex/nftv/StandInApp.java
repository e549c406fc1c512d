/*
 * A TinkerApp subclass whose constructor starts StandInServer before the app initialises, plus
 * static helpers for Robolectric tests. open builds activities and records their controllers. next
 * and link follow the activities the app starts itself, and find and waitFor advance the main
 * looper until a text is shown. server, OPENED and the JVM proxy properties are static state
 * shared by all of these, so stop must run after each test; otherwise the next test inherits the
 * proxy and the open activities.
 */
package com.dallevex.nftv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.mtp.utils.Config;
import com.dallevex.standin.server.StandInData;
import com.dallevex.standin.server.StandInServer;
import com.dallevex.standin.server.StandInTls;
import com.duowan.kiwitv.TinkerApp;
import com.duowan.kiwitv.tv.activity.TVTransferActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import app.core.DateFormats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The manifest's application, booted after the stand-in server is up and the JVM's proxy points
 * the app's own server addresses at it. Tests call {@link #stop()} when done; tests that boot
 * TinkerApp itself start the server with {@link #serve()}.
 */
public class StandInApp extends TinkerApp {
    /**
     * Set by serve and cleared by stop; while the app runs, tests read its reports and make phone
     * actions through it.
     */
    public static StandInServer server;
    /**
     * Controllers in the order they were opened; stop closes them newest first.
     */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /**
     * Called in the constructor rather than onCreate, so the server and proxy already exist when
     * TinkerApp.onCreate runs.
     */
    public StandInApp() {
        serve();
    }

    /**
     * Starts {@link #server} and points the JVM's http and https proxy (so the app's own server
     * addresses) at it, trusting its certificates through the JVM's trust store; gives the device a
     * hard H.264 decoder, as a TV has (Robolectric's codec list starts empty); returns its data.
     */
    public static StandInData serve() {
        // Reset first so that repeated serve calls in one JVM leave a single decoder instead of
        // piling up copies.
        ShadowMediaCodecList.reset();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.tv.avc.decoder")
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        StandInData data = StandInData.load(null);
        server = new StandInServer(data);
        try {
            // Trust is set before the server starts, so the app's first https request already
            // accepts the server's certificate.
            StandInTls.trust();
            // start(0) takes any free port; the port it returns is what both the http and https
            // proxies point at.
            String port = String.valueOf(server.start(0));
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyHost", "127.0.0.1");
        return data;
    }

    /** Closes the screens the test opened (players stop, channels are left), lets the last answers arrive, stops {@link #server}. */
    public static void stop() {
        // Newest first, as a back stack unwinds; each controller goes through pause, stop and
        // destroy in lifecycle order.
        for (int i = OPENED.size() - 1; i >= 0; i--) OPENED.get(i).pause().stop().destroy();
        OPENED.clear();
        // Thirty rounds of idling, each followed by 10 ms of real time (about 300 ms in all), give
        // answers still in flight a chance to arrive and run before the server goes away.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        // Null-checked so stop also works in a test whose server was never started.
        if (server != null) server.stop();
        server = null;
        // Cleared so later tests in the same JVM connect directly instead of through a closed
        // port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** A returning user: the privacy consent of an earlier start is stored, so the app inits fully. */
    @Override
    public void onCreate() {
        // Written before super.onCreate, so the consent is already stored when TinkerApp's own
        // onCreate runs.
        Config.getInstance(this).setString("key_privacy_authority_home_new", DateFormats.currentDate());
        super.onCreate();
    }

    /** Opens an activity as the system would, to be closed again by stop(). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // setup runs create, start, postCreate, resume and visible, so the activity comes back
        // resumed and laid out.
        T activity = controller.setup().get();
        // Recorded only after setup returns, so an activity whose setup threw is not closed again
        // by stop.
        OPENED.add(controller);
        return activity;
    }

    /** Opens the activity the app started last. */
    public static Activity next() throws ClassNotFoundException {
        // getNextStartedActivity hands back the most recent recorded start and removes it; the
        // intent must name its component, since the class name is read from getComponent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Opens the screen a link from outside leads to, as the system does (through TVTransferActivity). */
    public static Activity link(String uri) throws ClassNotFoundException {
        // jump() is TVTransferActivity's hand-over of the link, and next opens whatever it
        // started; the TVTransferActivity controller itself is not added to OPENED, so stop does
        // not close it.
        Robolectric.buildActivity(TVTransferActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get().jump();
        return next();
    }

    /** Lets the server answer until a shown view of the activity has the text. */
    public static View find(Activity activity, String text) throws Exception {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Lets the server answer until a shown view under root has the text. */
    public static View find(View root, String text) throws Exception {
        // A one-element array, because a lambda cannot assign a local variable; it carries the
        // last scan result out of waitFor.
        View[] found = new View[1];
        waitFor(() -> (found[0] = scan(root, text)) != null);
        // waitFor also ends after 120 rounds without a match, so this null check decides between
        // returning the view and failing.
        if (found[0] != null) return found[0];
        List<String> shown = new ArrayList<>();
        // On failure the message lists every text shown under root, so the output tells what was
        // on screen instead.
        shown(root, shown);
        throw new AssertionError("not on screen: " + text + "; shown: " + shown);
    }

    /**
     * Runs the main looper a second of app time a round (120 s at most; a debounced load posted again
     * on each frame runs only in whole rounds) and lets the server answer until done.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a text that is already shown returns
        // without moving the clock; each round then moves the app's clock by one second and sleeps
        // 100 ms of real time.
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
    }

    /** Adds the texts shown under view, one line each. */
    public static void shown(View view, List<String> texts) {
        // isShown is false under any hidden ancestor, so the walk stops at a hidden view and skips
        // its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View scan(View v, String text) {
        // Matches the whole text exactly, with contentEquals accepting any CharSequence such as a
        // styled one; the walk is depth first and the first match wins.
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
