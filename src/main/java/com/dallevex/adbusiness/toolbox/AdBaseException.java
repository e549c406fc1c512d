/*
 * Unchecked exception for ad errors, carrying an optional string error code alongside the usual
 * message and cause.
 */
package com.dallevex.adbusiness.toolbox;

public class AdBaseException extends RuntimeException {

    public String errorCode;

    public AdBaseException(){
        super();
    }

    public AdBaseException(int code,String message) {
        super(message);
    }

    public AdBaseException(String code,String message){
        super(message);
        errorCode = code;
    }

    public AdBaseException(String message) {
        super(message);
    }

    public AdBaseException(Throwable e){
        super(e);
    }

    public AdBaseException(String message,Throwable e){
        super(message,e);
    }

    /**
     * Returns null unless the (String, String) constructor was used, because no other constructor
     * assigns errorCode.
     */
    public String getErrorCode(){
        return errorCode ;
    }
}
