/*
 * Drives the app from the "start" property as a TV and its host would. start serves StandInServer,
 * seeds the data folder, wires every manifest service for binding, launches the entry intent, then
 * handles each argument: a key press, PHONE or CRASH, each followed by show. show calls settle,
 * which advances the main looper and uses follow to turn each activity and service start the app
 * recorded into lifecycle calls. Activity order is kept in this class's own stack and states. The
 * data folder must be seeded before the first getApplication, and front() must hand over window
 * focus before a key is sent.
 */
package com.dallevex.nftv;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dallevex.nftv.room.view.PlayerTimeBar;
import com.dallevex.standin.server.StandInData;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: does the host's part and no more. Starts the stand-in server for the platform's
 * servers and points the JVM's proxy setting at it, boots the app from its manifest under
 * Robolectric, launches the launcher activity (or the intent of a smtv:// deep link), presses the
 * remote-control keys it is given, and after each step prints the foreground activity and the texts
 * on screen and writes a PNG of the screen to target/screens/. Services the app starts run as Android
 * runs them; a request for another app's screen (the system installer) is printed as [asks].
 * Keys go, out of touch mode, through the view root of the window in front (a showing dialog, else
 * the activity), as a TV remote's keys do. Without arguments it presses ENTER (agreeing in the first
 * start's privacy dialog) and checks that the launcher reaches the home page.
 * The key CRASH crashes the app as the system's `am crash` does and ends its process (the run).
 * With -Dstart.data=DIR the app's data folder is kept in DIR between runs, as a device keeps an
 * app's files when its process dies and starts again: the app boots with the files of the last run.
 * Run: mvn -q test -Dtest=StartCommand -Dstart="[smtv://dallevex.com/...] [DPAD_DOWN ENTER BACK ...]"
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.duowan.kiwitv.TinkerApp.class, qualifiers = "w960dp-h540dp-land-xhdpi", shadows = {ShadowQrLoginPage.class, ShadowTvTouchMode.class})
public class StartCommand {
    /** The app's clock moves in steps of this, at least MIN a key, at most MAX while tasks keep coming due. */
    private static final long STEP_MS = 100, MIN_STEP_MS = 1000, MAX_STEP_MS = 4000;
    /** While the splash the run opened is in front and nothing on it has focus, or no activity is in front and a task is due, the clock moves on up to this. */
    private static final long MAX_WAIT_MS = 30000;
    // Real milliseconds that settle waits with nothing arriving and nothing changing before it
    // returns; measured in real time because the server answers on the real clock, not the app's.
    private static final long QUIET_REAL_MS = 500;
    // Activities launched by this class, bottom to top; top() reads the last entry.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Where each activity of the stack is in its lifecycle (CREATED: finished in its onCreate, never started). */
    private enum State { CREATED, RESUMED, PAUSED, STOPPED }
    // An activity with no entry has been destroyed: down removes the entry and puts it back only
    // when the activity stays alive.
    private final Map<ActivityController<? extends Activity>, State> states = new HashMap<>();
    // Services keyed by class name, so each is created once and later starts or binds reuse it.
    private final Map<String, Service> services = new HashMap<>();
    // Numbers both the printed steps and the PNG files; show increments it after each full report.
    private int step;
    // The first activity settle finds in front; it is set once and never changes afterwards.
    private Activity entry;

    @Test
    public void start() throws Exception {
        // An empty or missing property selects the default run and the home-page check at the end.
        String given = System.getProperty("start", "").trim();
        // The platform's servers: the stand-in server on this machine, reached through the JVM's
        // proxy setting by the app's own server addresses.
        StandInData data = StandInApp.serve();
        // The app's data folder, filled from -Dstart.data before the app boots (on the first
        // getApplication: the Application is made lazily) and kept there after the run.
        String keep = System.getProperty("start.data");
        // Robolectric's temporary data folder for the app; the assertion below confirms the app
        // really uses this path, so the seeded files are the ones it reads.
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.dallevex.nftv-dataDir").toAbsolutePath();
        // A missing or non-folder DIR leaves the folder empty, as on a first install.
        if (keep != null && new File(keep).isDirectory()) copy(new File(keep).toPath(), dataDir);
        // A TV has no touch screen: its windows start out of touch mode, so focus is drawn.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Without arguments: the launcher, ENTER (agree in the first start's privacy dialog), home.
        String[] args = (given.isEmpty() ? "ENTER" : given).split("\\s+");
        // Index of the first key argument: it becomes 1 when args[0] is a link, so the link is not
        // read as a key.
        int first = 0;
        Intent intent;
        Application app = RuntimeEnvironment.getApplication();
        // Fails at once if the app's data directory is not the folder seeded above.
        assertEquals(dataDir.toString(), app.getApplicationInfo().dataDir);
        // A bound client of a manifest service gets the binder of its onBind; Android creates the
        // service on the first bind (BIND_AUTO_CREATE) or start.
        for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            // The explicit intent a client uses to bind this service by class; Robolectric answers
            // a bindService with an equal intent using the Binder below.
            Intent bind = new Intent().setClassName(app, s.name);
            // The service is created only when a client first asks this Binder for its interface,
            // which is then taken from the binder the service's onBind returns.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), new Binder() {
                @Override
                public IInterface queryLocalInterface(String descriptor) {
                    return service(s.name, bind).onBind(bind).queryLocalInterface(descriptor);
                }
            });
        }
        // A first argument containing "://" is a deep link: a VIEW intent limited to this package,
        // so only the app's own handler can resolve it.
        if (args.length > 0 && args[0].contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args[0])).setPackage(app.getPackageName());
            first = 1;
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        // Step 0 reports where the launch leads once the app has settled.
        launch(intent);
        show("start");
        for (int i = first; i < args.length; i++) {
            if (args[i].isEmpty()) continue;
            // PHONE: the phone's part, scanning the QR code on screen.
            if (args[i].equals("PHONE")) { phone(top().getWindow().getDecorView()); show(args[i]); continue; }
            // CRASH: as `am crash` does, the app's main thread dies of an exception, which its
            // uncaught-exception handler (the app's crash handler) takes; the process ends there.
            if (args[i].equals("CRASH")) {
                // The handler is called directly with the current thread. break leaves only the
                // key loop: the data folder is still saved and the server's requests are still
                // printed below.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("shell-induced crash"));
                System.out.println("== step " + step + " (CRASH): the app's process died");
                break;
            }
            // Names map through the KEYCODE_ prefix, for example DPAD_DOWN to KEYCODE_DPAD_DOWN; a
            // name with no key code, such as WAIT, gives KEYCODE_UNKNOWN and sends no key.
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + args[i]);
            Activity top = top();
            assertNotNull("no activity on screen", top);
            // A key goes to the window in front (a showing dialog, else the activity) through its
            // view root, as a remote's key does: the focused view gets it, D-pad keys move focus.
            View front = front();
            // A remote's press lasts a moment of the app's clock between its down and its up;
            // UNKNOWN (no remote has it) presses nothing: the user waits, idle.
            if (code != KeyEvent.KEYCODE_UNKNOWN) press(front, KeyEvent.ACTION_DOWN, code);
            // STEP_MS (100 ms) of app time passes between the down and the up, so whatever the
            // down posted runs before the up arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            if (code != KeyEvent.KEYCODE_UNKNOWN) press(front, KeyEvent.ACTION_UP, code);
            // show settles first, so the printed screen is where this key leads once the app is
            // idle.
            show(args[i]);
        }
        // A run must end with an activity in front; a run whose last key closed the app fails
        // here.
        assertNotNull("no activity on screen", top());
        if (keep != null) {
            // The app's files stay for the next run, as the device keeps them.
            if (new File(keep).isDirectory()) {
                // Reverse order puts children before their folder, so each folder is empty when it
                // is deleted, and files the app removed in this run do not come back.
                try (Stream<Path> old = Files.walk(new File(keep).toPath())) {
                    old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            }
            // copy recreates DIR itself, because the relative path of the root is empty and
            // resolves to DIR.
            copy(dataDir, new File(keep).toPath());
        }
        // What reached the stand-in server (pictures aside), one line a request.
        for (String r : StandInApp.server.reports()) System.out.println("   [server] " + (r.length() > 200 ? r.substring(0, 200) + "..." : r));
        if (given.isEmpty()) {
            // The splash, once the privacy dialog is agreed to, hands over to the home page,
            // which shows the tabs and the first live rooms of the data file.
            assertEquals("com.dallevex.nftv.home.main.HomePage", top().getClass().getName());
            List<String> texts = new ArrayList<>();
            StandInApp.shown(top().getWindow().getDecorView(), texts);
            List<String> served = new ArrayList<>();
            // The expected texts come from the same data object the server serves, so a change to
            // the data file changes this check with it.
            for (StandInData.Tab tab : data.homeTabs) served.add(tab.name);
            served.add(data.rooms.get(0).title);
            assertTrue(texts + " lacks " + served, texts.containsAll(served));
            System.out.println("== home page shows the data file's " + data.homeTabs.size() + " tabs and its live rooms");
        }
    }

    /** Copies the folder from into to (made as needed), files and subfolders. */
    private static void copy(Path from, Path to) throws Exception {
        // Files.walk visits a folder before its contents, so each directory exists by the time its
        // files are copied into it.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Resolving the relative path as a string lets the two folders belong to different
                // file systems.
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(target);
                else Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private void launch(Intent intent) throws Exception {
        // Resolution handles implicit intents such as a deep link or a request for another app; an
        // intent that names a component falls back on that name when nothing resolves.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null && intent.getComponent() == null) {
            // Another app's screen (the system installer ...): the request is shown, nothing opens.
            System.out.println("   [asks] " + intent);
            return;
        }
        String name = info != null ? info.activityInfo.name : intent.getComponent().getClassName();
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // As Android does: the one in front is paused, the new one created, started and resumed,
        // then the one underneath stopped; one that finishes in its onCreate is only destroyed
        // (closeIfFinished), and the one underneath resumed.
        ActivityController<? extends Activity> under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (under != null) down(under, State.PAUSED);
        ActivityController<? extends Activity> created = Robolectric.buildActivity(cls, intent).create();
        // Entered in both stack and states right after create, so follow and closeIfFinished can
        // see it even if it finished in onCreate.
        stack.add(created);
        states.put(created, State.CREATED);
        // A finished-in-onCreate activity stays CREATED on top while the one under it stays
        // PAUSED, until closeIfFinished destroys it and resumes the one underneath.
        if (created.get().isFinishing()) return;
        // topActivityResumed(true) marks the newest activity as the top resumed one.
        created.start().postCreate(null).resume().visible().topActivityResumed(true);
        states.put(created, State.RESUMED);
        if (under != null) down(under, State.STOPPED);
    }

    /** Takes the activity to PAUSED or STOPPED (null: destroyed) through the calls it has not had yet. */
    private void down(ActivityController<? extends Activity> activity, State to) {
        // Worked cases: RESUMED to STOPPED runs pause then stop; PAUSED to null runs stop then
        // destroy; CREATED to PAUSED runs nothing and stays CREATED.
        State was = states.remove(activity);
        if (was == State.RESUMED) activity.pause();
        if (to != State.PAUSED && (was == State.RESUMED || was == State.PAUSED)) activity.stop();
        // With a target state, CREATED and STOPPED keep their state, since neither gets the pause;
        // only RESUMED or PAUSED take the new one.
        if (to == null) activity.destroy();
        else states.put(activity, was == State.CREATED || was == State.STOPPED ? was : to);
    }

    /**
     * Lets the app run after a step as it would between a remote's presses: the main looper runs
     * what is due and the app's clock moves in small steps, at least a second, then on while a task
     * of the app is due within the next step or the splash the run opened is still in front with
     * nothing focused (its device check, ad countdown and hand-over; a video room, unfocused by
     * design, is not waited on) or no activity is in front while a task of the app is still due (a room
     * that leaves before the next one starts); real time passes meanwhile for the stand-in server's
     * answers. Follows the activities the app starts (in the order it started them), closes finished
     * ones, and ends once the app is idle: nothing due soon and nothing new for half a second of
     * real time (a minute of real time at most).
     */
    private void settle() throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // App-clock start of this settle; the MIN_STEP_MS, MAX_STEP_MS and MAX_WAIT_MS bounds
        // below are measured from it.
        long begin = SystemClock.uptimeMillis();
        // Real-time ceiling: the loop gives up after a minute of real time however busy the app
        // stays.
        long limit = System.currentTimeMillis() + 60_000;
        // The 20 ms real sleep between rounds lets the server answer in real time.
        for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() < limit; Thread.sleep(20)) {
            // Read before idle() drains the queue: queued work counts as something arriving, just
            // as a new start does.
            boolean arrived = !main.isIdle();
            main.idle();
            if (follow() || arrived) quietSince = System.currentTimeMillis();
            // A result of 0 means nothing is scheduled, hence the next > 0 guards below.
            long now = SystemClock.uptimeMillis(), next = main.getNextScheduledTaskTime().toMillis();
            // Worked case: 300 ms in, a task due 80 ms ahead counts as soon; once 4000 ms have
            // passed nothing does, however close it is.
            boolean soon = next > 0 && next - now <= STEP_MS && now - begin < MAX_STEP_MS;
            boolean between = top() == null && next > 0 && now - begin < MAX_WAIT_MS;
            // The clock always moves at least MIN_STEP_MS (1000 ms, ten 100 ms steps); after that
            // it moves only for a soon task, an empty screen waiting on a task, or a splash with
            // nothing focused.
            if (now - begin < MIN_STEP_MS || soon || between || (!focused() && splash() && now - begin < MAX_WAIT_MS)) {
                main.idleFor(Duration.ofMillis(STEP_MS));
            } else if (System.currentTimeMillis() - quietSince >= QUIET_REAL_MS) {
                return;
            }
        }
    }

    /** Whether the screen the host opened (launcher or link), the app's splash, is still in front: it hands over by itself. */
    private boolean splash() {
        if (entry == null) entry = top();
        return entry != null && entry == top();
    }

    /** Whether the window in front (a showing dialog, else the top activity) has a focused view for the remote's keys. */
    private boolean focused() {
        Dialog dialog = dialog();
        Activity top = top();
        if (dialog == null && top == null) return false;
        // While a dialog is showing, its window is checked rather than the activity's, since the
        // dialog has the remote's focus.
        return (dialog != null ? dialog.getWindow() : top.getWindow()).getDecorView().findFocus() != null;
    }

    /** Launches the activities started since the last look, oldest first; closes finished ones. True if anything changed. */
    private boolean follow() throws Exception {
        // Robolectric returns the newest start first, so each one is inserted at the front; starts
        // recorded as A then B come out B, A and are launched A, B.
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        for (Intent next : started) launch(next);
        List<Intent> begun = new ArrayList<>();
        // Service starts are reordered the same way, oldest first.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            begun.add(0, next);
        }
        for (Intent next : begun) start(next);
        // removeIf comes first in the expression, so it checks every entry for finishing even when
        // new starts were seen.
        return stack.removeIf(this::closeIfFinished) || !started.isEmpty() || !begun.isEmpty();
    }

    /** Starts a service the app started, as Android does: created once, then given each start. */
    private void start(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        // A start that no manifest service resolves is dropped.
        if (info == null) return;
        Service service = service(info.serviceInfo.name, intent);
        System.out.println("   [service] " + info.serviceInfo.name);
        // The already-created service receives each start's intent through onStartCommand, however
        // many times it is started.
        service.onStartCommand(intent, 0, services.size());
    }

    /** The service of that name, created once, as Android does on its first start or bind. */
    private Service service(String name, Intent intent) {
        Service service = services.get(name);
        if (service == null) {
            try {
                // create() runs the service's onCreate with the intent of its first start or bind.
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // put after create: a service's onCreate may start or bind another
            services.put(name, service);
        }
        return service;
    }

    /**
     * A finished activity closes as Android closes it: in front, it is paused, the one it uncovers
     * restarted, started and resumed, then it is stopped and destroyed; elsewhere it is stopped (if
     * it was not) and destroyed.
     */
    private boolean closeIfFinished(ActivityController<? extends Activity> activity) {
        if (!activity.get().isFinishing()) return false;
        // The loop runs only when the finished activity is on top; it passes other finishing
        // activities to reach the first live one, which becomes the new front.
        for (int i = stack.size() - 2; activity == stack.get(stack.size() - 1) && i >= 0; i--) {
            ActivityController<? extends Activity> under = stack.get(i);
            if (under.get().isFinishing()) continue;
            down(activity, State.PAUSED);
            // A STOPPED activity needs restart before resume; a PAUSED one only resumes.
            if (states.get(under) == State.STOPPED) under.restart();
            // put returns the old state, so resume is skipped for an activity that is already
            // RESUMED.
            if (states.put(under, State.RESUMED) != State.RESUMED) under.resume();
            break;
        }
        // down to null runs whatever pause and stop the activity has not had, then destroy, and
        // leaves it no entry in states.
        down(activity, null);
        return true;
    }

    /**
     * The phone scans the QR code on screen: opens the link of a shown picture that is a QR code
     * (through the JVM's proxy, so on the stand-in server); with none, shows the texts the sign-in
     * service sent it (the phone sign-in's code), or, with none either, confirms the waiting QR
     * sign-in (its page is a web view stand-in that shows no picture).
     */
    private static void phone(View root) throws Exception {
        String link = scan(root);
        if (link == null) {
            List<String> sms = StandInApp.server.takeSms();
            for (String text : sms) System.out.println("== the phone received an SMS " + text);
            // Reached only when the screen shows no QR picture and no SMS is waiting.
            if (sms.isEmpty()) StandInApp.server.confirmQrLogin(null);
            return;
        }
        // Goes through the proxy that serve set, so the decoded link reaches StandInServer
        // whatever host it names.
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        // A page the server lacks shows the phone its error page, as a browser does.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            System.out.println("== the phone opened " + link + ": HTTP " + c.getResponseCode() + " "
                    + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } finally {
            c.disconnect();
        }
    }

    private static String scan(View view) {
        // Hidden subtrees are skipped, so a QR picture that is not on screen is never read.
        if (!view.isShown()) return null;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            int[] pixels = new int[b.getWidth() * b.getHeight()];
            // Fills the pixels row by row with a stride equal to the width, the layout
            // RGBLuminanceSource reads.
            b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            try {
                // PURE_BARCODE reads an image that holds only the code and its margin, with no
                // search through a larger scene; any decoding failure means this picture is not a
                // QR code.
                return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                        Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (Exception notAQrCode) {
                return null;
            }
        }
        // Depth first; the first picture that decodes wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String link = scan(((ViewGroup) view).getChildAt(i));
                if (link != null) return link;
            }
        }
        return null;
    }

    private static void press(View front, int action, int code) {
        // Stamped with the app clock's current time.
        long now = SystemClock.uptimeMillis();
        // SOURCE_DPAD marks the key as coming from a D-pad, which the view root's focus navigation
        // handles.
        KeyEvent event = new KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0,
                InputDevice.SOURCE_DPAD);
        // Going through the view root rather than a view's dispatchKeyEvent delivers the key to
        // the focused view, and lets unhandled D-pad keys move focus.
        front.getViewRootImpl().dispatchInputEvent(event);
        // Runs what the key posted before the caller moves the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view's resource id name (a generated id, a list item's, as its number, else its class) and its texts. */
    private static String name(View view) {
        int id = view.getId();
        // A nonzero top byte marks a resource id with a name, for example 0x7f0a0012 >>> 24 is
        // 0x7f; a smaller id such as 5 prints as "TextView #5".
        String name = id == View.NO_ID ? view.getClass().getSimpleName()
                : (id >>> 24) != 0 ? view.getResources().getResourceEntryName(id) : view.getClass().getSimpleName() + " #" + id;
        List<String> texts = new ArrayList<>();
        StandInApp.shown(view, texts);
        return texts.isEmpty() ? name : name + " " + texts;
    }

    /** A seek bar seeking: its progress bar, the bubble's time and the size of each picture drawn over the bubble (frame, preview). */
    private static void seekBars(View view) {
        // Only a shown PlayerTimeBar in seek mode is reported; the walk stops at hidden subtrees.
        if (!view.isShown()) return;
        if (view instanceof PlayerTimeBar && ((PlayerTimeBar) view).isSeekMode()) {
            List<String> pictures = new ArrayList<>();
            // Draws onto a throwaway bitmap through a Canvas that records the size of each bitmap
            // drawn with the source and destination rectangles; only that drawBitmap overload is
            // counted.
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap picture, android.graphics.Rect src, android.graphics.Rect dst, android.graphics.Paint paint) {
                    pictures.add(picture.getWidth() + "x" + picture.getHeight());
                }
            });
            // Names the bar's parent, with its id and shown texts, followed by the bar's
            // mSeekPositionText.
            System.out.println("   [seek] " + name((View) view.getParent()) + " " + ((PlayerTimeBar) view).mSeekPositionText + " pictures " + pictures);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) seekBars(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The showing dialog, unless its activity is destroyed: Android removes its window with the activity's. */
    private static Dialog dialog() {
        // The latest dialog may already be dismissed, so isShowing decides whether it is still in
        // front.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        return dialog != null && dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isDestroyed()) ? dialog : null;
    }

    /**
     * The window in front (a showing dialog, else the top activity's): as on Android, it alone has
     * window focus; the others (an activity resumed under a showing dialog) lose it.
     */
    private View front() {
        Dialog dialog = dialog();
        View front = (dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView();
        // Every window the window manager holds gets its focus set to match, so only the front
        // window ends up with window focus.
        ShadowWindowManagerImpl windows = Shadow.extract(top().getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            boolean focus = window == front;
            // Only attached windows whose focus differs get the callback, so repeated calls do not
            // fire onWindowFocusChanged again.
            if (window.getViewRootImpl() != null && window.hasWindowFocus() != focus) {
                ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(focus);
            }
        }
        // Runs what the focus change posted before a key is sent or focus is read.
        shadowOf(Looper.getMainLooper()).idle();
        return front;
    }

    private Activity top() {
        // Null once every activity on the stack has closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void show(String what) throws Exception {
        // Settling first makes each report describe the app at rest after the step.
        settle();
        Activity top = top();
        System.out.println("== step " + step + " (" + what + "): " + (top == null ? "no activity" : top.getClass().getName()));
        if (top == null) return;
        // Called only for its effect: window focus moves to the front window before focus is read
        // below.
        front();
        View root = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        StandInApp.shown(root, texts);
        for (String t : texts) System.out.println("   " + t);
        View focus = root.findFocus();
        if (focus != null) System.out.println("   [focus] " + name(focus));
        // At least 1 px each way, since a decor view that is not laid out has size 0, which
        // Bitmap.createBitmap rejects.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        // The barrage drawn over the picture: the texts its layer draws on screen.
        View area = root.findViewById(R.id.barrage_area);
        if (area != null && area.isShown()) area.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                // Prints only text whose horizontal span overlaps the area: a 200 px wide text at
                // x = -150 is printed, at x = -250 it is not.
                if (x < area.getWidth() && x + paint.measureText(text) > 0) System.out.println("   [barrage] " + text);
            }
        });
        seekBars(root);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View front = dialog.getWindow().getDecorView();
            List<String> dialogTexts = new ArrayList<>();
            StandInApp.shown(front, dialogTexts);
            for (String t : dialogTexts) System.out.println("   [dialog] " + t);
            View focus2 = front.findFocus();
            if (focus2 != null) System.out.println("   [dialog focus] " + name(focus2));
            // Centres the dialog on the screenshot: with w = 1920 and an 800 px wide dialog, the
            // canvas moves (1920 - 800) / 2 = 560 px right.
            canvas.translate((w - front.getWidth()) / 2f, (h - front.getHeight()) / 2f);
            front.draw(canvas);
        }
        // A toast is a window of its own over the screen (the app's words such as "download started").
        ShadowWindowManagerImpl windows = Shadow.extract(top.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            // Only toast windows are read here; the activity and dialog windows were printed
            // above.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_TOAST) continue;
            List<String> toast = new ArrayList<>();
            StandInApp.shown(window, toast);
            for (String t : toast) System.out.println("   [toast] " + t);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // stepN.png replaces the file of the same step from an earlier run; higher-numbered files
        // left by a longer earlier run stay.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "step" + step + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Incremented only after a full report: when no activity is in front, show returns early
        // and the next step reuses this number.
        step++;
    }
}
