package com.sydarel.bean;

/** Stand-in for the account SDK: login data shared with another app (sign-in service stand-in; never filled). */
public class ResShareAppLoginData {
}
