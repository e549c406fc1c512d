/*
 * Reply to a visitor login, with a code, access token and the numeric and string ids; plain
 * holder.
 */
package com.sydarel.bean;

public class ResLoginVisitor {

    /**
     * Held as a String here, unlike header-based replies, so any check of it is a string compare.
     */
    public String code;
    public String accessToken;
    /**
     * The numeric id is named openidx here but openid in the request classes, so JSON mapping by
     * field name will not carry one to the other.
     */
    public long openidx;
    public String openId;
    public String unionId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getOpenidx() {
        return openidx;
    }

    public void setOpenidx(long openidx) {
        this.openidx = openidx;
    }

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
}
