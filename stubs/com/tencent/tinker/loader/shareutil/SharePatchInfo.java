// Stand-in for Tinker's SharePatchInfo (hot-fix library, not served): the recorded patch versions.
package com.tencent.tinker.loader.shareutil;

public class SharePatchInfo {
    public String oldVersion;
    public String newVersion;
}
