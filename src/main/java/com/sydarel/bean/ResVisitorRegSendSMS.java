/*
 * Reply to the visitor registration SMS request, holding only the header.
 */
package com.sydarel.bean;

public class ResVisitorRegSendSMS {
    public ResponseHeander header;


    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }
}
