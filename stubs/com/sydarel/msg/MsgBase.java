package com.sydarel.msg;

/** Stand-in for the account SDK: base of the account messages; holds the request bean. */
public class MsgBase<T> {
    public T mMsgData;

    public MsgBase() {
    }
}
