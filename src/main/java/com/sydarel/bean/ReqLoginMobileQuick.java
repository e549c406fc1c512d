/*
 * Request data for a quick mobile login: the client quick-login token, the operator's token, type
 * and app id, the user action, the network value and the open app ids being granted. It is a plain
 * holder; the constructor only makes sure the id list exists.
 */
package com.sydarel.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqLoginMobileQuick {

    /**
     * Starts as an empty list, so callers can add ids straight away without a null check unless
     * setBizAppids replaces it.
     */
    public List<String> bizAppids;        //授权的开放APPid数组
    public String clToken;            //用户快捷登录token
    public String operatorToken;            //运营商token
    /**
     * Field name starts with a capital O, unlike its neighbours; the accessors getOperatorType and
     * setOperatorType read and write it.
     */
    public int OperatorType;            //登录的运营商标识
    public String operatorAppId;            //运营商appId
    public String userAction;            //用户操作
    public int network;            //网络环境
    /**
     * A boxed Boolean, so it stays null until set, and reading it into a boolean while null throws
     * a NullPointerException.
     */
    public Boolean isAuthLogin;

    public ReqLoginMobileQuick() {
        bizAppids = new ArrayList<>();
    }

    public Boolean getAuthLogin() {
        return isAuthLogin;
    }

    public void setAuthLogin(Boolean authLogin) {
        isAuthLogin = authLogin;
    }

    public List<String> getBizAppids() {
        return bizAppids;
    }

    /**
     * Replaces the list outright; passing null undoes the empty list made in the constructor.
     */
    public void setBizAppids(List<String> bizAppids) {
        this.bizAppids = bizAppids;
    }

    public String getClToken() {
        return clToken;
    }

    public void setClToken(String clToken) {
        this.clToken = clToken;
    }

    public String getOperatorToken() {
        return operatorToken;
    }

    public void setOperatorToken(String operatorToken) {
        this.operatorToken = operatorToken;
    }

    public int getOperatorType() {
        return OperatorType;
    }

    public void setOperatorType(int operatorType) {
        OperatorType = operatorType;
    }

    public String getOperatorAppId() {
        return operatorAppId;
    }

    public void setOperatorAppId(String operatorAppId) {
        this.operatorAppId = operatorAppId;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }
}
