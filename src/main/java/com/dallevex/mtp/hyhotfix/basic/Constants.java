/*
 * Holds the release and debug service addresses along with integer codes for patch results and for
 * download, install and apply events.
 */
package com.dallevex.mtp.hyhotfix.basic;

public class Constants {

    static final String RELEASE_URL = "https://wup.hotfix.example";
    static final String DEBUG_URL = "http://testwebsocket.hotfix.example:8084";

    public static final int PATCH_RESULT_SUCCESS = 0;

    public static final int PATCH_RESULT_FAIL = 1;

    /**
     * Event type codes run from 0 to 4, and each value is distinct, so a code identifies exactly
     * one outcome.
     */
    public static final int TYPE_DOWNLOAD_SUCCEED = 0;
    public static final int TYPE_DOWNLOAD_FAIL = 1;
    public static final int TYPE_INSTALL_SUCCEED = 2;
    public static final int TYPE_INSTALL_FAIL = 3;
    public static final int TYPE_APPLY_SUCCEED = 4;
}
