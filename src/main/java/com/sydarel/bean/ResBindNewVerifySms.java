/*
 * Reply to sending a code to a new mobile number for binding: the response header and the masked
 * new number.
 */
package com.sydarel.bean;

public class ResBindNewVerifySms {
    public ResponseHeander header;
    public String mobileMask;  // 脱敏后的新手机号

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }

    public String getMobileMask() {
        return mobileMask;
    }

    public void setMobileMask(String mobileMask) {
        this.mobileMask = mobileMask;
    }
}
