package com.sydarel.bean;

/** Stand-in for the account SDK: the login result a visitor registration carries. */
public class LoginData {
}
