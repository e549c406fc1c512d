/*
 * Defines a closed set of 51 named codes, each a singleton instance that pairs a wire integer with
 * its name, and converts between the two forms. Class initialization runs top to bottom: the
 * __values table is created first, then each constructor call stores its instance into the slot
 * given by its index argument, so the table is full once the class is loaded. The two convert
 * methods then scan that table, while value() and toString() expose each instance's integer and
 * name. The constructor is private, so these 51 objects are the only instances and can be compared
 * with ==.
 */
package com.duowan.HUYA;

public final class RealTimeSourceType {
    /**
     * Each underscore-prefixed int mirrors the value of the same-named instance below. For
     * example, _ANCHOR_HELPER_GET_IN and ANCHOR_HELPER_GET_IN.value() are both 31. Because they
     * are compile-time constants, they can serve as switch case labels, which the instances
     * cannot. Changing a code therefore means changing both places.
     */
    public static final int _ACC_FROM_CDN = 18;
    public static final int _ANCHOR_CANNOT_GET_ANCHOR_INFO = 100;
    public static final int _ANCHOR_COMM_ERROR = 42;
    public static final int _ANCHOR_COMPONENT = 101;
    public static final int _ANCHOR_COMPONENT_DLSPEED = 102;
    public static final int _ANCHOR_GET_LIVE = 2;
    public static final int _ANCHOR_GET_RTMP = 3;
    public static final int _ANCHOR_GET_RTMP_PUSH = 4;
    public static final int _ANCHOR_HELPER_GET_ANCHOR_INFO = 33;
    public static final int _ANCHOR_HELPER_GET_GAMELIST = 34;
    public static final int _ANCHOR_HELPER_GET_IN = 31;
    public static final int _ANCHOR_HELPER_ON_WHEAT = 35;
    public static final int _ANCHOR_HELPER_SET_TEMPLATE = 32;
    public static final int _ANCHOR_HJW_PUSH_CDN = 41;
    public static final int _ANCHOR_LIVE = 43;
    public static final int _ANCHOR_SVR_ACC_TO_LIVE = 9;
    public static final int _ANCHOR_SVR_RTMP_DIS_WS = 11;
    public static final int _ANCHOR_SVR_RTMP_DIS_YY = 12;
    public static final int _ANCHOR_SVR_RTMP_NO_AUDIO = 13;
    public static final int _ANCHOR_SVR_RTMP_NO_VIDEO = 14;
    public static final int _ANCHOR_SVR_RTMP_TO_ACC = 8;
    public static final int _ANCHOR_SVR_RTMP_TO_OAM = 7;
    public static final int _ANCHOR_SVR_RTMP_TO_WS = 5;
    public static final int _ANCHOR_SVR_RTMP_TO_YY = 6;
    public static final int _ANCHOR_SVR_WS_NO_AUDIO = 15;
    public static final int _ANCHOR_SVR_WS_NO_VIDEO = 16;
    public static final int _ANCHOR_SVR_WS_TO_ACC = 10;
    public static final int _CLIENT_DOWNLOAD_TIME = 112;
    public static final int _CLIENT_GET_LIVING_INFO = 115;
    public static final int _CLIENT_GET_TEMPLATE = 111;
    public static final int _CLIENT_GET_VIDEO_LIST = 114;
    public static final int _CLIENT_SENDITEM_EXCEPTION = 305;
    public static final int _CLIENT_SENT_ITEM = 113;
    public static final int _CLIENT_SVR_NOCCONNECT = 301;
    public static final int _CLIENT_TEMPLATE_CRASH = 303;
    public static final int _CLIENT_UITPL_LOAD_SPEED = 302;
    public static final int _CLIENT_UPLINK_VELOCITY = 304;
    public static final int _CLIENT_WEB_CDN_REQ_FAIL = 208;
    public static final int _CLIENT_WEB_ENTER_CHANNEL = 202;
    public static final int _CLIENT_WEB_FEEDBACK = 205;
    public static final int _CLIENT_WEB_FlASH_CRASH = 207;
    public static final int _CLIENT_WEB_GETDATA_STATUS = 206;
    public static final int _CLIENT_WEB_LOGIN_IN = 201;
    public static final int _CLIENT_WEB_P2P = 203;
    public static final int _CLIENT_WEB_P2P_EXECEPTION = 204;
    public static final int _CLIENT_WEB_REPORT_TEST1 = 209;
    public static final int _CLIENT_WEB_REPORT_TEST2 = 210;
    public static final int _CLIENT_WEB_REPORT_TEST3 = 211;
    public static final int _GET_ANCHOR_INFO = 19;
    public static final int _GET_WEB_URL_RET = 1;
    public static final int _SVR_ACC_TO_LIVE = 17;
    /**
     * This must stay declared above the instances, because static fields initialize in textual
     * order; declared later, the constructors would store into a null array and class loading
     * would fail. Its length must equal the number of instances: one slot short throws during
     * class initialization, and one slot extra leaves a null entry that makes both convert methods
     * throw NullPointerException when a lookup misses and reaches it.
     */
    private static RealTimeSourceType[] __values = new RealTimeSourceType[51];
    /**
     * The first argument is the table slot, which runs from 0 to 50 without gaps in declaration
     * order. The second is the code carried on the wire, which is not contiguous and jumps from 19
     * to 31, 35 to 41, 43 to 100, 102 to 111, 115 to 201 and 211 to 301.
     */
    public static final RealTimeSourceType GET_WEB_URL_RET = new RealTimeSourceType(0, 1, "GET_WEB_URL_RET");
    public static final RealTimeSourceType ANCHOR_GET_LIVE = new RealTimeSourceType(1, 2, "ANCHOR_GET_LIVE");
    public static final RealTimeSourceType ANCHOR_GET_RTMP = new RealTimeSourceType(2, 3, "ANCHOR_GET_RTMP");
    public static final RealTimeSourceType ANCHOR_GET_RTMP_PUSH = new RealTimeSourceType(3, 4, "ANCHOR_GET_RTMP_PUSH");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_WS = new RealTimeSourceType(4, 5, "ANCHOR_SVR_RTMP_TO_WS");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_YY = new RealTimeSourceType(5, 6, "ANCHOR_SVR_RTMP_TO_YY");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_OAM = new RealTimeSourceType(6, 7, "ANCHOR_SVR_RTMP_TO_OAM");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_ACC = new RealTimeSourceType(7, 8, "ANCHOR_SVR_RTMP_TO_ACC");
    public static final RealTimeSourceType ANCHOR_SVR_ACC_TO_LIVE = new RealTimeSourceType(8, 9, "ANCHOR_SVR_ACC_TO_LIVE");
    public static final RealTimeSourceType ANCHOR_SVR_WS_TO_ACC = new RealTimeSourceType(9, 10, "ANCHOR_SVR_WS_TO_ACC");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_DIS_WS = new RealTimeSourceType(10, 11, "ANCHOR_SVR_RTMP_DIS_WS");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_DIS_YY = new RealTimeSourceType(11, 12, "ANCHOR_SVR_RTMP_DIS_YY");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_NO_AUDIO = new RealTimeSourceType(12, 13, "ANCHOR_SVR_RTMP_NO_AUDIO");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_NO_VIDEO = new RealTimeSourceType(13, 14, "ANCHOR_SVR_RTMP_NO_VIDEO");
    public static final RealTimeSourceType ANCHOR_SVR_WS_NO_AUDIO = new RealTimeSourceType(14, 15, "ANCHOR_SVR_WS_NO_AUDIO");
    public static final RealTimeSourceType ANCHOR_SVR_WS_NO_VIDEO = new RealTimeSourceType(15, 16, "ANCHOR_SVR_WS_NO_VIDEO");
    public static final RealTimeSourceType SVR_ACC_TO_LIVE = new RealTimeSourceType(16, 17, "SVR_ACC_TO_LIVE");
    public static final RealTimeSourceType ACC_FROM_CDN = new RealTimeSourceType(17, 18, "ACC_FROM_CDN");
    public static final RealTimeSourceType GET_ANCHOR_INFO = new RealTimeSourceType(18, 19, "GET_ANCHOR_INFO");
    /**
     * Codes skip from 19 to 31 here, so no instance has a code from 20 through 30 and convert(int)
     * returns null for those values.
     */
    public static final RealTimeSourceType ANCHOR_HELPER_GET_IN = new RealTimeSourceType(19, 31, "ANCHOR_HELPER_GET_IN");
    public static final RealTimeSourceType ANCHOR_HELPER_SET_TEMPLATE = new RealTimeSourceType(20, 32, "ANCHOR_HELPER_SET_TEMPLATE");
    public static final RealTimeSourceType ANCHOR_HELPER_GET_ANCHOR_INFO = new RealTimeSourceType(21, 33, "ANCHOR_HELPER_GET_ANCHOR_INFO");
    public static final RealTimeSourceType ANCHOR_HELPER_GET_GAMELIST = new RealTimeSourceType(22, 34, "ANCHOR_HELPER_GET_GAMELIST");
    public static final RealTimeSourceType ANCHOR_HELPER_ON_WHEAT = new RealTimeSourceType(23, 35, "ANCHOR_HELPER_ON_WHEAT");
    public static final RealTimeSourceType ANCHOR_HJW_PUSH_CDN = new RealTimeSourceType(24, 41, "ANCHOR_HJW_PUSH_CDN");
    public static final RealTimeSourceType ANCHOR_COMM_ERROR = new RealTimeSourceType(25, 42, "ANCHOR_COMM_ERROR");
    public static final RealTimeSourceType ANCHOR_LIVE = new RealTimeSourceType(26, 43, "ANCHOR_LIVE");
    public static final RealTimeSourceType ANCHOR_CANNOT_GET_ANCHOR_INFO = new RealTimeSourceType(27, 100, "ANCHOR_CANNOT_GET_ANCHOR_INFO");
    public static final RealTimeSourceType ANCHOR_COMPONENT = new RealTimeSourceType(28, 101, "ANCHOR_COMPONENT");
    public static final RealTimeSourceType ANCHOR_COMPONENT_DLSPEED = new RealTimeSourceType(29, 102, "ANCHOR_COMPONENT_DLSPEED");
    public static final RealTimeSourceType CLIENT_GET_TEMPLATE = new RealTimeSourceType(30, 111, "CLIENT_GET_TEMPLATE");
    public static final RealTimeSourceType CLIENT_DOWNLOAD_TIME = new RealTimeSourceType(31, 112, "CLIENT_DOWNLOAD_TIME");
    public static final RealTimeSourceType CLIENT_SENT_ITEM = new RealTimeSourceType(32, 113, "CLIENT_SENT_ITEM");
    public static final RealTimeSourceType CLIENT_GET_VIDEO_LIST = new RealTimeSourceType(33, 114, "CLIENT_GET_VIDEO_LIST");
    public static final RealTimeSourceType CLIENT_GET_LIVING_INFO = new RealTimeSourceType(34, 115, "CLIENT_GET_LIVING_INFO");
    public static final RealTimeSourceType CLIENT_WEB_LOGIN_IN = new RealTimeSourceType(35, 201, "CLIENT_WEB_LOGIN_IN");
    public static final RealTimeSourceType CLIENT_WEB_ENTER_CHANNEL = new RealTimeSourceType(36, 202, "CLIENT_WEB_ENTER_CHANNEL");
    public static final RealTimeSourceType CLIENT_WEB_P2P = new RealTimeSourceType(37, 203, "CLIENT_WEB_P2P");
    public static final RealTimeSourceType CLIENT_WEB_P2P_EXECEPTION = new RealTimeSourceType(38, 204, "CLIENT_WEB_P2P_EXECEPTION");
    public static final RealTimeSourceType CLIENT_WEB_FEEDBACK = new RealTimeSourceType(39, 205, "CLIENT_WEB_FEEDBACK");
    public static final RealTimeSourceType CLIENT_WEB_GETDATA_STATUS = new RealTimeSourceType(40, 206, "CLIENT_WEB_GETDATA_STATUS");
    /**
     * The name contains a lowercase l and convert(String) matches names exactly, so this spelling
     * must be kept as it is, both here and in _CLIENT_WEB_FlASH_CRASH.
     */
    public static final RealTimeSourceType CLIENT_WEB_FlASH_CRASH = new RealTimeSourceType(41, 207, "CLIENT_WEB_FlASH_CRASH");
    public static final RealTimeSourceType CLIENT_WEB_CDN_REQ_FAIL = new RealTimeSourceType(42, 208, "CLIENT_WEB_CDN_REQ_FAIL");
    public static final RealTimeSourceType CLIENT_WEB_REPORT_TEST1 = new RealTimeSourceType(43, 209, "CLIENT_WEB_REPORT_TEST1");
    public static final RealTimeSourceType CLIENT_WEB_REPORT_TEST2 = new RealTimeSourceType(44, 210, "CLIENT_WEB_REPORT_TEST2");
    public static final RealTimeSourceType CLIENT_WEB_REPORT_TEST3 = new RealTimeSourceType(45, 211, "CLIENT_WEB_REPORT_TEST3");
    public static final RealTimeSourceType CLIENT_SVR_NOCCONNECT = new RealTimeSourceType(46, 301, "CLIENT_SVR_NOCCONNECT");
    public static final RealTimeSourceType CLIENT_UITPL_LOAD_SPEED = new RealTimeSourceType(47, 302, "CLIENT_UITPL_LOAD_SPEED");
    public static final RealTimeSourceType CLIENT_TEMPLATE_CRASH = new RealTimeSourceType(48, 303, "CLIENT_TEMPLATE_CRASH");
    public static final RealTimeSourceType CLIENT_UPLINK_VELOCITY = new RealTimeSourceType(49, 304, "CLIENT_UPLINK_VELOCITY");
    public static final RealTimeSourceType CLIENT_SENDITEM_EXCEPTION = new RealTimeSourceType(50, 305, "CLIENT_SENDITEM_EXCEPTION");
    /**
     * Holds the name that toString() returns and that convert(String) matches against; the
     * constructor always replaces the empty initial value.
     */
    private String __T = new String();
    /**
     * Holds the wire code that value() returns; it does not change after construction.
     */
    private int __value;

    /**
     * Runs only during static initialization, and registering the instance into __values here is
     * what makes it reachable from both convert methods.
     */
    private RealTimeSourceType(int index, int value, String objectName) {
        this.__T = objectName;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans all 51 slots in order comparing codes and returns the first match, which is the only
     * match because codes are unique. For example, convert(112) stops at slot 31 and returns
     * CLIENT_DOWNLOAD_TIME, while convert(0), convert(25) or any negative code falls through and
     * returns null, so callers must handle a null result.
     */
    public static RealTimeSourceType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Runs the same scan keyed on the name instead of the code, using String.equals, so the match
     * is exact and case-sensitive. "ANCHOR_LIVE" returns ANCHOR_LIVE, but "anchor_live" or "
     * ANCHOR_LIVE" returns null, and a null argument also returns null because equals(null) is
     * false.
     */
    public static RealTimeSourceType convert(String value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(value)) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Returns the integer code rather than the slot index; for ANCHOR_CANNOT_GET_ANCHOR_INFO that
     * is 100, not 27.
     */
    public int value() {
        return this.__value;
    }

    /**
     * Returns the constant's own name, which maps back to the same instance through
     * convert(String).
     */
    @Override
    public String toString() {
        return this.__T;
    }
}
