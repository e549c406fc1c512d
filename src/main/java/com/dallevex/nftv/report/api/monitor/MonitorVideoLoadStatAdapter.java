/*
 * Provides a no-op base for IMonitorCenter.VideoLoadStat, so a subclass overrides only the
 * callbacks it needs; each method shown here either does nothing or returns a fixed false or zero.
 */
package com.dallevex.nftv.report.api.monitor;

import com.dallevex.nftv.report.api.provider.IStreamFieldProvider;

public abstract class MonitorVideoLoadStatAdapter implements IMonitorCenter.VideoLoadStat {

    @Override
    public void setFromList(boolean fromList) {

    }

    @Override
    public boolean getFromList() {
        return false;
    }

    public boolean getFromFragment() {
        return false;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    public void p2pToFlv() {

    }

    @Override
    public void onUiBegin(boolean fromLivingVideo, String fromType, String fromId, int cacheStatus, boolean p2p) {

    }

    @Override
    public void onGetLivingInfoBegin(long presenterUid, int flvId, boolean hardDecode) {

    }

    @Override
    public void onGetLivingInfoEnd(long presenterUid, int flvId, boolean hardDecode) {

    }

    @Override
    public void onPullStreamStart() {

    }

    @Override
    public void onStreamLineSelect(int videoCode, int audioCode) {

    }

    @Override
    public void onVideoStreamStart() {

    }

    @Override
    public void onVideoJoinChannel() {

    }

    @Override
    public void onVideoStreamArrive(boolean isFirst, int arriveMode, int requestMode, boolean switchFlv) {

    }


    @Override
    public void onFlvMetric(String stage, long weight) {

    }

    @Override
    public void onUiEnd(boolean isLoadEnd) {

    }

    @Override
    public void cancel() {

    }

    public void setAddr(String addr) {

    }

    public void setStreamFieldProvider(IStreamFieldProvider streamFieldProvider) {

    }
}
