/*
 * Checks that a download with stored progress continues from the stored offset instead of starting
 * over. A local NanoHTTPD server serves a 100,000-byte pattern, starts each body at the offset
 * named in a Range header, and records the range of every GET. The test writes the first 40,000
 * bytes to the target file and stores a matching thread row, then runs DownloadManager and waits
 * on a latch that completion or failure releases. It then checks the first requested range, that
 * progress was first reported past the stored bytes, that the file equals the data byte for byte,
 * and that the thread row is gone.
 */
package com.aspsine.multithreaddownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspsine.multithreaddownload.config.DownloadConfiguration;
import com.aspsine.multithreaddownload.db.DefaultDataBaseManager;
import com.aspsine.multithreaddownload.db.DownloadThreadInfo;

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
        // Each byte is its index times 31, cut to a byte, so a chunk written at the wrong offset
        // or written twice fails the final byte comparison.
        final byte[] data = new byte[100_000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        // A copy-on-write list, because serve runs on the server's threads while the test thread
        // reads the ranges afterwards.
        final List<String> ranges = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getListeningPort.
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String range = session.getHeaders().get("range");
                // Only GET requests are recorded, so ranges.get(0) is the first body request even
                // if requests with other methods come first.
                if (session.getMethod() == Method.GET) {
                    ranges.add(String.valueOf(range));
                }
                // For "bytes=40000-99999", substring(6, indexOf('-')) skips the six-character
                // "bytes=" prefix and parses 40000. The end of the range is ignored, so the body
                // always runs to the last byte. With no header the start is 0 and the status is
                // 200.
                int start = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
                // With start 40000 this is 60000, the fixed length of the reply.
                int n = data.length - start;
                Response r = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT,
                        "application/octet-stream", new ByteArrayInputStream(data, start, n), n);
                r.addHeader("connection", "close");
                // The range always runs from start to 99999 of 100000, and it is sent even with a
                // 200 reply.
                r.addHeader("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
                return r;
            }
        };
        // The second argument makes the server's threads daemons, so they cannot keep the test JVM
        // alive.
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
            // The row's last value, 40000, equals the bytes already written to the file, and the
            // first range expected below starts at that offset.
            db.insert(new DownloadThreadInfo(0, url, 0, data.length - 1, 40_000));

            DownloadManager manager = DownloadManager.getInstance();
            manager.init(RuntimeEnvironment.getApplication(), new DownloadConfiguration.Builder().createDownloadConfiguration());
            final CountDownLatch done = new CountDownLatch(1);
            // A one-element array, so the anonymous callback can write it. -1 means no progress
            // has been reported yet.
            final long[] firstProgress = {-1};
            manager.download(new DownloadRequest.Builder().setUri(url).setFolder(folder).setName("app.apk").build(), url,
                    new CallBack() {
                        public void onStarted() { }
                        public void onConnecting() { }
                        public void onConnected(long total, boolean isRangeSupport) { }
                        public void onProgress(long finished, long total, float progress) {
                            // Keeps only the first progress value.
                            if (firstProgress[0] < 0) firstProgress[0] = finished;
                        }
                        public void onCompleted() { done.countDown(); }
                        public void onDownloadPaused() { }
                        public void onDownloadCanceled() { }
                        // Failure also releases the latch, so the test does not wait the full 20
                        // seconds. The assertions below then fail instead.
                        public void onFailed(DownloadException e) { done.countDown(); }
                    });
            // await returns false after 20 seconds without completion, which fails the test here.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertEquals("bytes=40000-99999", ranges.get(0));
            // Strictly greater: the first report already counts the stored 40000 bytes plus newly
            // received ones.
            assertTrue(firstProgress[0] > 40_000);
            assertArrayEquals(data, Files.readAllBytes(new File(folder, "app.apk").toPath()));
            // A finished download leaves no thread rows for the url.
            assertTrue(db.getThreadInfoList(url).isEmpty());
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop();
        }
    }
}
