/*
 * Holds one pushed message's fields exactly as they are given; only the p2p flag can change after
 * construction.
 */
package com.dallevex.hysignal.core;

/**
 * One pushed message: uri, body, group, message id, and where it came from (query, p2p).
 */
public class HySignalMessage {
    private final int iUri;
    private final byte[] sMsg;
    private final String sGroupId;
    private final long msgId;
    private final boolean fromQuery;
    /**
     * Not set by the constructor, so it stays false until setFromP2p is called.
     */
    private boolean fromP2p;

    public HySignalMessage(int iUri, byte[] sMsg, String sGroupId, long msgId, boolean fromQuery) {
        this.iUri = iUri;
        // The body array is stored by reference, and getSMsg returns that same array.
        this.sMsg = sMsg;
        this.sGroupId = sGroupId;
        this.msgId = msgId;
        this.fromQuery = fromQuery;
    }

    public int getIUri() {
        return iUri;
    }

    public byte[] getSMsg() {
        return sMsg;
    }

    public String getSGroupId() {
        return sGroupId;
    }

    public long getMsgId() {
        return msgId;
    }

    public boolean isFromQuery() {
        return fromQuery;
    }

    public boolean isFromP2p() {
        return fromP2p;
    }

    public void setFromP2p(boolean fromP2p) {
        this.fromP2p = fromP2p;
    }
}
