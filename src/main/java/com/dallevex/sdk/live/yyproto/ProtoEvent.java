/*
 * unmarshal reads a 4-byte res, then an 8-byte uid; fewer than 12 bytes throws.
 */
package com.dallevex.sdk.live.yyproto;

/** Events of the signal protocol layer. */
public class ProtoEvent {
    public static class ProtoEvtLoginRes extends HPMarshaller {
        public int res;
        public long uid;

        public void unmarshal(byte[] data) {
            unmarshall(data);
            res = popInt();
            uid = popInt64();
        }
    }
}
