/*
 * Constants for the login SDK: the prefix for error-code log lines, the login endpoint, fixed
 * request field values and the error codes. SNMOTT_TVManager and HttpUtils read them directly.
 */
package cn.gd.snm.tvmanager;

public class Const {
    /** 错误代码打印前缀*/
    public static  String SNMSDKERRORCODE = "#SnmLoginSdk# ErrorCode=";
    /** 认证地址*/
    public static final String SDKLOGINCHECK = "https://login-server.example/snmaaa/Service/Login/";

    public static final String SDKVER = "4.1";

    public static final String SEQNO = "111";

    public static final String LOGINTYPE = "1";

    public static final String PASSWORD = "YOUR_PASSWORD";

    /**
     * Codes are strings so that they can be appended after SNMSDKERRORCODE in log lines or passed
     * to HttpUtils.ResultCallBack.onError.
     */
    public static class SnmErrorCode{
        // 以下错误是通用过程错误代码
        public static String GET_HTTP_REQUEST_ERR = "10001";
        public static String GET_HTTP_ERR = "10002";
        public static String GET_HTTP_LOGIN_CHECK_ERR = "10011";
        public static String GET_HTTP_METHOD_PARE_NULL_ERR = "10004";
        public static String GET_HTTP_REQUEST_EMP_ERR = "10010";
        public static String GET_PARING_REQUEST_DATA_ERR = "20000";
        public static String GET_PARING_REQUEST_RUSUTL_ERR = "20001";

    }
}
