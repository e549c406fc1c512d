/*
 * Replaces WebView.loadUrl so that a qrcode.html page, loaded in a view that has a "tv" script
 * interface, starts a daemon thread that polls the page host's qrlogin endpoint. The thread first
 * takes a ticket, then asks for that ticket's status every 50 ms. Once the status is "confirmed",
 * it posts a reflective call of the interface's HYUDBMSDKCallback to the main looper, passing the
 * server's answer text unchanged. Other URLs, and views without the interface, get only the normal
 * shadow load.
 */
package com.dallevex.nftv;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the platform's QR login web page in the login web view (Robolectric has no web
 * engine): on loading the page it asks the stand-in server for a QR ticket and polls it; once the
 * ticket is confirmed (StandInServer.confirmQrLogin, the phone's part) it hands the sign-in to the
 * page's script interface ("tv"), as the page does.
 */
@Implements(WebView.class)
public class ShadowQrLoginPage extends ShadowWebView {

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        Object page = getJavascriptInterface("tv");
        if (url == null || page == null || !url.contains("/qrcode.html")) {
            return;
        }
        // Built from the page's own host, so the request goes out through the JVM proxy that
        // StandInApp.serve sets and reaches StandInServer.
        String site = "http://" + Uri.parse(url).getHost() + "/standin/qrlogin";
        Handler main = new Handler(Looper.getMainLooper());
        Thread poll = new Thread(() -> {
            try {
                String ticket = new JSONObject(get(site + "/new")).getString("ticket");
                // 600 rounds of 50 ms: about 30 seconds of real time before the thread gives up.
                for (int i = 0; i < 600; i++) {
                    String answer = get(site + "?ticket=" + ticket);
                    if ("confirmed".equals(new JSONObject(answer).getString("status"))) {
                        // Posted rather than called here, so the callback runs on the main thread
                        // that the test drives and not on this polling thread.
                        main.post(() -> {
                            try {
                                page.getClass().getMethod("HYUDBMSDKCallback", String.class).invoke(page, answer);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                        return;
                    }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // the page stops polling, as a closed page does
            }
        });
        // Daemon, so a poll that is still waiting does not keep the JVM alive at the end of the
        // run.
        poll.setDaemon(true);
        poll.start();
    }

    /**
     * Reads the whole body as UTF-8; an error status makes getInputStream throw, which ends the
     * poll through the catch above.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
