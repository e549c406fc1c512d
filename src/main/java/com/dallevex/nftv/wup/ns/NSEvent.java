/*
 * Event carrying a guid, posted by HyNSHelper whenever one is known.
 */
package com.dallevex.nftv.wup.ns;

public class NSEvent {

    public static class OnGetGuidResult {
        public String guid;
        public OnGetGuidResult(String guid) {
            this.guid = guid;
        }
    }
}
