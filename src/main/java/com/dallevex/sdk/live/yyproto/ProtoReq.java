/*
 * Each request holds a service type set at construction and a context that starts empty. Neither
 * declares its own marshalling, so any encoding comes from HPMarshaller as inherited.
 */
package com.dallevex.sdk.live.yyproto;

/** Requests of the signal protocol layer. */
public class ProtoReq {
    public static class SubSvcType extends HPMarshaller {
        public int svcType;
        public String context = "";

        public SubSvcType(int svcType) {
            this.svcType = svcType;
        }
    }

    public static class UnSubSvcType extends HPMarshaller {
        public int svcType;
        public String context = "";

        public UnSubSvcType(int svcType) {
            this.svcType = svcType;
        }
    }
}
