/*
 * Implements Tinker's PatchListener by checking the patch file before accepting it.
 */
package app.core;

import android.content.Context;

import com.tencent.tinker.lib.listener.PatchListener;

import java.io.File;

/**
 * Patch listener handed to Tinker by TinkerManager.install: accepts a received patch (0) only when
 * its file exists and can be read; otherwise answers -1.
 */
public class TinkerResultListener implements PatchListener {
    public final Context context;

    public TinkerResultListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceived(String path) {
        // A null path is rejected without building a File; a missing path, a directory or an
        // unreadable file also fails the check and gets -1.
        File patch = path == null ? null : new File(path);
        return patch != null && patch.isFile() && patch.canRead() ? 0 : -1;
    }
}
