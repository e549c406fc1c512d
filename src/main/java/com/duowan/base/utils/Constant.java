/*
 * Shared constants: a log tag, the package name, the page size, search type codes 1 to 3, app
 * identifiers for login and third-party use, and LIVE_ROW. Platform identifiers are reachable only
 * through getPlatform and getPlatformTest.
 */
package com.duowan.base.utils;

public class Constant {

    public static final String TAG = "nftv";
    public static final String PACKAGE_NAME = "com.dallevex.nftv";
    private static final String PLATFORM = "huya_nftv";
    private static final String PLATFORM_TEST = "huya_nftv_test";
    public static final int PAGE_SIZE = 20;
    public static final int SEARCH_TYPE_LIVE = 1;
    public static final int SEARCH_TYPE_PRESENTER = 2;
    public static final int SEARCH_TYPE_GAME = 3;
    public static final String UDB_APP_ID = "YOUR_UDB_APP_ID";
    public static final String UDB_APP_KEY = "YOUR_UDB_APP_KEY";
    public static final String THIRD_APP_ID = "YOUR_THIRD_APP_ID";
    public static final String THIRD_APP_ID_TEST = "YOUR_THIRD_APP_ID_TEST";

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getPlatformTest() {
        return PLATFORM_TEST;
    }

    public static final int LIVE_ROW = 4;
}
