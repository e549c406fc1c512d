/*
 * Reports a failed wup call as a DataException carrying the server's return code, the function
 * name and, when it decoded, the response struct.
 */
package com.dallevex.mtp.hyns.wup;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.taf.jce.JceStruct;

/**
 * The server answered a wup call with a non-zero code (or with nothing).
 */
public class WupError extends DataException {
    /**
     * 0 when the message-only constructor was used, as for an empty server answer.
     */
    public int mCode;
    public String mFuncName;
    public JceStruct mResponse;
    public boolean mPrintEntity;

    public WupError(String message) {
        super(message);
    }

    public WupError(String message, Throwable cause, int code, String funcName, JceStruct response, boolean printEntity) {
        super(message, cause);
        mCode = code;
        mFuncName = funcName;
        mResponse = response;
        mPrintEntity = printEntity;
    }
}
