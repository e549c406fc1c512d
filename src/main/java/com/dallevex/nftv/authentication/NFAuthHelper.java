/*
 * Runs device authentication through SnmottClient: initSdk resets the shared authState to 0, posts
 * a 12-second main-thread timer and initializes the client, and on success chains into the "login"
 * request, whose text answer sets authState to 1 (failed) or 2 (passed). Whichever finishes first
 * decides the outcome. The timer marks the state passed and reports success, and any SDK callback
 * arriving afterwards sees state 2 and returns early. The SDK paths cancel the timer before they
 * report. playAuth and loginAuth send separate requests that never read or change authState. Every
 * result reaches its callback on the main thread through dispatchResult.
 */
package com.dallevex.nftv.authentication;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.ILoginModule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.SnmottClient;
import app.core.ValueCallback;

/**
 * NF鉴权辅助类
 */
public class NFAuthHelper {

    /**
     * msg is null on success; on failure it can also be null, or empty, when the server text has
     * no readable message.
     */
    public interface AuthCallback {
        void onResult(boolean isSuccess, String msg);
    }

    // 0: not decided yet, 1: failed, 2: passed
    public static AtomicInteger authState = new AtomicInteger(0);
    /**
     * One shared timer instance: setCallback overwrites its callback field, so only the most
     * recent initSdk caller receives the timeout result.
     */
    public static final DelayChecker delayChecker = new DelayChecker();

    /**
     * Returns the live AtomicInteger rather than its value, so callers can also change the shared
     * state.
     */
    public static AtomicInteger getAuthState() {
        return authState;
    }

    public static void initSdk(Application application, AuthCallback callback) {
        KLog.info("NFAuthHelper", "==initSdk, checkAiSeeAuth start");
        // The reset must happen before the SDK calls: if the state were still 2 from an earlier
        // run, every callback below would return early at checkDelayChecker.
        authState.set(0);

        JsonObject sdkInitParams = new JsonObject();
        sdkInitParams.addProperty("source", NfcmUtilKt.getSource());
        sdkInitParams.addProperty("pt", NfcmUtilKt.getProduceLine());
        sdkInitParams.addProperty("channel", NfcmUtilKt.getChannel());
        sdkInitParams.addProperty("appid", "YOUR_APP_ID");
        sdkInitParams.addProperty("secretkey", "YOUR_SECRET_KEY");
        sdkInitParams.addProperty("versionname", NfcmUtilKt.getVersionName());
        sdkInitParams.addProperty("versioncode", NfcmUtilKt.getVersionCode());
        sdkInitParams.addProperty("extdata", "");

        // The callback is bound before the timer is posted, so a timeout always has someone to
        // notify; if no SDK path cancels within 12000 ms, run() reports success.
        DelayChecker.setCallback(delayChecker, callback);
        BaseApp.runOnMainThreadDelayed(delayChecker, 12000L);
        SnmottClient.getInstance().initialize(application, sdkInitParams.toString(), new ValueCallback() {
            @Override
            public void onSuccess(String s) {
                KLog.info("NFAuthHelper", "==initSdk, onSuccess:%s", s);

                // State 2 here means the timer already reported success, so the login step is
                // skipped to avoid a second report.
                if (checkDelayChecker("initSdk, onSuccess")) {
                    return;
                }

                // The timer keeps running, so the 12 s limit covers SDK init plus the login
                // request; only the callbacks in aiSeeAuth or the onFailure below cancel it.
                startAiSeeAuth(callback);
            }

            @Override
            public void onFailure(String errorMsg) {
                KLog.error("NFAuthHelper", "==initSdk, onFailure:%s", errorMsg);
                
                if (checkDelayChecker("initSdk, onFailure")) {
                    return;
                }

                // Stays null when errorMsg is not JSON; optString gives "" when the "msg" key is
                // absent.
                String failedMsg = null;
                authState.set(1);
                try {
                    JSONObject jsonObject = new JSONObject(errorMsg);
                    failedMsg = jsonObject.optString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    KLog.error("NFAuthHelper", "initSdk, onFailure!!!", e);
                }
                // Removing the pending timer stops it from later setting state 2 and sending a
                // second, contradicting success.
                stopDelayChecker();
                notifyCallback(callback, false, failedMsg);
            }
        });
    }

    /**
     * Sends the device description as the "login" request; its callbacks cancel the timer that
     * initSdk posted. The lint suppression covers the SimpleDateFormat below, which has no
     * explicit locale.
     */
    @SuppressLint("SimpleDateFormat")
    public static void aiSeeAuth(AuthCallback callback) {
        KLog.info("NFAuthHelper", "authAction start");
        NfcmUtilKt.initCipher();
        JsonObject jobj = new JsonObject();

        jobj.addProperty("Source", NfcmUtilKt.getSource());
        jobj.addProperty("sdkver", "5.2");
        jobj.addProperty("productLine", NfcmUtilKt.getProduceLine());
        jobj.addProperty("channel", NfcmUtilKt.getChannel());
        jobj.addProperty("LoginAccount",  NfcmUtilKt.getUniqueId());
        jobj.addProperty("account", NfcmUtilKt.getAccount());
        // Fills "Mac" and "wifimac" in place on this object.
        addMacInfo(jobj);
        jobj.addProperty("ip", NfcmUtilKt.getIp());
        jobj.addProperty("appVersionName", NfcmUtilKt.getVersionName());
        jobj.addProperty("apkver", NfcmUtilKt.getVersionCode());
        jobj.addProperty("vendorinfo", NfcmUtilKt.getVendorInfo());
        jobj.addProperty("modelno", NfcmUtilKt.getModelNo());
        jobj.addProperty("boardno", NfcmUtilKt.getBoardNo());
        jobj.addProperty("platformver", NfcmUtilKt.getPlatformVer());
        jobj.addProperty("adchid", NfcmUtilKt.getAdChid());
        jobj.addProperty("playerver", NfcmUtilKt.getPlayerVer());
        jobj.addProperty("u1_romVer", "");
        jobj.addProperty("resolution", NfcmUtilKt.getResolution());
        jobj.addProperty("u1_ramSize", NfcmUtilKt.getMemorySize());
        jobj.addProperty("u1_flashSize", NfcmUtilKt.getFlashSize());
        jobj.addProperty("u1_deviceType", "");
        jobj.addProperty("u1_qua", "");
        jobj.addProperty("vendorInfoCPU", "");
        jobj.addProperty("modelNoCPU", "");
        jobj.addProperty("androidVer", NfcmUtilKt.getAndroidOSVersion());
        // The pattern yields 12 digits at minute resolution, using the device's default time zone.
        jobj.addProperty("TimeStamp", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));

        final String jsonParams = jobj.toString();
        KLog.debug("NFAuthHelper", "aiSeeAuth:%s", jsonParams);
        SnmottClient.getInstance().request("login", jsonParams, new ValueCallback() {

            @Override
            public void onSuccess(String aiSeeAuthRet) {
                KLog.info("NFAuthHelper", "==aiSeeAuth, onSuccess:%s", aiSeeAuthRet);
                
                if (checkDelayChecker("aiSeeAuth, onSuccess")) {
                    return;
                }

                // The timer is cancelled before the answer is parsed, so it cannot fire and report
                // while the result is being decided.
                stopDelayChecker();
                onAiSeeResponse(aiSeeAuthRet, callback);
            }

            @Override
            public void onFailure(String s) {
                KLog.error("NFAuthHelper", "==aiSeeAuth, onFailure:%s", s);

                if (checkDelayChecker("aiSeeAuth, onFailure")) {
                    return;
                }

                stopDelayChecker();
                authState.set(2);
                // a failed request still lets the user pass
                notifyCallback(callback, true, null);
            }
        });
    }
    
    /**
     * notifyCallback, startAiSeeAuth, onAiSeeResponse and checkReturnCode each forward their
     * arguments unchanged to a single method.
     */
    public static void notifyCallback(AuthCallback callback, boolean isSuccess, String msg) {
        dispatchResult(callback, isSuccess, msg);
    }

    public static void startAiSeeAuth(AuthCallback callback) {
        aiSeeAuth(callback);
    }

    public static void onAiSeeResponse(String aiSeeAuthRet, AuthCallback callback) {
        handleAiSeeResponse(aiSeeAuthRet, callback);
    }
    
    /**
     * The answer is scanned as text with regexes, not parsed. For "<Result>0</Result>" the code is
     * "0" and authentication passes; "<Result>998</Result>" fails. With no Result tag the code
     * stays null, and isSuccessCode(null) is true, so it passes.
     */
    public static void handleAiSeeResponse(String aiSeeAuthRet, AuthCallback callback) {
        String returnCode = null;
        String returnMessage = null;
        Pattern pattern = Pattern.compile("<Result>(\\d+)</Result>");
        Matcher matcher = pattern.matcher(aiSeeAuthRet);
        if (matcher.find()) {
            returnCode = matcher.group(1);
        }

        if (isSuccessCode(returnCode)) {
            authState.set(2);
            notifyCallback(callback, true, null);
        } else {
            authState.set(1);
            // The greedy .+ with find() captures from the first opening tag to the last closing
            // tag on one line; because . does not match newlines, a message spanning lines is not
            // found and msg stays null.
            pattern = Pattern.compile("<Message>(.+)</Message>");
            matcher = pattern.matcher(aiSeeAuthRet);
            if (matcher.find()) {
                returnMessage = matcher.group(1);
            }
            notifyCallback(callback, false, returnMessage);
        }
    }
     
    public static boolean checkReturnCode(String returnCode) {
        return isSuccessCode(returnCode);
    }
    
    /**
     * 播放鉴权
     * @param videoId 视频Id
     * @param bitRate 码率Id
     * @param isLive 是否直播
     * @param isLockFreeMode 是否内锁免费
     */
    public static void playAuth(final long videoId, final long bitRate,
                                boolean isLive, boolean isLockFreeMode,
                                @NonNull final AuthCallback callback) {

        // The result depends only on the "pauth" answer; authState and the delay timer are not
        // involved.
        KLog.info("NFAuthHelper", "==playAuth start:id=%s, isLive=%s, isFree=%s", videoId, isLive, isLockFreeMode);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("source", NfcmUtilKt.getSource());
        jobj.addProperty("cp", "huya");
        addMacInfo(jobj);
        jobj.addProperty("clientip", NfcmUtilKt.getIp());
        jobj.addProperty("guid",  NfcmUtilKt.getUniqueId());
        jobj.addProperty("snmaccount", NfcmUtilKt.getAccount());
        jobj.addProperty("loginname", NfcmUtilKt.getLoginName());
        jobj.addProperty("logintype", NfcmUtilKt.getLoginType());
        
        // Live streams send "pid" with videotype "3". Other videos send "vid" with videotype "1",
        // and "cid" only for a non-zero bitRate, so a bitRate of 0 leaves cid out.
        if (isLive) {
            jobj.addProperty("pid", videoId + "");
            jobj.addProperty("videotype", "3");
        } else {
            jobj.addProperty("vid", videoId + "");

            if (bitRate != 0) {
                jobj.addProperty("cid", bitRate + "");
            }
            jobj.addProperty("videotype", "1");
        }
        
        // isLockFreeMode true sends "0", false sends "1".
        jobj.addProperty("feetype", isLockFreeMode ? "0" : "1");
        jobj.addProperty("authresult", "1");
        jobj.addProperty("playtype", "1");
        jobj.addProperty("qua", NfcmUtilKt.getQua());

        final String params = jobj.toString();
        KLog.debug("NFAuthHelper", "playAuth, isLive=%s, params=%s", isLive, params);
        SnmottClient.getInstance().request("pauth", params, new ValueCallback() {
            @Override
            public void onSuccess(String result) {
                KLog.info("NFAuthHelper", "playAuth onSuccess, id=%s, %s", videoId, result);
                try {
                    JSONObject response = new JSONObject(result);
                    // optString returns "" when "returncode" is absent, and "" is not "998", so
                    // only an explicit "998" denies playback.
                    if (checkReturnCode(response.optString("returncode"))) {
                        notifyCallback(callback, true, null);
                    } else {
                        notifyCallback(callback, false, response.optString("returnmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    KLog.error("NFAuthHelper", "playAuth, JSONException!!!", e);
                    // an unreadable answer still allows playback
                    notifyCallback(callback, true, null);
                }
            }

            @Override
            public void onFailure(String s) {
                KLog.error("NFAuthHelper", "playAuth onFailure, id=%s, %s", videoId,s);
                // a failed request still allows playback
                notifyCallback(callback, true, null);
            }
        });
    }

    /**
     * 登录同步
     */
    public static void loginAuth(String userName, boolean isLogin,
                                 String loginType) {

        // The uid from ILoginModule is used only in this log line. The request result is only
        // logged, with no callback to the caller.
        KLog.info("NFAuthHelper", "==loginAuth start:%s, %s, %s",
                ServiceCenter.getService(ILoginModule.class).getUid(), isLogin, loginType);
        JsonObject jobj = new JsonObject();
        jobj.addProperty("source", NfcmUtilKt.getSource());
        // Only the display name goes through NfcmUtilKt.encrypt; the other fields are sent as
        // returned by their getters.
        jobj.addProperty("displayname", NfcmUtilKt.encrypt(userName));
        jobj.addProperty("opType", isLogin ? "0" : "2"); //0 login 2 logout
        jobj.addProperty("loginType", loginType);
        jobj.addProperty("cooperateid", "");
        jobj.addProperty("deviceid", NfcmUtilKt.getUniqueId());
        jobj.addProperty("account", NfcmUtilKt.getAccount());
        jobj.addProperty("vuserid", NfcmUtilKt.getLoginName());//VUserId
        addMacInfo(jobj);
        jobj.addProperty("qua", NfcmUtilKt.getQua());
        jobj.addProperty("clientip", NfcmUtilKt.getIp());

        // The single user is wrapped as {"users":[{...}]}.
        JsonArray jarray = new JsonArray();
        jarray.add(jobj);

        JsonObject jobject = new JsonObject();
        jobject.add("users", jarray);

        final String jsonParams = jobject.toString();
        KLog.debug("NFAuthHelper", "loginAuth, params=%s", jsonParams);
        SnmottClient.getInstance().request("synclogin", jsonParams, new ValueCallback() {
            @Override
            public void onSuccess(String loginRet) {
                KLog.info("NFAuthHelper", "loginAuth, onSuccess:%s", loginRet);
            }

            @Override
            public void onFailure(String s) {
                KLog.error("NFAuthHelper", "loginAuth, onFailure:%s", s);
            }
        });
    }


    /**
     * NF有线与无线的MAC获取问题
     */
    public static void addMacInfo(JsonObject src) {
        // The wired MAC is preferred: when FP.empty reports it empty, "Mac" falls back to the wifi
        // MAC, while "wifimac" always carries the wifi value.
        String etherMac = NfcmUtilKt.ethernetMac();
        String wifiMac = NfcmUtilKt.getMac();

        if (FP.empty(etherMac)) {
            src.addProperty("Mac", wifiMac);
        } else {
            src.addProperty("Mac", etherMac);
        }
        src.addProperty("wifimac", wifiMac);
    }

    /**
     * Returns true whenever the state is 2, so a passed login response counts the same as a timer
     * that has already fired.
     */
    public static boolean hasRunDelayChecker(String msg){
        if(isAuthenticated()){
            KLog.info("NFAuthHelper", "hasRunDelayChecker:%s", msg);
            return true;
        }

        return false;
    }

    public static boolean checkDelayChecker(String msg) {
        return hasRunDelayChecker(msg);
    }
    public static void stopDelayChecker() {
        cancelDelayChecker();
    }
    /**
     * Clears the callback, then removes the pending post; if run() has already executed, both
     * steps have no further effect.
     */
    public static void cancelDelayChecker() {
        DelayChecker.setCallback(delayChecker, null);
        BaseApp.removeRunOnMainThread(delayChecker);
    }
    
    /**
     * Only the exact string "998" fails; null, "" and every other code count as success.
     */
    public static boolean isSuccessCode(String code){
        return !"998".equals(code);
    }

    public static boolean isAuthenticated() {
        return authState.get() == 2;
    }

    /**
     * A null listener is ignored. On the main thread the call is synchronous. From any other
     * thread it is posted and runs later, after the SDK callback has returned.
     */
    public static void dispatchResult(final AuthCallback listener, final boolean suc, final String msg) {
        if (null == listener) {
            return;
        }

        if(Looper.getMainLooper().equals(Looper.myLooper())) {
            listener.onResult(suc, msg);
        }else {
            KHandlerThread.runOnMainThread(() -> {
                listener.onResult(suc,msg);
            });
        }
    }

    /**
     * Runs on the main thread when the timeout expires: it sets state 2 and reports success, then
     * clears callback, so a repeated run() passes null to notifyCallback and reports nothing.
     */
    public static class DelayChecker implements Runnable{
        public AuthCallback callback = null;
        @Override
        public void run() {
            KLog.info("NFAuthHelper","run delayChecker");
            authState.set(2);
            notifyCallback(callback, true, null);
            callback = null;
        }

        /**
         * Returns the value just assigned; the callers in this class ignore it.
         */
        public static AuthCallback setCallback(DelayChecker checker, AuthCallback callback){
            return checker.callback = callback;
        }
    }
    
}
