package com.sydarel.inter;

/** Stand-in for the account SDK: raw answer of a WUP post. */
public interface IIHttpCallBack {
    void onResponse(byte[] data, int code, int msgType, int seq);
}
