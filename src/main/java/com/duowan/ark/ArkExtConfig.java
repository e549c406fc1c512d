/*
 * Reads the optional JSON settings once, on first use after the context is known, and keeps the
 * result. A missing, unreadable or malformed file yields null.
 */
package com.duowan.ark;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Optional local settings ("ark.config", JSON) in the app's files folder; null when absent.
 */
public class ArkExtConfig {
    public static final String FILE_NAME = "ark.config";
    private JSONObject mConfig;
    private boolean mLoaded;

    public synchronized JSONObject getConfig() {
        if (!mLoaded && ArkValue.gContext != null) {
            // Set before reading, so a failed or absent file is not tried again. While gContext is
            // still null nothing is marked and a later call retries.
            mLoaded = true;
            File file = new File(ArkValue.gContext.getFilesDir(), FILE_NAME);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] data = new byte[(int) file.length()];
                    int n = 0;
                    // A read may return fewer bytes than asked; the loop keeps filling the array
                    // and stops early at end of stream, parsing only the n bytes read.
                    while (n < data.length) {
                        int r = in.read(data, n, data.length - n);
                        if (r < 0) {
                            break;
                        }
                        n += r;
                    }
                    mConfig = new JSONObject(new String(data, 0, n, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    mConfig = null;
                }
            }
        }
        return mConfig;
    }
}
