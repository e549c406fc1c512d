package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

/**
 * A transporter that sends one HTTP request (or a request carried the same way) per read.
 */
public abstract class HttpTransporter extends Transporter<HttpParams, HttpResult> {
}
