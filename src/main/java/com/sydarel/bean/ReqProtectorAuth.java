/*
 * Request data for guardian verification: the user uid and the verification method code in
 * authType.
 */
package com.sydarel.bean;

public class ReqProtectorAuth {
    public long uid;            //用户uid
    public int authType;            //监护人认证方式
    public ReqProtectorAuth() {
    }
    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
