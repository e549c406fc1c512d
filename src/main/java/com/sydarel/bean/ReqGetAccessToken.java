/*
 * Request data asking for an access token, made of the user uid and an open-platform app id; plain
 * holder with accessors.
 */
package com.sydarel.bean;

public class ReqGetAccessToken {

    public long uid;//用户uid
    public String openAppid;//开放平台appid

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getOpenAppid() {
        return openAppid;
    }

    public void setOpenAppid(String openAppid) {
        this.openAppid = openAppid;
    }
}
