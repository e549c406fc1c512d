/*
 * Runs UpnpHTTPServer on port 8281 with a listener that records what it receives, and plays a
 * control point against it. It posts SetAVTransportURI and then Play as SOAP requests, and sends a
 * raw GENA SUBSCRIBE over a socket. The listener records each action and each subscription's
 * callback URL, while the description-document and unsubscribe hooks return null or false. The
 * action checks run only after the server is stopped and its port has closed.
 */
package com.dallevex.cast.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.dallevex.cast.action.Action;
import com.dallevex.cast.action.PlayAction;
import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.cast.http.response.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpnpControlTest {
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";

    /**
     * Builds the same SOAP envelope as the phone would and returns only the HTTP status code.
     */
    private static int post(String action, String args) throws Exception {
        String body = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:" + action + " xmlns:u=\"" + AVT + "\"><InstanceID>0</InstanceID>" + args + "</u:" + action + ">"
                + "</s:Body></s:Envelope>";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8281/AVTransport/control.xml").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("SOAPACTION", "\"" + AVT + "#" + action + "\"");
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Fixed-length mode sends a Content-Length header and streams the body without buffering
        // it.
        c.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }

    @Test
    public void setUriAndPlayReachListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Action> received = new ArrayList<>();
        final List<String> subscribed = new ArrayList<>();
        UpnpHTTPServer server = new UpnpHTTPServer(app);
        server.setHttpRequestListener(new HttpRequestListener() {
            public Response onGetDeviceDescDoc() { return null; }
            public Response onGetServiceDescDoc(String uri) { return null; }
            public boolean onUnSubscribe(String uri, String sid) { return false; }
            public Pair<String, Integer> onSubscribe(String uri, String sid, String cb, int s) {
                subscribed.add(cb);
                // Hands back the sid "uuid:sub-1" and the requested timeout unchanged.
                return new Pair<>("uuid:sub-1", s);
            }
            public void onAction(Action action) {
                received.add(action);
            }
        });
        server.start();
        try {
            assertEquals(200, post("SetAVTransportURI",
                    "<CurrentURI>http://media.local/v.mp4</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>"));
            assertEquals(200, post("Play", "<Speed>1</Speed>"));
            // GENA: a control point subscribes to the transport's events
            try (Socket socket = new Socket("127.0.0.1", 8281)) {
                // Written by hand over a socket, because HttpURLConnection's setRequestMethod
                // rejects non-standard methods such as SUBSCRIBE. CALLBACK, NT and TIMEOUT are the
                // UPnP eventing headers.
                socket.getOutputStream().write(("SUBSCRIBE /AVTransport/event.xml HTTP/1.1\r\nHOST: 127.0.0.1:8281\r\n"
                        + "CALLBACK: <http://127.0.0.1:9/cb>\r\nNT: upnp:event\r\nTIMEOUT: Second-1800\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                // Only the status line is read.
                String head = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                assertEquals("HTTP/1.1 200 OK", head.trim());
            }
            // The callback URL reaches onSubscribe without its angle brackets.
            assertEquals("http://127.0.0.1:9/cb", subscribed.get(0));
        } finally {
            server.stop();
            // stop() closes the port on a worker thread: wait for it, so the next test can bind it
            for (int i = 0; i < 100; i++) {
                try (Socket s = new Socket("127.0.0.1", 8281)) {
                    Thread.sleep(100);
                } catch (java.io.IOException closed) {
                    break;
                }
            }
        }
        // Exactly two actions, in posting order: the SUBSCRIBE goes to onSubscribe and adds no
        // action.
        assertEquals(2, received.size());
        assertTrue(received.get(0) instanceof SetAVTransportURIAction);
        assertEquals("http://media.local/v.mp4", ((SetAVTransportURIAction) received.get(0)).getPlayURL());
        assertTrue(received.get(1) instanceof PlayAction);
    }
}
