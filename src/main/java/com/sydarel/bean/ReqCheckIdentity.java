/*
 * Request data for an identity lookup: the user uid, a token whose kind is given by etokType, and
 * a business id. It holds data only, with plain accessors.
 */
package com.sydarel.bean;

public class ReqCheckIdentity {
    public long uid;            //用户uid
    public int etokType;            //token类型
    public String sToken;            //用户认证token，根据tokenType填不同
    public String bizId;    //业务标号

    public ReqCheckIdentity() {
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getEtokType() {
        return etokType;
    }

    public void setEtokType(int etokType) {
        this.etokType = etokType;
    }

    /**
     * Accessor names keep the lowercase s of sToken, so callers must use getsToken and setsToken
     * exactly.
     */
    public String getsToken() {
        return sToken;
    }

    public void setsToken(String sToken) {
        this.sToken = sToken;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
