/*
 * Performs device login. It builds a JSON object from the caller's device details and fixed
 * constants, then posts it to Const.SDKLOGINCHECK on a new thread. The XML reply is parsed into
 * LoginResultInfo. The outcome reaches LoginResultCallBack: onResult receives "998" or "000", and
 * onError receives transport failures. Every callback runs on the background thread, not on the
 * caller's thread.
 */
package cn.gd.snm.tvmanager;

import android.app.Application;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录认证管理类
 */
public class SNMOTT_TVManager {
    private final static String TAG ="SNMOTT_TVManager";

    /**
     * Returns at once; the result arrives later through loginResultCallBack. The application
     * parameter is not used.
     */
    public static void getlogin(Application application,String source,String productLine,String channel, String loginAccount
            ,String account, String mac, String ip,String appVersionName, String apkver,String vendorInfo,String modelNo,
                                String boardNo,String platformVer, String adchid, String playerVer,String romVer,String resolution,
                                String ramSize, String flashSize,String deviceType,String qua,String vendorInfoCPU, String modelNoCPU,
                                String androidVer, final LoginResultCallBack loginResultCallBack) {

        // JSON keys keep the mixed casing shown; the server receives them exactly as written here.
        JSONObject info = new JSONObject();
        try {
            info.put("Source", source);
            info.put("productLine", productLine);
            info.put("channel",channel);
            info.put("LoginAccount", loginAccount);
            info.put("account", account);
            info.put("Mac", mac);
            info.put("ip", ip);
            info.put("appVersionName", appVersionName);
            info.put("apkver", apkver);
            info.put("vendorinfo", vendorInfo);
            info.put("modelno", modelNo);
            info.put("boardno", boardNo);
            info.put("platformver", platformVer);
            info.put("adchid", adchid);
            info.put("playerver", playerVer);
            info.put("sdkver", Const.SDKVER);

            info.put("u1_romVer", romVer);
            info.put("resolution", resolution);
            info.put("u1_ramSize", ramSize);
            info.put("u1_flashSize", flashSize);
            info.put("u1_deviceType", deviceType);
            info.put("u1_qua", qua);

            // Empty strings are sent for these keys rather than leaving them out.
            info.put("ifver","");
            // The timestamp is taken when the request is built, not when it is sent, and has
            // minute precision.
            info.put("TimeStamp",stampToDate()); //时间戳
            info.put("SeqNo",Const.SEQNO); //登录序列
            info.put("LoginType",Const.LOGINTYPE); //登录方式
            info.put("TerminalType","");
            info.put("TerminalModel","");
            info.put("Password",Const.PASSWORD); //密码
            info.put("vendorInfoCPU",vendorInfoCPU);
            info.put("modelNoCPU", modelNoCPU);
            info.put("androidVer",androidVer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG,"sdk Ver:" + Const.SDKVER);

        //子线程请求登录
        new Thread(new Runnable() {
            @Override
            public void run() {
                String serviceURL = Const.SDKLOGINCHECK;
                HttpUtils.submitPOSTForServer(serviceURL,info, new HttpUtils.ResultCallBack() {
                    @Override
                    public void onSuccess(String content) {
                        // As built by HttpUtils, content is empty only when the server replied 200
                        // with no body lines. That case is still reported as "000", and only the
                        // log marks it as code 10010.
                        if (content == null || content.length()==0){
                            loginResultCallBack.onResult("000");
                            Log.e(TAG,Const.SNMSDKERRORCODE + Const.SnmErrorCode.GET_HTTP_REQUEST_EMP_ERR);
                        }else {
                            LoginResultInfo loginResultInfo = new LoginResultInfo();
                            try {
                                Log.i(TAG, "认证返回：content length===" + content.length());
                                // Throws on malformed XML; the catch below turns that into "000"
                                // with log code 20000.
                                UniUtils.parseResultContent(content, loginResultInfo);
                                // A response without a Result tag, or with an empty one, is
                                // reported as "000" with log code 20001.
                                if (loginResultInfo.getResult()==null||loginResultInfo.getResult().length()==0){
                                    loginResultCallBack.onResult("000");
                                    Log.e(TAG,Const.SNMSDKERRORCODE + Const.SnmErrorCode.GET_PARING_REQUEST_RUSUTL_ERR);

                                }else if ("998".equals(loginResultInfo.getResult())) {
                                    loginResultCallBack.onResult("998");
                                    Log.e(TAG,Const.SNMSDKERRORCODE + Const.SnmErrorCode.GET_HTTP_LOGIN_CHECK_ERR);
                                } else {
                                    Log.d(TAG, "login check success, result=" + loginResultInfo.getResult()); //返回login结果
                                    loginResultCallBack.onResult("000");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                loginResultCallBack.onResult("000");
                                Log.e(TAG,Const.SNMSDKERRORCODE + Const.SnmErrorCode.GET_PARING_REQUEST_DATA_ERR);
                            }
                        }
                    }

                    @Override
                    public void onError(String message, String errorCode) {
                        loginResultCallBack.onError("errorCode="+errorCode+" ErrorMessage=" + message);
                        Log.e(TAG,Const.SNMSDKERRORCODE  + errorCode + "message:" + message);
                    }
                });
            }
        }).start();

    }

    /**
     * Formats the current time in the device's default time zone as 12 digits: four for the year,
     * then two each for month, day, 24-hour hour and minute.
     */
    public static String stampToDate() {
        String res;
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        Date date = new Date(time);
        res = simpleDateFormat.format(date);
        return res;
    }
}
