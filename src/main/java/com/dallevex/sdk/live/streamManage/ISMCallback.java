package com.dallevex.sdk.live.streamManage;

/** Answer to one stream-management request. */
public interface ISMCallback {
    void onResponse(int result, Object data);
}
