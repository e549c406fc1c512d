/*
 * Describes one piece of data for a Strategy: its request parameters and a two-way conversion
 * between the transport result and the caller's response.
 */
package com.duowan.ark.data;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.data.exception.ValidationException;

/**
 * One piece of data a strategy moves: the parameters that locate it and the conversion between the
 * transporter's result and the caller's response.
 */
public abstract class DataEntity<Params, Result, Rsp> {

    public abstract Params getRequestParams();

    public abstract Rsp decodeResponse(Result result) throws DataException;

    public abstract Result encodeResponse(Rsp rsp) throws ParseException;

    /**
     * Does nothing by default; subclasses throw ValidationException to reject a decoded response.
     */
    public void validateResponse(Rsp rsp) throws ValidationException {
    }
}
