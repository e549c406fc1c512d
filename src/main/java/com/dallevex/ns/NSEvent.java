/*
 * Holds the event types that HyNSHelper posts on the Ark event bus.
 */
package com.dallevex.ns;

public class NSEvent {

    public static class OnGetGuidResult {
        public String guid;

        public OnGetGuidResult(String guid) {
            this.guid = guid;
        }
    }
}
