/*
 * No-op IAdHttpListener: extend it and override only the callbacks a caller needs.
 */
package com.dallevex.adbusiness.http;

/**
 * 请求结果回调的默认空实现
 */
public class AdHttpSimpleListener implements IAdHttpListener {

    @Override
    public void onSuccess(String strReqUrl, String strResult) {

    }

    @Override
    public void onError(String strReqUrl, String strErrorResult) {

    }
}
