/*
 * Read-only view of the login state: token, token type, uid and anonymous uid.
 */
package com.dallevex.hysignalwrapper;

public interface LoginInfo {
    public int getTokenType();

    public boolean isLogin();

    public long getUid();

    public long getAnonymousUid();

    public String getToken();
}
