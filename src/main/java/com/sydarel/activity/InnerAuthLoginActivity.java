/*
 * Hands the current shared login to another app that starts this activity for a result. onCreate
 * calls notifyResult, which takes the caller's package from getCallingPackage and that package's
 * signature from HuyaAppUtils. It then passes both, with the clientID extra, to LoginHYProxy for
 * an app-info check. In the callback, a nonzero code gives RESULT_CODE_SIGN_ERROR and a missing
 * share-login object gives RESULT_CODE_NO_SHARELOGIN_ERROR. Otherwise the object is written as
 * JSON into the launching intent and returned with RESULT_CODE_SUCCESS. The activity then finishes
 * at once, so the caller receives whatever result was set before finish ran.
 */
package com.sydarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResShareAppLoginData;
import com.sydarel.inter.IResponseCallBack;
import com.sydarel.msg.response.MsgAuthAppInfoRes;
import com.sydarel.util.HuyaAppUtils;
import com.solletix.LoginHYProxy;

/**
 * 校验调用方的包名与签名后，把当前的共享登录数据通过 setResult 回传给调用方
 */
public class InnerAuthLoginActivity extends Activity {

    public static final String TAG = "InnerAuthLoginActivity";
    /**
     * Passed straight through as the flag argument of getAuthAppInfoSync; being final and false,
     * every check is made with it off.
     */
    public final boolean sIsTest = false;
    public final boolean isOpenLog = false;



    /**
     * Values handed to setResult; the caller can only tell the outcomes apart by these numbers, so
     * each must stay distinct.
     */
    public static final int RESULT_CODE_NO_SHARELOGIN_ERROR = -6;        // 没有共享登录数据
    public static final int RESULT_CODE_SIGN_ERROR = -2;                 // 签名错误
    public static final int RESULT_CODE_SUCCESS = 1;          // 调用成功


    /**
     * On an early return below, no result is set and the caller gets the Android default of
     * RESULT_CANCELED.
     */
    public void notifyResult() {
        LogInnerActivity("checkCallerPackageThread run start!");

        /********************取调用者信息*************************/
        final Intent intent = getIntent();
        // May be null if the caller did not put the extra; it is passed on unchanged to the
        // app-info check.
        String callerAppId = intent.getStringExtra("clientID");
        // Android only fills this when the activity was started with startActivityForResult, so a
        // plain startActivity launch stops at the check below.
        String callerPackageName = getCallingPackage();                     // 调用者包名

        //获取调用者APP签名
        if (callerPackageName == null || callerPackageName.isEmpty()) {
            LogInnerActivity("callerPackageName == null || callerPackageName.isEmpty()");
            return;
        }

        // Signature of the caller package as installed on this device, not anything the caller
        // sent, so it is what gets compared.
        String callerPackageSinature = HuyaAppUtils.getSignatureString(this, callerPackageName);
        if (callerPackageSinature == null || callerPackageSinature.isEmpty()) {
            LogInnerActivity("callerPackageSinature == null || callerPackageSinature.isEmpty()");
            return;
        }

        /********************校验调用者信息是否是期望的*************************/
        LoginHYProxy.getInstance().getAuthAppInfoSync(this, callerAppId, callerPackageName, callerPackageSinature, sIsTest,
                new IResponseCallBack<MsgAuthAppInfoRes>(MsgAuthAppInfoRes.class) {
                    @Override
                    public void onResponse(MsgAuthAppInfoRes response) {
                        // Any code other than 0 means the app id, package and signature did not
                        // match, and no login data is read.
                        if (response.getCode() != 0) {
                            LogInnerActivity("handleMessagehandleMessage:: " + response.toString());
                            setResult(RESULT_CODE_SIGN_ERROR, intent);// 签名校验不匹配
                            return;
                        }

                        /********************处理逻辑*************************/
                        LogInnerActivity("handleMessage:RESULT_OK");
                        // Read only after the caller has passed the check; null means no one is
                        // logged in for sharing.
                        ResShareAppLoginData resShareAppLoginData = HuyaAuth.getInstance().getShareAppLoginDate();
                        if (resShareAppLoginData == null) {     //当前没有登录
                            setResult(RESULT_CODE_NO_SHARELOGIN_ERROR, intent);// 没有登录与分享授权登录相关
                            return;
                        }

                        // Turning the object into a JSON string lets it travel as a plain String
                        // extra; the caller must parse it back with the same field names.
                        Gson gson = new Gson();
                        String json = gson.toJson(resShareAppLoginData);
                        // The launching intent is reused as the result data, so the caller also
                        // gets back every extra it sent, such as clientID.
                        intent.putExtra("resShareAppLoginData", json);
                        LogInnerActivity("resShareAppLoginData : " + json);

                        setResult(RESULT_CODE_SUCCESS, intent);             // 成功
                    }
                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before finish below, since setResult calls made after finish are not delivered
        // to the caller.
        notifyResult();

        // 结果已在 notifyResult() 中设置，直接结束本界面
        if (!this.isFinishing()) {
            LogInnerActivity("onCreate ---> finish() ");
            finish();
        }
    }

    /**
     * The body is empty, so every log call in this class is dropped, including the one carrying
     * the login JSON.
     */
    private void LogInnerActivity(String log){
    }


}
