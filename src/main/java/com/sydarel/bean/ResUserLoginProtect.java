/*
 * Reply to a login-protection request, holding only the response header.
 */
package com.sydarel.bean;

public class ResUserLoginProtect {
    public ResponseHeander header;   //响应消息头

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }


    @Override
    public String toString() {
        return "ResUserLoginProtect{" +
                "header=" + header +
                '}';
    }
}
