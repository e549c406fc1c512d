/*
 * Lets callers group calls by servant and function; WupMethod's call key is "servant#function".
 */
package com.dallevex.mtp.hyns.wup;

/**
 * A call that knows the servant and function it goes to.
 */
public interface WupFuncApi {
    String getFuncName();

    String getServantName();

    /** Identifies calls that go to the same servant function. */
    Object getCallKey();
}
