package com.sydarel.handler;

import com.sydarel.core.AuthEvent;
import com.sydarel.core.LoginEvent;

/** Stand-in for the account SDK: wraps an AuthEvent as the message 110004 payload. */
public class ProxyEventHandlerEx {
    public static class ProxyLoginResNGEvent extends LoginEvent.LoginResNGEvent {
        public final AuthEvent.AuthBaseEvent event;

        public ProxyLoginResNGEvent(AuthEvent.AuthBaseEvent event) {
            this.event = event;
        }
    }
}
