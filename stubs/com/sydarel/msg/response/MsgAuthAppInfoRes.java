package com.sydarel.msg.response;

/** Stand-in for the account SDK: answer of the caller-app check; a non-zero code means not accepted. */
public class MsgAuthAppInfoRes {
    public int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "MsgAuthAppInfoRes{code=" + code + '}';
    }
}
