/*
 * Holds an anchor id and its subscribe count; there are no setters, and the no-argument
 * constructor leaves both fields at zero.
 */
package com.duowan.biz.subscribe;

public class SubscribeCountInfo{
    private long anchorId;
    private int subscribeCount;

    public SubscribeCountInfo(){

    }

    public SubscribeCountInfo(long anchorId, int subscribeCount){
        this.anchorId = anchorId;
        this.subscribeCount = subscribeCount;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }
}
