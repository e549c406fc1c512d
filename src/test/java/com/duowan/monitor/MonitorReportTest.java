/*
 * Records one POST body with a local NanoHTTPD server on a free port and points a second
 * MonitorSDK reporter at that server's URL. It then reports a metric with one field, flushes, and
 * decodes the recorded body as a UniPacket to check the function name and the app id, metric name
 * and field value carried inside.
 */
package com.duowan.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.duowan.HUYA.UserId;
import com.duowan.jce.wup.UniPacket;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.MetricDetailSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;

import app.core.MetricReporter;
import app.core.MetricReporterImpl;
import fi.iki.elonen.NanoHTTPD;

/**
 * A metric is packed by the WupWriter into a UniPacket and posted. The default reporter is set
 * up once per process (the app's MonitorCenter may have done it in an earlier test of this sandbox),
 * so the test posts through the SDK's second reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorReportTest {

    @Test
    public void requestedMetricReachesReportUrlAsUniPacket() throws Exception {
        // A one-element array lets the anonymous server class store the body it reads.
        final byte[][] body = new byte[1][];
        // Port 0 lets the system pick a free port, which is read back with getListeningPort.
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    // Reads exactly content-length bytes; a missing header makes parseInt throw,
                    // the exception is swallowed and body stays null, which then fails
                    // assertNotNull below.
                    byte[] b = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
                    new DataInputStream(session.getInputStream()).readFully(b);
                    body[0] = b;
                } catch (Exception ignored) {
                }
                // Answers "ok" whether or not the body could be read.
                return newFixedLengthResponse("ok");
            }
        };
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getListeningPort() + "/";
            MonitorSDK.initMulti(new MonitorSDK.InitConfig(RuntimeEnvironment.getApplication(), "tvapp", "cfg", url, UserId::new));
            MetricReporter reporter = MetricReporter.getNamed("multi");
            // The detail comes back already named tv.live.load, as the assertion on sMetricName
            // shows; only the field is added here.
            MetricDetail detail = reporter.getMetricDetail("tv.live.load");
            detail.vFiled.add(new Field("cost", 120));
            reporter.reportMetricDetail(detail);
            ((MetricReporterImpl) reporter).flush();
        } finally {
            // Stopped in finally, so a failed report does not leave the server listening.
            server.stop();
        }

        assertNotNull(body[0]);
        UniPacket packet = new UniPacket(true);
        packet.decode(body[0]);
        assertEquals("reportDetailV2", packet.getFuncName());
        // The metric set is carried under the key tReq.
        MetricDetailSet set = packet.getByClass("tReq", new MetricDetailSet());
        assertEquals("tvapp", set.sAppId);
        assertEquals("tv.live.load", set.vMetricDetail.get(0).sMetricName);
        // A delta of 0 is fine because 120 is exact as a floating-point value.
        assertEquals(120, set.vMetricDetail.get(0).vFiled.get(0).fValue, 0);
    }
}
