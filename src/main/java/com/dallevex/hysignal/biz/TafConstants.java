/*
 * Holds integer code tables in nested classes: token types, client types, push registration
 * results, message event types, push registration kinds and command types. Each value is a
 * compile-time constant, so code that uses it gets the number inlined.
 */
package com.dallevex.hysignal.biz;

public class TafConstants {

    public static class TafETokenType{
        public static final int UDB_TOKEN = 0;
        public static final int UDB_OTP = 1;
        public static final int HUYA_UDB = 2;
    }

    public static class TafClientType{
        /**
         * Values are not contiguous: 6, 7 and 11 are not assigned, and 9 is listed before 8.
         */
        public static final int PC_YY = 0;                         //桌面版YY
        public static final int WEB_YY = 1;                         //Web版YY
        public static final int ANDROID_YY = 2;                         //Android版YY
        public static final int IOS_YY = 3;                         //IOS版YY
        public static final int MOB_YY = 4;                         //移动版YY
        public static final int WP_YY = 5;                         //WP版YY
        public static final int WEBRTC_YY = 9;                         //Webrtc版YY
        public static final int WEBSOCKET_YY_H5 = 8;                         //WebSocketH5版YY
        public static final int WEBSOCKET_YY_FLASH = 10;                         //WebSocketFlash版YY
        public static final int ADNROID_VERT = 12;                         //Android版竖屏
        public static final int IOS_YY_VERT = 13;                         //IOS版竖屏
    }

    public static class TafPushRegistResultType {
        public static final int PUSH_REGISTER_SUCCESS = 0;
        public static final int PUSH_REGISTER_FAIL = 1;
        public static final int PUSH_REGISTER_TIME_OUT = 2;
    }

    public static class TafMsgEventType{
        /**
         * Link, token and push register events sit in the 300s, while 101 stands apart.
         */
        public static final int REQ_AP_LINK_BROKEN = 301;
        public static final int REQ_AP_LINK_READY = 300;
        public static final int REQ_AP_VERIFY_TOKEN_SUCCESS = 320;
        public static final int REQ_AP_VERIFY_TOKEN_FAIL = 321;
        public static final int REQ_WS_REGISTER_PUSH_MSG = 323;
        public static final int REQ_WS_DEREGISTER_PUSH_MSG = 324;
        public static final int REQ_TAF_WUP_MSG_PUSH = 101;
    }

    public static class TafRegPushMsgType{
        /**
         * The combined kinds equal the bitwise OR of their parts: 3 = 1|2, 5 = 1|4, 6 = 2|4 and 7
         * = 1|2|4.
         */
        public static final int REG_PUSHMSG_UID = 1; //注册uid
        public static final int REG_PUSHMSG_CHANNEL = 2; //注册直播频道
        public static final int REG_PUSHMSG_UID_AND_CHANNEL = 3; //注册uid及直播频道
        public static final int REG_PUSHMSG_GROUP = 4;  //注册分组
        public static final int REG_PUSHMSG_UID_AND_GROUP = 5; //注册uid及分组
        public static final int REG_PUSHMSG_CHANNEL_AND_GROUP = 6; //注册直播频道及分组
        public static final int REG_PUSHMSG_ALL = 7; //注册ALl
    }

    public static class WebSocketCommandType{
        public static final int REGISTER_REQ = 1;
        public static final int WUP_REQ = 3;
        public static final int DEREGISTER_REQ = 8;
        public static final int VERIFY_HUYA_TOKEN_REQ = 12;
    }
}
