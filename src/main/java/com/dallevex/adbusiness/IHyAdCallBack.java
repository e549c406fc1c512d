/*
 * Callback that hands an ad click result back with the caller's extra object.
 */
package com.dallevex.adbusiness;

import app.core.AdClickResult;

public interface IHyAdCallBack {
    void onAdResult(String adConfigId, AdClickResult result, Object extra);
}
