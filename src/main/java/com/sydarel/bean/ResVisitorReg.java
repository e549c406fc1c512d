/*
 * Reply to visitor registration: the response header and the login data returned on success.
 */
package com.sydarel.bean;

public class ResVisitorReg {
    public ResponseHeander header;
    public LoginData loginData;          // 登录成功信息

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

}
