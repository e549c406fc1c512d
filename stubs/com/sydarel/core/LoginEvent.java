package com.sydarel.core;

/** Stand-in for the account SDK: messages the SDK sends to registered handlers. */
public class LoginEvent {
    /** Message 110004: a sign-in step finished. */
    public static class LoginResNGEvent {
    }

    /** Message 10019: the account was signed in elsewhere. */
    public static class ETLoginKickoff {
        public int uReason;
        public byte[] strReason = new byte[0];
    }
}
