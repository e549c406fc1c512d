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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the login SDK's proxy (sign-in service stand-in). No account server stands behind
 * it: sign-in requests are only recorded, and a result reaches the app's handlers only when a
 * caller hands one to {@link #dispatch} (a test does that) or the login page hands over a QR
 * ticket the stand-in server confirmed ({@link #h5DataLogin}).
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
        if (callBack != null) {
            callBack.onResponse(new ResInit());
        }
    }

    public void loginHyAnonymouse() { lastRequest = "anonymous"; }
    public void loginPassport(String account, String password, boolean auto) { lastRequest = "passport:" + account; }
    public void credLogin(long uid, boolean auto) { lastRequest = "cred:" + uid; }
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
                AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
                event.uid = String.valueOf(confirmed.getLong("uid"));
                event.passport = event.uid;
                event.description = confirmed.optString("nick");
                dispatch(event);
            }
        } catch (JSONException e) {
            // not a confirmed ticket
        }
    }
    public void loginPhoneSms(String phone, String code, boolean auto) { lastRequest = "sms:" + phone; }
    public void sendLoginPhoneSms(String phone) { lastRequest = "sendSms:" + phone; }
    public void loginWithOtpSign(long uid, String otpSign, String otpCode, String appId) { lastRequest = "otp:" + uid; }
    public void loginOut() {
        lastRequest = "logout";
        HuyaAuth.getInstance().setShareAppLoginData(null);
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
