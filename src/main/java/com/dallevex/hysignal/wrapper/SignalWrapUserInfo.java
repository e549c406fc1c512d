/*
 * Immutable value holder: all three fields are public and final, set once in the constructor, and
 * neither token nor uid is validated.
 */
package com.dallevex.hysignal.wrapper;

/**
 * The logged-in user the long links verify: uid, token and token type.
 */
public class SignalWrapUserInfo {
    public final long uid;
    public final String token;
    public final int tokenType;

    public SignalWrapUserInfo(long uid, String token, int tokenType) {
        this.uid = uid;
        this.token = token;
        this.tokenType = tokenType;
    }
}
