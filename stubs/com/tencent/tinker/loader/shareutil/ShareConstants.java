// Stand-in for Tinker's ShareConstants (hot-fix library, not served): the load result codes used.
package com.tencent.tinker.loader.shareutil;

public class ShareConstants {
    public static final int ERROR_LOAD_OK = 0;
    public static final int ERROR_LOAD_DISABLE = -1;
    public static final int ERROR_LOAD_PATCH_UNKNOWN_EXCEPTION = -20;
}
