package com.sydarel.bean;

/** Stand-in for the account SDK: login data shared with another app, the signed-in account's (sign-in service stand-in). */
public class ResShareAppLoginData {
    public long uid;
    public String passport;
    public String nickname;
}
