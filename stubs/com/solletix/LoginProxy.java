package com.solletix;

import android.content.Context;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.bean.ResInit;
import com.sydarel.bean.ResShareAppLoginData;
import com.sydarel.core.AuthEvent;
import com.sydarel.core.LoginEvent;
import com.sydarel.handler.HYHandler;
import com.sydarel.handler.ProxyEventHandlerEx;
import com.sydarel.inter.IResponseCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the login SDK's proxy (sign-in service stand-in). It never signs in by itself: a
 * result reaches the app's handlers when the login page hands over a QR ticket the stand-in server
 * confirmed ({@link #h5DataLogin}), when the stand-in server (the account service, reached through
 * the JVM's proxy setting) answers a phone sign-in, when a caller hands one to {@link #dispatch} (a
 * test does that), or for {@link #credLogin} of the account last signed in: as the SDK does, it keeps
 * the credential of a sign-in in the app's data folder until a log out. Other requests are only
 * recorded.
 */
public class LoginProxy {

    public enum BusinessType {
        Yst
    }

    private static final LoginProxy sInstance = new LoginProxy();
    private final List<HYHandler> mHandlers = new CopyOnWriteArrayList<>();
    private boolean mDeveloper;
    private BusinessType mBusinessType;
    private String mDomainName;
    private String mHuyaua;
    private String mGuid;
    private Context mContext;
    /** The last sign-in request made, e.g. "passport:name"; read by tests. */
    public volatile String lastRequest;

    public static LoginProxy getInstance() {
        return sInstance;
    }

    public void setDeveloper(boolean developer) { mDeveloper = developer; }
    public void setBusinessType(BusinessType type) { mBusinessType = type; }
    public void setDomainName(String domainName) { mDomainName = domainName; }
    public void setHuyaua(String huyaua) { mHuyaua = huyaua; }
    public void setGuid(String guid) { mGuid = guid; }

    public void addHandler(HYHandler handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    /** Initialisation needs no server: answers at once. */
    public void initAsync(Context context, String appId, String channel, IResponseCallBack<ResInit> callBack) {
        mContext = context;
        if (callBack != null) {
            callBack.onResponse(new ResInit());
        }
    }

    public void loginHyAnonymouse() { lastRequest = "anonymous"; }
    public void loginPassport(String account, String password, boolean auto) { lastRequest = "passport:" + account; }
    /** Signs in again with the credential kept at the last sign-in, if it is that uid's; otherwise the credential is invalid (uiAction 3). */
    public void credLogin(long uid, boolean auto) {
        lastRequest = "cred:" + uid;
        try {
            JSONObject kept = new JSONObject(new String(Files.readAllBytes(credential().toPath()), StandardCharsets.UTF_8));
            if (kept.getLong("uid") == uid) {
                signIn(kept);
                return;
            }
        } catch (IOException | JSONException e) {
            // no credential kept
        }
        AuthEvent.LoginEvent invalid = new AuthEvent.LoginEvent();
        invalid.uiAction = 3;
        invalid.uid = String.valueOf(uid);
        invalid.description = "登录信息已失效，请重新登录";
        dispatch(invalid);
    }
    public void loginH5Data(String data) { lastRequest = "h5"; }
    /**
     * The login page hands over what the phone confirmed. With the stand-in server's QR sign-in
     * that is its confirmed ticket ({"status":"confirmed","uid":..,"nick":..}): the sign-in result
     * goes to the handlers; anything else is only recorded.
     */
    public void h5DataLogin(String data) {
        lastRequest = "h5";
        try {
            JSONObject confirmed = new JSONObject(data);
            if ("confirmed".equals(confirmed.optString("status"))) {
                signIn(confirmed);
            }
        } catch (JSONException e) {
            // not a confirmed ticket
        }
    }

    /** The service's sign-in with the code it texted: the signed-in account, or its error. */
    public void loginPhoneSms(String phone, String code, boolean auto) {
        lastRequest = "sms:" + phone;
        askService("login/" + phone + "/" + code, answer -> {
            if ("confirmed".equals(answer.optString("status"))) {
                signIn(answer);
                return;
            }
            AuthEvent.LoginEvent failed = new AuthEvent.LoginEvent();
            failed.uiAction = 2;
            failed.description = answer.optString("error");
            dispatch(failed);
        });
    }

    /** The service texts a code to the number (uiAction 0), or answers its error for a number it refuses. */
    public void sendLoginPhoneSms(String phone) {
        lastRequest = "sendSms:" + phone;
        askService("send/" + phone, answer -> {
            AuthEvent.SendSmsEvent sent = new AuthEvent.SendSmsEvent();
            sent.uiAction = answer.has("error") ? 1 : 0;
            sent.description = answer.optString("error");
            dispatch(sent);
        });
    }
    public void loginWithOtpSign(long uid, String otpSign, String otpCode, String appId) { lastRequest = "otp:" + uid; }
    public void loginOut() {
        lastRequest = "logout";
        HuyaAuth.getInstance().setShareAppLoginData(null);
        if (mContext != null) {
            credential().delete();
        }
    }

    /** No token without an account server. */
    public ResGetTicket getDefaultToken() {
        return null;
    }

    public String getH5InfoEx() {
        return "";
    }

    public String getQUrlData(long uid, String a, String b) {
        return "";
    }

    /** A sign-in the service confirmed ({"uid":..,"nick":..}): its credential is kept, the result goes to the handlers. */
    private void signIn(JSONObject confirmed) throws JSONException {
        try {
            Files.write(credential().toPath(), confirmed.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // not kept: the next start signs in anew
        }
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        event.uid = String.valueOf(confirmed.getLong("uid"));
        event.passport = event.uid;
        event.description = confirmed.optString("nick");
        dispatch(event);
    }

    /** Where the credential of the last sign-in is kept: the app's files, as the SDK's store. */
    private File credential() {
        return new File(mContext.getFilesDir(), "account-credential.json");
    }

    /** Asks the account service (http://account.<domain>/standin/sms/...) off the caller's thread and hands its JSON answer on; no answer, no result. */
    private void askService(String request, AnswerCallback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://account." + mDomainName + "/standin/sms/" + request).openConnection();
                try (InputStream in = c.getInputStream()) {
                    callback.onAnswer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                } finally {
                    c.disconnect();
                }
            } catch (IOException | JSONException e) {
                // the service did not answer
            }
        }, "account-service").start();
    }

    private interface AnswerCallback {
        void onAnswer(JSONObject answer) throws JSONException;
    }

    /** Hands a sign-in result to every registered handler as message 110004; a signed-in account becomes the shared login. */
    public void dispatch(AuthEvent.AuthBaseEvent event) {
        if (event instanceof AuthEvent.LoginEvent && event.uiAction == 0) {
            AuthEvent.LoginEvent login = (AuthEvent.LoginEvent) event;
            ResShareAppLoginData shared = new ResShareAppLoginData();
            shared.uid = Long.parseLong(login.uid);
            shared.passport = login.passport;
            shared.nickname = login.description;
            HuyaAuth.getInstance().setShareAppLoginData(shared);
        }
        for (HYHandler h : mHandlers) {
            h.deliver(110004, new ProxyEventHandlerEx.ProxyLoginResNGEvent(event));
        }
    }

    /** Hands a kick-off to every registered handler as message 10019. */
    public void dispatchKickoff(LoginEvent.ETLoginKickoff event) {
        for (HYHandler h : mHandlers) {
            h.deliver(10019, event);
        }
    }
}
