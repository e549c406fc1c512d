/*
 * Request data for a real-name check: the user uid, a token whose meaning depends on tokenType,
 * and the name and ID number to verify, plus a bizId. Fields are public and also exposed through
 * plain getters and setters.
 */
package com.sydarel.bean;

public class ReqCertification {
    public long uid;            //用户uid
    public int tokenType;            //token类型
    public String token;            //用户认证token，根据tokenType填不同
    public String name;            //实名信息姓名
    public String idNum;            //实名信息证件号
    public String bizId;

    /**
     * Leaves every field at its default (0 or null), which lets reflection-based JSON libraries
     * create the object before filling it.
     */
    public ReqCertification() {
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
