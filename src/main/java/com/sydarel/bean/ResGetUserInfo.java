/*
 * Reply to a user info query: the response header and a map of string status values.
 */
package com.sydarel.bean;

import java.util.Map;

public class ResGetUserInfo {
    public ResponseHeander header;            //响应消息头
    /**
     * Null until set; callers should check before looking up keys.
     */
    public Map<String, String> status;

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }

    public Map<String, String> getStatus() {
        return status;
    }

    public void setStatus(Map<String, String> status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ResGetUserInfo{" +
                "header=" + header +
                ", status=" + status +
                '}';
    }
}
