/*
 * Plain response holder with a success flag, error details, server time and request id.
 */
package com.dallevex.sdk.upload.model;

public class BaseModel {
    public int success;
    public int errCode;
    public String errMsg;
    public long sysTime;
    public String requestId;
}
