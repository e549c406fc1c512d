/*
 * Sends a POST request through a KiwiBoundaryFunction built around the caller's request params,
 * then passes the body text or an error text to the subclass's abstract onResponse. The URL is
 * fixed at construction. The anonymous function's getters read the URL and the timeout back from
 * this object.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function;

import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.NetworkResult;
import app.core.BytesResponse;
import com.dallevex.sdk.upload.BoundaryFunction;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.wup.KiwiBoundaryFunction;

public abstract class DownloadTask {

	/**
	 * Returned to the request by getTimeout and defaults to 6000, so a new value must be set
	 * before runPost.
	 */
	private int mReadTimeout = 6000;

	private String mUrl;


	public DownloadTask(String url) {
		this.mUrl = url;
	}

	/**
	 * Returns this so the call can be chained before runPost.
	 */
	public DownloadTask setReadTimeout(int timeout) {
		this.mReadTimeout = timeout;
		return this;
	}

	// 使用 kiwi 自带的post
	public void runPost(final BoundaryFunction.RequestParams params) {

		KiwiBoundaryFunction kiwiBoundaryFunction = new KiwiBoundaryFunction(params) {
			@Override
			public Class getResponseType() {
				return String.class;
			}

			@Override
			protected Object onReadResponse(NetworkResult response) throws DataException {

				// The raw response is cast to BytesResponse, and a null body yields null.
				if (((BytesResponse) response.mRsp).data != null) {
					return new String(((BytesResponse) response.mRsp).data);
				}

				return null;
			}

			@Override
			public String getCacheKey() {
				return null;
			}

			@Override
			public void onResponse(Object data, Transporter transporter) {
				// Reports success with the body text, or with an empty string when onReadResponse
				// returned null.
				DownloadTask.this.onResponse(true, params, (String) ((data == null) ? "" : data));
			}

			@Override
			public void onResponse(Object data, boolean fromCache) {

			}

			@Override
			public void onError(DataException error) {
				// Failures reach the same callback with success false and the error's toString as
				// the response.
				DownloadTask.this.onResponse(false, params, error.toString());
			}

			@Override
			public String getUrl() {
				return DownloadTask.this.mUrl;
			}

			@Override
			public int getTimeout() {
				return DownloadTask.this.mReadTimeout;
			}
		};
		kiwiBoundaryFunction.execute();
	}

	protected abstract void onResponse(boolean success, BoundaryFunction.RequestParams params, String response);
}
