/*
 * Runs two download checks against local NanoHTTPD servers under Robolectric. The first stores a
 * partial file and a thread record at 40000 of 100000 bytes, downloads through the download
 * manager, and checks four things: the first GET asks only for the rest, progress starts past the
 * stored point, the file ends equal byte for byte, and the record is gone. The second points the
 * size probe at an http server that answers 302 with an https address, and checks the size and
 * redirect address the probe reports.
 */
package com.aspsine.multithreaddownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspsine.multithreaddownload.config.DownloadConfiguration;
import com.aspsine.multithreaddownload.config.connect.ConnectResult;
import com.aspsine.multithreaddownload.config.connect.HttpURLConnectionManager;
import com.aspsine.multithreaddownload.db.DefaultDataBaseManager;
import com.aspsine.multithreaddownload.db.DownloadThreadInfo;
import com.dallevex.standin.server.StandInTls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {

    @Test
    public void resumesFromStoredProgress() throws Exception {
        final byte[] data = new byte[100_000];
        for (int i = 0; i < data.length; i++) {
            // The cast keeps the low 8 bits, so i=9 gives 279, stored as 23; this non-zero pattern
            // makes bytes written at most wrong offsets fail the final comparison.
            data[i] = (byte) (i * 31);
        }
        // Server threads add to this list while the test thread reads it, hence a concurrent list.
        final List<String> ranges = new CopyOnWriteArrayList<>();
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // NanoHTTPD stores header names in lower case, so the lookup uses "range".
                String range = session.getHeaders().get("range");
                // Only GETs are recorded, so other requests, such as a size probe, do not take the
                // first slot checked below.
                if (session.getMethod() == Method.GET) {
                    ranges.add(String.valueOf(range));
                }
                // Skips the six characters of "bytes=" and reads up to the dash, so
                // "bytes=40000-99999" gives 40000; any end value is ignored and the rest of the
                // data is always served.
                int start = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
                // For the resume case this is 100000 - 40000 = 60000 bytes.
                int n = data.length - start;
                Response r = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT,
                        "application/octet-stream", new ByteArrayInputStream(data, start, n), n);
                // Closes the socket after each response, so every request uses its own connection.
                r.addHeader("connection", "close");
                // For start 40000 this reads "bytes 40000-99999/100000"; it is also sent on the
                // unranged 200 answer.
                r.addHeader("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
                return r;
            }
        };
        // Port 0 in the constructor lets the system pick a free port, which is read back just
        // below.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            String url = "http://127.0.0.1:" + server.getListeningPort() + "/app.apk";
            File folder = Files.createTempDirectory("dl").toFile();
            // an earlier run stopped after 40000 bytes: part of the file and its progress are stored
            try (FileOutputStream out = new FileOutputStream(new File(folder, "app.apk"))) {
                out.write(data, 0, 40_000);
            }
            DefaultDataBaseManager db = new DefaultDataBaseManager();
            db.init(RuntimeEnvironment.getApplication());
            // One record spans 0 to data.length - 1 with 40000 done, the same count as the partial
            // file written above.
            db.insert(new DownloadThreadInfo(0, url, 0, data.length - 1, 40_000));

            DownloadManager manager = DownloadManager.getInstance();
            manager.init(RuntimeEnvironment.getApplication(), new DownloadConfiguration.Builder().createDownloadConfiguration());
            final CountDownLatch done = new CountDownLatch(1);
            // A one-element array lets the anonymous callback write the value; -1 means no
            // progress has been seen yet.
            final long[] firstProgress = {-1};
            manager.download(new DownloadRequest.Builder().setUri(url).setFolder(folder).setName("app.apk").build(), url,
                    new CallBack() {
                        public void onStarted() { }
                        public void onConnecting() { }
                        public void onConnected(long total, boolean isRangeSupport) { }
                        public void onProgress(long finished, long total, float progress) {
                            // Keeps only the first report, so the check below sees where the
                            // transfer resumed.
                            if (firstProgress[0] < 0) firstProgress[0] = finished;
                        }
                        public void onCompleted() { done.countDown(); }
                        public void onDownloadPaused() { }
                        public void onDownloadCanceled() { }
                        // A failure also releases the latch, so the asserts fail at once instead
                        // of waiting out the timeout.
                        public void onFailed(DownloadException e) { done.countDown(); }
                    });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            // The first GET must continue from the stored 40000 to the last byte.
            assertEquals("bytes=40000-99999", ranges.get(0));
            assertTrue(firstProgress[0] > 40_000);
            assertArrayEquals(data, Files.readAllBytes(new File(folder, "app.apk").toPath()));
            // After completion the thread record for this url must have been deleted.
            assertTrue(db.getThreadInfoList(url).isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void sizeProbeReportsWhereItWasRedirected() throws Exception {
        // the package's http address sends the probe on to its https copy (302: the JVM follows no
        // redirect between http and https by itself)
        NanoHTTPD target = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                        new ByteArrayInputStream(new byte[1000]), 1000);
            }
        };
        target.makeSecure(StandInTls.context("127.0.0.1").getServerSocketFactory(), null);
        target.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        final String location = "https://127.0.0.1:" + target.getListeningPort() + "/app.apk";
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // Every request gets a 302 whose Location is the https copy.
                Response r = newFixedLengthResponse(Response.Status.FOUND, "text/plain", "");
                r.addHeader("Location", location);
                return r;
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            ConnectResult result = new HttpURLConnectionManager()
                    .getDownloadFileSize("http://127.0.0.1:" + server.getListeningPort() + "/app.apk", null);
            // On failure, the reason is shown as the assertion message.
            assertTrue(String.valueOf(result.getFailReason()), result.isSuccess());
            assertEquals(1000, result.getDownloadFileSizeByte());
            assertEquals(location, result.getRedirectUrl());
        } finally {
            server.stop();
            target.stop();
        }
    }
}
