/*
 * Request data for turning a visitor into a registered user: mobile number, SMS code and password,
 * plus the open app ids and the visitor's union id, numeric openid and access token.
 */
package com.sydarel.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqVisitorReg {

    public String mobile;
    public String smscode;
    public String password;

    /**
     * Created empty by the constructor so ids can be added directly; setBizAppids can still
     * replace it with any list or null.
     */
    public List<String> bizAppids;
    public String unionId;
    /**
     * A long, as in ReqLoginVisitor, so it is 0 rather than null when never set.
     */
    public long openid;
    public String accessToken;

    public ReqVisitorReg() {
        bizAppids = new ArrayList<>();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<String> getBizAppids() {
        return bizAppids;
    }

    public void setBizAppids(List<String> bizAppids) {
        this.bizAppids = bizAppids;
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
