/*
 * Keeps fixed strings and numbers for the client: platform names, package name, log tag, app ids
 * and keys, paging sizes and search type codes. The platform names are private and can only be
 * read through getPlatform and getPlatformTest. WupHelper builds its UA strings from getPlatform.
 */
package com.dallevex.nftv.wup;

public class NetConstant {
    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getPlatformTest() {
        return PLATFORM_TEST;
    }

    private static final String PLATFORM = "huya_nftv";
    private static final String PLATFORM_TEST = "huya_nftv_test";
    public static final String PACKAGE_NAME = "com.dallevex.nftv";

    public static final String TAG = "nftv";
    public static final String UDB_APP_KEY = "YOUR_UDB_APP_KEY";

    public static final String THIRD_APP_ID = "YOUR_THIRD_APP_ID";
    public static final String THIRD_APP_ID_TEST = "YOUR_THIRD_APP_ID_TEST";



    public static final String UDB_APP_ID = "YOUR_UDB_APP_ID";

    /**
     * The paging and search constants are plain values that nothing in this class uses; their
     * meaning lies with the callers.
     */
    public static final int PAGE_SIZE = 20;
    public static final int LIVE_ROW = 4;

    //搜索
    public static final int SEARCH_TYPE_LIVE = 1;
    public static final int SEARCH_TYPE_PRESENTER = 2;
    public static final int SEARCH_TYPE_GAME = 3;
}
