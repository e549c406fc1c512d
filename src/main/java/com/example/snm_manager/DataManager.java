/*
 * Performs a login authentication request and reduces its XML reply to a result code for the
 * caller. init must run once with the Application before getlogin, because it sets up the xUtils
 * runtime that NetWorkUtils sends through. getlogin logs the account and device fields, builds a
 * query string from them and passes it to NetWorkUtils.get, which posts the part after '?' as the
 * body. The reply is parsed by ReaderXmlTools into tag-to-text pairs. The caller sees "998" for
 * that specific result, "000" for every other completed reply, or an error message when the
 * request fails.
 */
package com.example.snm_manager;

import android.app.Application;

import java.util.HashMap;

import org.xutils.x;

public class DataManager {

    private static final String TAG = "huya_loginSDK_v3.0.0";
    /**
     * Holds the last parsed reply, shared across calls and replaced on each reply that has Result
     * tags.
     */
    private static HashMap<String, String> loginMap = new HashMap<>();
    /**
     * Trimmed Result text of the last valid reply; it keeps its initial value until one arrives.
     */
    private static String loginFlag = "no_value";

    public static void init(Application app){
        x.Ext.init(app);
    }

    //登陆鉴权
    public static void getlogin(String userID, String myAccount, String productline, String ChannelID, String versionName, String versionCode,
                                String vendorinfo, String modelno, String boardno, String macAddr, String networkIp, String platformver,
                                String adchid, String playerver, String resolution, final LoginResultCallBack loginResultCallBack) {


        DebugUtil.i(TAG, "apk传参:userId=" + userID + ",account=" + myAccount + ",productLine=" + productline + ",channel=" + ChannelID + ",macAddr=" + macAddr + ",versionCode=" + versionCode
                + ",versionName=" + versionName + ",resolution=" + resolution + ",vendorinfo=" + vendorinfo + ",modelNo=" + modelno + ",boardNo=" + boardno + ",ip=" + networkIp + ",platformVer=" + platformver + ",adChid=" + adchid
                + ",playerVer=" + playerver + "||SDK版本=" + "huya_loginSDK_v3.0.0");
        try {
            // Field values are joined into the query exactly as passed, without URL encoding.
            String get_url = "http://auth.example:8085/snmaaa/Service/Login?SeqNo=111&Source=snm_huya&LoginAccount=" + userID + "&LoginType=1&TimeStamp=20150624&Password=PASSWORD_PLACEHOLDER&" +
                    "TerminalType=&TerminalModel=&account=" + myAccount + "&channel=" + ChannelID + "&Mac="
                    + macAddr + "&apkver=" + versionCode + "&appversionName=" + versionName + "&resolution=" + resolution +
                    "&vendorinfo=" + vendorinfo + "&modelno=" + modelno + "&productline=" + productline + "&boardno=" + boardno + "&platformver=" + platformver + "&adchid=" + adchid + "&playerver=" + playerver +
                    "&ip=" + networkIp + "&sdkver=" + "huya_loginSDK_v3.0.0";
            // Logs the same request with the Password value shown as asterisks.
            DebugUtil.i(TAG, "请求报文=" + "http://auth.example:8085/snmaaa/Service/Login?SeqNo=111&Source=snm_huya&LoginAccount=" + userID + "&LoginType=1&TimeStamp=20150624&Password=***&" +
                    "TerminalType=&TerminalModel=&account=" + myAccount + "&channel=" + ChannelID + "&Mac="
                    + macAddr + "&apkver=" + versionCode + "&appVersionName=" + versionName + "&resolution=" + resolution +
                    "&vendorinfo=" + vendorinfo + "&modelno=" + modelno + "&productline=" + productline + "&boardno=" + boardno + "&platformver=" + platformver + "&adchid=" + adchid + "&playerver=" + playerver +
                    "&ip=" + networkIp + "&sdkver=" + "huya_loginSDK_v3.0.0");
            // The reply arrives asynchronously, so the catch below covers only errors while
            // building or sending the request, not errors in the callbacks.
            NetWorkUtils.get(get_url, new SimpleHttpCallBack() {

                @Override
                public void onFailure(Throwable ex) {
                    DebugUtil.i(TAG, "认证失败，失败原因:" + ex.toString());
                    // Transport errors are the only path that uses onErrorCallBack; every other
                    // outcome goes through onResultCallBack.
                    loginResultCallBack.onErrorCallBack("认证失败，失败原因:" + ex.toString());
                }

                @Override
                public void onSuccess(String result) {
                    DebugUtil.i(TAG, "认证返回结果xml—result=" + result);

                    if (result != null && !"".equals(result)) {//判断是否返回结果null的情况
                        // Requires both Result tags as a quick validity check before parsing.
                        if (result.contains("<Result>") && result.contains("</Result>")) {//判断返回的xml是否是无效数据
                            DebugUtil.i(TAG, "认证服务返回xml有效数据");
                            loginMap=ReaderXmlTools.parse(result);
                            //解析xml并设置认证返回状态标志位
                            loginFlag = loginMap.get("Result").toString().trim();
                            // Only an exact "998" after trimming is reported as failure; for
                            // example " 998 " maps to "998", while "0" or "1" map to "000".
                            if (loginFlag.equals("998")) {
                                //认证鉴权失败的处理
                                DebugUtil.i(TAG, "认证失败：" + "998");
                                loginResultCallBack.onResultCallBack("998");
                            } else {
                                DebugUtil.i(TAG, "认证返回其他：" + loginFlag);
                                loginResultCallBack.onResultCallBack("000");
                            }
                        } else {
                            //认证服务返回xml无效数据
                            DebugUtil.i(TAG, "认证服务返回xml无效数据");
                            // Replies without Result tags are reported as "000", the same as a
                            // non-998 result.
                            loginResultCallBack.onResultCallBack("000");
                        }
                    } else {

                        //认证服务返回空
                        DebugUtil.i(TAG, "认证服务返回空");
                        loginResultCallBack.onResultCallBack("000");

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.i(TAG, "Exception------认证出现异常！,e=" + e.toString());
            // An exception while building or sending the request is also reported as "000".
            loginResultCallBack.onResultCallBack("000");
        }
    }

}
