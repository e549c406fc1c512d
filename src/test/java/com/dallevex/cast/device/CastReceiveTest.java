/*
 * Drives the cast receiver end to end under Robolectric. It creates DeviceClientService and
 * DeviceServerService and registers each one's binder, so binds between them resolve. It then acts
 * as a phone that posts SOAP requests to the AVTransport control URL on port 8281. One test checks
 * that a SetAVTransportURI reaches DeviceClient's action listener with its URL. The other opens
 * the video screen and reads the transport state back through GetTransportInfo. Work that crosses
 * the services runs on the main looper, so the helpers alternate idling it with short sleeps.
 * close waits until the port refuses connections, and tearDown clears the shared listeners.
 */
package com.dallevex.cast.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dallevex.cast.action.Action;
import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.nftv.dlna.video.impl.DLNASimpleVideoActivity;
import com.duowan.ark.app.BaseApp;

import app.core.DlnaUtil;
import app.core.ServiceInitTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A phone's SetAVTransportURI reaches DeviceServerService, crosses to DeviceClientService and lands at DeviceClient's listener. */
@RunWith(RobolectricTestRunner.class)
public class CastReceiveTest {
    /**
     * The AVTransport service type. It is the namespace of the action element in each SOAP body
     * and the prefix of the SOAPACTION header.
     */
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";

    /** The client singleton and the app's cast util outlive the test: leave them unbound, as before it. */
    @After
    public void tearDown() {
        DeviceClient client = DeviceClient.getInstance(RuntimeEnvironment.getApplication());
        // Clearing all three listeners keeps one test's listeners from hearing the next test's
        // actions on the shared client.
        client.setActionReceiveListener(null);
        client.setTransportStateChangeListener(null);
        client.setDeviceActionListener(null);
        DlnaUtil.castManager = null;
        DlnaUtil.initStarted.set(false);
    }

    @Test
    public void castUrlReachesClient() throws Exception {
        // A copy-on-write list, because the listener may add to it from a thread other than the
        // test's.
        List<Action> got = new CopyOnWriteArrayList<>();
        DeviceClient.getInstance(RuntimeEnvironment.getApplication()).setActionReceiveListener(got::add);
        DeviceServerService server = services();
        try {
            // the port opens before the device counts as running, and actions that arrive in between
            // are dropped (a phone only sends after the alive announcement): post until one lands
            for (int i = 0; i < 50 && got.isEmpty(); i++) {
                // null means the connection failed because the port is not open yet: wait 100 ms
                // and try again, for at most 50 attempts.
                if (post("SetAVTransportURI", "<CurrentURI>http://media.local/live.flv</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>") == null) {
                    Thread.sleep(100);
                    continue;
                }
                // After a post gets through, the main looper is idled up to 10 rounds (about a
                // second) for the action to cross the services. If nothing lands, the loop posts
                // again.
                idleUntil(() -> !got.isEmpty(), 10);
            }
        } finally {
            close(server);
        }
        // Fails if no action arrived within the 50 attempts.
        assertTrue(!got.isEmpty());
        assertTrue(got.get(0) instanceof SetAVTransportURIAction);
        assertEquals("http://media.local/live.flv", ((SetAVTransportURIAction) got.get(0)).getPlayURL());
    }

    /** A cast screen shows the phone its state: playing while it is on screen, stopped once it is closed. */
    @Test
    public void castScreenTellsThePhoneItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before ServiceInitTask.run, so the task runs with the application context in place.
        BaseApp.gContext = app;
        new ServiceInitTask().run();
        // the app's cast util as its start leaves it: the client, with the util's listener
        DlnaUtil.castManager = DeviceClient.getInstance(app);
        DlnaUtil.castManager.setActionReceiveListener(DlnaUtil.barrageOnListener);
        DeviceServerService server = services();
        try {
            Intent intent = new Intent(app, DLNASimpleVideoActivity.class)
                    .putExtra(DLNASimpleVideoActivity.KEY_PLAY_URL, "http://media.local/v.mp4");
            // setup() drives the activity through create, start and resume, so the screen is
            // showing when the first state is read.
            ActivityController<DLNASimpleVideoActivity> page = Robolectric.buildActivity(DLNASimpleVideoActivity.class, intent).setup();
            assertTrue(transportState().contains("<CurrentTransportState>PLAYING<"));
            // Drives the rest of the lifecycle through to destroy, which is what closing the
            // screen means here.
            page.pause().stop().destroy();
            assertTrue(transportState().contains("<CurrentTransportState>STOPPED<"));
        } finally {
            close(server);
        }
    }

    /** Both services as Android runs them: each one's bind reaches the other's messenger. */
    private static DeviceServerService services() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created by Robolectric. Its onBind(null) binder is registered with the
        // shadow application, so a bindService call with this intent receives it directly.
        DeviceClientService client = Robolectric.buildService(DeviceClientService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DeviceClientService.class),
                new ComponentName(app, DeviceClientService.class), client.onBind(null));
        // The client's binder is registered before the server is created, so a bind the server
        // makes from onCreate already resolves.
        DeviceServerService server = Robolectric.buildService(DeviceServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DeviceServerService.class),
                new ComponentName(app, DeviceServerService.class), server.onBind(null));
        return server;
    }

    /** A phone's SOAP call to the AVTransport service; its answer, or null while the port is not open. */
    private static String post(String action, String args) throws Exception {
        // The envelope always carries InstanceID 0, followed by the caller's arguments.
        String body = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:" + action + " xmlns:u=\"" + AVT + "\"><InstanceID>0</InstanceID>" + args
                + "</u:" + action + "></s:Body></s:Envelope>";
        try {
            // The fixed port that close() polls until it is released.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8281/AVTransport/control.xml").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("SOAPACTION", "\"" + AVT + "#" + action + "\"");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // A reply other than 200 fails the test with an AssertionError, which the IOException
            // catch below does not swallow.
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // Any IOException from connecting, writing or reading becomes null, which callers take
            // to mean the port is not open yet.
            return null;
        }
    }

    /** The phone asks for the transport state until an answer holds one (the client's reply binds back on the main looper). */
    private static String transportState() throws Exception {
        String state = null;
        // Up to 50 rounds. Each round idles the main looper once, then asks again, and the loop
        // stops once the answer holds CurrentTransportState. After 50 rounds it returns null or
        // the last answer without a state, and the caller's contains check then fails.
        for (int i = 0; i < 50 && (state == null || !state.contains("CurrentTransportState")); i++) {
            // A condition that is always false with one round gives exactly one idle and one 100
            // ms sleep.
            idleUntil(() -> false, 1);
            state = post("GetTransportInfo", "");
        }
        return state;
    }

    private static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        // The condition is checked before each idle, so a condition that is already true returns
        // at once without idling. Otherwise the wait lasts at most rounds × 100 ms.
        for (int j = 0; j < rounds && !done.getAsBoolean(); j++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void close(DeviceServerService server) throws InterruptedException {
        // Called directly, because the service was built without a controller that would destroy
        // it.
        server.onDestroy();
        // stop() closes the port on a worker thread: wait for it, so the next test can bind it
        for (int i = 0; i < 100; i++) {
            // A successful connect means the port is still open: sleep and try again, up to 100
            // times (about ten seconds). A refused connect throws IOException, which means the
            // port is closed.
            try (Socket s = new Socket("127.0.0.1", 8281)) {
                Thread.sleep(100);
            } catch (java.io.IOException closed) {
                break;
            }
        }
    }
}
