/*
 * Checks two hotfix paths under Robolectric. The first sends a body through HotFixTransporter to a
 * local NanoHTTPD server that answers with "got " plus the body, and expects the listener to have
 * received that answer. The second creates the SDK with a patch path and id, starts HotFixService
 * through its start helper, and runs the started intent in a built service. It then checks that
 * the path and id survive, and restores the earlier SDK instance afterwards.
 */
package com.dallevex.mtp.hyhotfix.basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.HUYA.UserId;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.util.Collections;
import java.util.Map;

import app.core.AppHolder;
import app.core.HotFixConfigBuilder;

import fi.iki.elonen.NanoHTTPD;

/** The hotfix WUP transport posts its body over the legacy Apache client and hands back the answer. */
@RunWith(RobolectricTestRunner.class)
public class HotFixTransporterTest {

    @Test
    public void postsBodyAndHandsAnswerToListener() throws Exception {
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    // A missing content-length makes parseInt throw, which falls to the 500 answer
                    // below.
                    byte[] b = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
                    // Blocks until exactly that many bytes arrive; here that is the three bytes of
                    // "wup".
                    new DataInputStream(session.getInputStream()).readFully(b);
                    return newFixedLengthResponse("got " + new String(b));
                } catch (Exception e) {
                    // Any read failure returns an empty 500, so the final assertion sees something
                    // other than "got wup".
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "");
                }
            }
        };
        server.start();
        final String url = "http://127.0.0.1:" + server.getListeningPort() + "/";
        // A one-element array lets the listener callbacks hand the answer out to the test.
        final String[] answer = new String[1];
        try {
            new HotFixTransporter().read(new HttpParams() {
                public String getUrl() { return url; }
                public int getMethod() { return 1; }
                public Map<String, String> getHeaders() { return Collections.emptyMap(); }
                public String getBodyContentType() { return "application/multipart-formdata"; }
                public byte[] getBody() { return "wup".getBytes(); }
                public int getTimeout() { return 5000; }
                // With no retries, exactly one request reaches the server.
                public int getMaxRetryTimes() { return 0; }
            }, new TransportRequestListener<HttpResult>() {
                public void onResponse(HttpResult result, Transporter<?, ?> transporter) {
                    answer[0] = new String(result.mRsp.body);
                }

                public void onError(DataException e, Transporter<?, ?> transporter) {
                    // The error is kept as text so a failing assertion shows it.
                    answer[0] = "error " + e;
                }

                public void onProducerEvent(int eventCode) {
                }

                public void onCancelled() {
                }
            });
        } finally {
            server.stop();
        }
        // Checked only after the server has stopped, so read must have called the listener before
        // returning.
        assertEquals("got wup", answer[0]);
    }

    @Test
    public void serviceStartKeepsThePatchDirectoryAndId() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setLogApi(BaseApp.LOG_API);
        // The SDK is a static singleton; the old instance is restored in finally so later tests
        // see it unchanged.
        HotFixSdk before = HotFixSdk.getInstance();
        try {
            HotFixSdk.createInstance(new HotFixConfigBuilder().setHotFixPath("/data/x/hotfix").setVersionCode("42"), app);
            HotFixService.startHotFixService(app, null, new UserId());
            // Takes the intent that startHotFixService issued and delivers it to a fresh service
            // with flags 0 and start id 1.
            Robolectric.buildService(HotFixService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // The service builds the SDK again from what it was started with.
            assertEquals("/data/x/hotfix", HotFixManager.getHotFixDir(app));
            assertEquals("42", HotFixSdk.getInstance().patchId);
        } finally {
            HotFixSdk.instance = before;
        }
    }
}
