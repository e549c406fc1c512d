package com.duowan.ark.data.transporter.param;

/**
 * Marks what a transporter takes as the parameters of one request.
 */
public interface Params {
}
