package com.sydarel.bean;

/** Stand-in for the account SDK: the header of every account server response. */
public class ResponseHeander {
    public int ret;
    public String description;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
