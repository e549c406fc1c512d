/*
 * Writes raw frame bytes to a file in the JVM temp directory for debugging. init opens a new file
 * and closes any earlier one, fillFrame appends whole arrays, and close ends the dump. I/O errors
 * are logged and never thrown, so a failed dump does not interrupt the caller.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.YCLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Debug dump of an elementary video stream: frames are appended raw to a file in the temp dir. */
public class H264Dump {
    private FileOutputStream mOut;

    public boolean init() {
        return init("h264");
    }

    public boolean init(String name) {
        // Closing first means a second init never leaves the previous stream open.
        close();
        try {
            // The millisecond time in the name keeps separate inits from writing to the same file.
            File file = new File(System.getProperty("java.io.tmpdir"), name + "-" + System.currentTimeMillis() + ".264");
            mOut = new FileOutputStream(file);
            return true;
        } catch (IOException e) {
            YCLog.error("H264Dump", "open dump failed: " + e);
            // On failure mOut stays null, so later fillFrame calls do nothing.
            return false;
        }
    }

    public void fillFrame(byte[] data) {
        if (mOut == null || data == null) {
            return;
        }
        try {
            mOut.write(data);
        } catch (IOException e) {
            // A failed write is logged and the stream stays open, so later frames are still tried.
            YCLog.error("H264Dump", "write dump failed: " + e);
        }
    }

    public void close() {
        if (mOut != null) {
            try {
                mOut.close();
            } catch (IOException ignored) {
            }
            // Cleared even when close threw, so the dump counts as closed either way.
            mOut = null;
        }
    }
}
