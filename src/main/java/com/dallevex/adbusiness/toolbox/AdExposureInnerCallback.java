/*
 * Logs each outcome of a track-service call that answers with TrackRsp (response, error or
 * cancellation) under the "AdExposureManager" tag. The error message is appended with no
 * separator, and no state is changed.
 */
package com.dallevex.adbusiness.toolbox;

import com.duowan.AdTrackServer.TrackRsp;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import app.core.AdLog;

public final class AdExposureInnerCallback implements NSCallback<TrackRsp> {
    @Override
    public void onResponse(NSResponse<TrackRsp> response) {
        AdLog.info("AdExposureManager", "exposureAdInner onResponse");
    }

    @Override
    public void onError(NSException error) {
        AdLog.info("AdExposureManager", "exposureAdInner onError" + error.getMessage());
    }

    @Override
    public void onCancelled() {
        AdLog.info("AdExposureManager", "exposureAdInner onCancelled");
    }
}
