package com.sydarel.bean;

/** Stand-in for the account SDK: the default token of the signed-in (or anonymous) account. */
public class ResGetTicket {
    public int tokenType;
    public long uid;
    public String token;

    public int getTokenType() {
        return tokenType;
    }

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
