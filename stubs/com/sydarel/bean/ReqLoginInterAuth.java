package com.sydarel.bean;

/** Stand-in for the account SDK: request/response bean; its fields are filled by the SDK, none are read by the app. */
public class ReqLoginInterAuth {
}
