/*
 * Reply to adding a guardian, holding only the response header.
 */
package com.sydarel.bean;

public class ResGameAddGuardian {

    public ResponseHeander header;   //响应消息头

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }


    @Override
    public String toString() {
        return "ResGameAddGuardian{" +
                "header=" + header +
                '}';
    }
}
