/*
 * Pairs a server name with its position on the consistent-hash ring.
 */
package com.dallevex.httpdns.consistenhash;

public class ServerNode {
    private String mServerName;
    /**
     * Changing this after the ring is sorted leaves the ring out of order.
     */
    private long   mHashValue;

    public ServerNode(String serverName, long hashValue) {
        mServerName = serverName;
        mHashValue = hashValue;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;

    }

    public long getHashValue() {
        return mHashValue;
    }

    public void setHashValue(long hashValue) {
        mHashValue = hashValue;
    }

}
