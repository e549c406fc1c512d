/*
 * Gives every VideoLoadStat callback an empty body and fixed query answers, so a subclass
 * overrides only the events it tracks. The class is abstract although it declares no abstract
 * method, so it can only be used through a subclass.
 */
package app.core;

import com.dallevex.nftv.report.api.monitor.IMonitorCenter;

public abstract class VideoLoadStatAdapter implements IMonitorCenter.VideoLoadStat {
    @Override
    public int getStatus() {
        // Until overridden, a stat reports status 0 and is never finished or canceled, no matter
        // which events it has received.
        return 0;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void startLoad() {

    }

    @Override
    public void markLoadComplete() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void markLoadError(boolean near, String mErrCode, String mErrMsg, int reportOption, boolean isP2p) {

    }

    @Override
    public void markLoadResult(boolean near, int reportOption, int decodeType, boolean isP2p) {

    }

    @Override
    public void setUrl(String url) {

    }

    @Override
    public void addStallTime(long stallTime, int reportOption, boolean isPlaying) {

    }

    @Override
    public void addBufferTime(long bufferTime, int reportOption, boolean isPlaying) {

    }

    @Override
    public void addSeekTime(long seekTime, int reportOption, boolean isPlaying) {

    }

    @Override
    public void markFirstFrame() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void setResolution(int width, int height) {

    }

    @Override
    public void setP2p(boolean useP2p) {

    }

    @Override
    public void setHardDecode(boolean hardDecode) {

    }

    @Override
    public void recordUrlTime(String segName, long loadStartTime) {

    }

    @Override
    public void onPullStreamStart() {

    }

    @Override
    public void onVideoStreamArrive(boolean isHardDecode, int lineIndex, int codeRate, boolean isP2P) {

    }

    @Override
    public void onVideoStreamStart() {

    }

    @Override
    public void onRenderStart(long renderTime, int frameIdx, boolean isH265) {

    }

}
