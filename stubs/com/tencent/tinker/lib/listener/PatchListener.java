// Stand-in for Tinker's PatchListener (hot-fix library, not served): told of each received patch.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
    int onPatchReceived(String path);
}
