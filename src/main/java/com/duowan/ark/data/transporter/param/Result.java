/*
 * Holds the one value a transporter hands back; the subclasses only fix its type.
 */
package com.duowan.ark.data.transporter.param;

/**
 * What a transporter hands back for one request.
 */
public class Result<Rsp> {
    public Rsp mRsp;

    public Result(Rsp rsp) {
        this.mRsp = rsp;
    }
}
