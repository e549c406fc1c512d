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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J15: a phone's SetAVTransportURI reaches DeviceServerService, crosses to DeviceClientService and lands at DeviceClient's listener. */
@RunWith(RobolectricTestRunner.class)
public class CastReceiveTest {
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";

    @Test
    public void castUrlReachesClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Action> got = new CopyOnWriteArrayList<>();
        DeviceClient.getInstance(app).setActionReceiveListener(got::add);
        DeviceClientService client = Robolectric.buildService(DeviceClientService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DeviceClientService.class),
                new ComponentName(app, DeviceClientService.class), client.onBind(null));
        DeviceServerService server = Robolectric.buildService(DeviceServerService.class).create().get();
        try {
            String body = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<u:SetAVTransportURI xmlns:u=\"" + AVT + "\"><InstanceID>0</InstanceID>"
                    + "<CurrentURI>http://media.local/live.flv</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>"
                    + "</u:SetAVTransportURI></s:Body></s:Envelope>";
            // the port opens before the device counts as running, and actions that arrive in between
            // are dropped (a phone only sends after the alive announcement): post until one lands
            for (int i = 0; i < 50 && got.isEmpty(); i++) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8281/AVTransport/control.xml").openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("SOAPACTION", "\"" + AVT + "#SetAVTransportURI\"");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    assertEquals(200, c.getResponseCode());
                } catch (java.io.IOException e) {
                    Thread.sleep(100);
                    continue;
                }
                for (int j = 0; j < 10 && got.isEmpty(); j++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                }
            }
        } finally {
            server.onDestroy();
            // stop() closes the port on a worker thread: wait for it, so the next test can bind it
            for (int i = 0; i < 100; i++) {
                try (Socket s = new Socket("127.0.0.1", 8281)) {
                    Thread.sleep(100);
                } catch (java.io.IOException closed) {
                    break;
                }
            }
        }
        assertTrue(!got.isEmpty());
        assertTrue(got.get(0) instanceof SetAVTransportURIAction);
        assertEquals("http://media.local/live.flv", ((SetAVTransportURIAction) got.get(0)).getPlayURL());
    }
}
