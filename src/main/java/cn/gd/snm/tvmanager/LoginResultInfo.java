/*
 * A holder for the fields parsed from the login XML response. UniUtils.parseResultContent fills
 * it, and SNMOTT_TVManager reads only Result to decide the status it reports.
 */
package cn.gd.snm.tvmanager;

public class LoginResultInfo {

    /**
     * A field whose tag is missing from the response stays null.
     */
    private String UserId;
    private String ExpireTime;
    private String UserToken;
    /**
     * An empty or null value is reported as "000". Only "998" is reported differently.
     */
    private String Result;
    private String Message;
    private String UserChannel;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUserChannel() {
        return UserChannel;
    }

    public void setUserChannel(String userChannel) {
        UserChannel = userChannel;
    }
}
