/*
 * Request data for a visitor login, holding open, union and access identifiers; plain holder with
 * accessors.
 */
package com.sydarel.bean;

public class ReqLoginVisitor {

    public String openId;
    public String unionId;
    /**
     * Separate from openId above: this one is a long and the other a String, and they differ only
     * in letter case.
     */
    public long openid;
    public String accessToken;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getOpenid() {
        return openid;
    }

    public void setOpenid(long openid) {
        this.openid = openid;
    }
}
