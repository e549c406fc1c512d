/*
 * Holds the settings for publishing a live stream as public fields with defaults, read and written
 * either directly or through accessors that only assign or return them. Three predicates,
 * isEncodeHard, isEncodeHevc and isEncodeSoft, check mEncodeType on each call. They therefore
 * reflect both setEncodeType and direct writes to the field. The minimum, maximum and current
 * values for code rate and FPS are stored as separate fields, and nothing keeps them in order.
 * toString gives a one-line snapshot of the fields for logging.
 */
package com.dallevex.sdk.api;

public class HYLivePublisherConfig {

    /**
     * The default is UDP publishing with an empty url rather than null. setUrl stores null as
     * given if passed one.
     */
    public HYConstant.PUBLISH_PROTOCOL type = HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH;
    public String url = "";
    public HYConstant.PUBLISH_SOURCE videoSrc = HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA;// 视频数据源
    public HYConstant.PUBLISH_SOURCE audioSrc = HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC;// 音频数据源
    /**
     * Width and height default to 1920 by 1080 and are set separately, so changing one leaves the
     * other as it was.
     */
    public int mVideoWidth = 1920;
    public int mVideoHight = 1080;
    /**
     * mVideoFPS defaults to 30, inside the 15 to 30 span of mVideoMinFps and mVideoMaxFps.
     * setVideoFPS, setMinVideoFPS and setMaxVideoFPS store values without checks, so a caller can
     * leave the current rate outside the span or the minimum above the maximum.
     */
    public int mVideoFPS = 30;
    public int mVideoMaxFps = 30;
    public int mVideoMinFps = 15;
    public boolean mAutoClarity = false;
    public int mVideoEncodeGop = 8;
    public boolean mFrontCamera = true;
    public int mAudioSample = 44100;
    public int mAudioChannels = 2;
    public boolean mEnablePureAudioPublish = false;
    public int mConnectRetryCount = 3;
    public int mConnectRetryInterval = 500;
    /**
     * The default is ENCODE_AUTO. It matches none of the constants the three encode predicates
     * compare against, so all of them return false until another type is set.
     */
    public HYConstant.VIDEO_ENCODE_TYPE mEncodeType = HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AUTO;
    public int mPresetType = 0;
    /**
     * The default code rates satisfy 500 <= 2000 <= 10000, but each setter writes only its own
     * field. For example, after setMaxCodeRate(1000), the current rate of 2000 sits above the
     * maximum until setCurCodeRate is called too.
     */
    public int mMinCodeRate = 500;
    public int mMaxCodeRate = 10000;
    public int mCurCodeRate = 2000;
    public int mAudioCodeRate = 0;
    public int mAudioRecordQualityLevel = 5;
    public int mVideoRecordQualityLevel = 2;
    public int mAudioMode = 0;
    public boolean mEncodedCallback = false;
    public boolean mUploadControl = true;
    public boolean mUseMultiLink = false;
    public boolean mFrameSeqContinuity = false;
    public boolean mUseWeakNet = false;
    public boolean mStartPublishIs265 = false;
    public int mClientType = HYConstant.ClientTypeKey.HY_ANDROID_YY;
    public boolean mForwardCDN = true;
    public boolean mIsTextureExt = false;
    /**
     * mNodeType and mContronNetAppId are the only fields that toString leaves out. Their accessors
     * keep the m prefix, as in getmNodeType and setmContronNetAppId.
     */
    public int mNodeType = 0;
    public int mReportNodeType = 0;
    public int mContronNetAppId = 0;

    /**
     * enableFrameSeqContinuity and enableMultiLink are the setters for mFrameSeqContinuity and
     * mUseMultiLink. The matching reads are isFrameSeqContinuity and useMultiLink.
     */
    public void enableFrameSeqContinuity(boolean enable) {
        mFrameSeqContinuity = enable;
    }

    public void enableMultiLink(boolean use) {
        mUseMultiLink = use;
    }

    public int getAudioChannels() {
        return mAudioChannels;
    }

    public int getAudioCodeRate() {
        return mAudioCodeRate;
    }

    public int getAudioMode() {
        return mAudioMode;
    }

    public int getAudioRecordQualityLevel() {
        return mAudioRecordQualityLevel;
    }

    public int getAudioSample() {
        return mAudioSample;
    }

    public HYConstant.PUBLISH_SOURCE getAudioSource() {
        return audioSrc;
    }

    public boolean getAutoClarity() {
        return mAutoClarity;
    }

    public int getClientType() {
        return mClientType;
    }

    public int getConnectRetryCount() {
        return mConnectRetryCount;
    }

    public int getConnectRetryInterval() {
        return mConnectRetryInterval;
    }

    public int getCurCodeRate() {
        return mCurCodeRate;
    }

    public HYConstant.VIDEO_ENCODE_TYPE getEncodeType() {
        return mEncodeType;
    }

    public int getMaxCodeRate() {
        return mMaxCodeRate;
    }

    /**
     * getMaxVideoFPS and getMinVideoFPS read mVideoMaxFps and mVideoMinFps, with the words in a
     * different order from the field names.
     */
    public int getMaxVideoFPS() {
        return mVideoMaxFps;
    }

    public int getMinCodeRate() {
        return mMinCodeRate;
    }

    public int getMinVideoFPS() {
        return mVideoMinFps;
    }

    public int getPresetType() {
        return mPresetType;
    }

    public int getReportNodeType() {
        return mReportNodeType;
    }

    public boolean getStartPublishIs265() {
        return mStartPublishIs265;
    }

    public HYConstant.PUBLISH_PROTOCOL getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getVideoEncodeGop() {
        return mVideoEncodeGop;
    }

    public int getVideoFPS() {
        return mVideoFPS;
    }

    public int getVideoHight() {
        return mVideoHight;
    }

    public int getVideoRecordQualityLevel() {
        return mVideoRecordQualityLevel;
    }

    public HYConstant.PUBLISH_SOURCE getVideoSource() {
        return videoSrc;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getmContronNetAppId() {
        return mContronNetAppId;
    }

    public int getmNodeType() {
        return mNodeType;
    }

    public boolean isEnablePureAudioPublish() {
        return mEnablePureAudioPublish;
    }

    /**
     * This is true only for ENCODE_AVC_HARDWARE, so ENCODE_HEVC_HARDWARE returns false here and
     * true from isEncodeHevc. Calling equals on the field throws NullPointerException if
     * mEncodeType was set to null, and the same holds for the other two predicates.
     */
    public boolean isEncodeHard() {
        return mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_HARDWARE);
    }

    /**
     * This matches only ENCODE_HEVC_HARDWARE. ENCODE_HEVC_SOFTWARE returns false here and true
     * from isEncodeSoft.
     */
    public boolean isEncodeHevc() {
        return mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_HEVC_HARDWARE);
    }

    /**
     * This groups both software encoders: either ENCODE_AVC_SOFTWARE or ENCODE_HEVC_SOFTWARE gives
     * true, whatever the codec.
     */
    public boolean isEncodeSoft() {
        return mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_SOFTWARE)
                || mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_HEVC_SOFTWARE);
    }

    public boolean isEncodedCallback() {
        return mEncodedCallback;
    }

    public boolean isForwardCDN() {
        return mForwardCDN;
    }

    public boolean isFrameSeqContinuity() {
        return mFrameSeqContinuity;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public boolean isTextureExt() {
        return mIsTextureExt;
    }

    public boolean isUploadControl() {
        return mUploadControl;
    }

    public boolean isUseWeakNet() {
        return mUseWeakNet;
    }

    public void setAudioChannels(int audioChannels) {
        mAudioChannels = audioChannels;
    }

    public void setAudioCodeRate(int audioCodeRate) {
        mAudioCodeRate = audioCodeRate;
    }

    public void setAudioMode(int audioMode) {
        mAudioMode = audioMode;
    }

    public void setAudioRecordQualityLevel(int audioRecordQualityLevel) {
        mAudioRecordQualityLevel = audioRecordQualityLevel;
    }

    public void setAudioSample(int audioSample) {
        mAudioSample = audioSample;
    }

    public void setAudioSource(HYConstant.PUBLISH_SOURCE audioSrc) {
        this.audioSrc = audioSrc;
    }

    public void setAutoClarity(boolean autoClarity) {
        mAutoClarity = autoClarity;
    }

    public void setClientType(int clientType) {
        mClientType = clientType;
    }

    public void setConnectRetryCount(int connectRetryCount) {
        mConnectRetryCount = connectRetryCount;
    }

    public void setConnectRetryInterval(int retryInterval) {
        mConnectRetryInterval = retryInterval;
    }

    public void setCurCodeRate(int curCodeRate) {
        mCurCodeRate = curCodeRate;
    }

    public void setEnablePureAudioPublish(boolean enablePureAudioPublish) {
        mEnablePureAudioPublish = enablePureAudioPublish;
    }

    public void setEncodeType(HYConstant.VIDEO_ENCODE_TYPE encodeType) {
        mEncodeType = encodeType;
    }

    public void setEncodedCallback(boolean encodedCallback) {
        mEncodedCallback = encodedCallback;
    }

    public void setForwardCDN(boolean forwardCDN) {
        mForwardCDN = forwardCDN;
    }

    public void setFrontCamera(boolean frontCamera) {
        mFrontCamera = frontCamera;
    }

    public void setMaxCodeRate(int maxCodeRate) {
        mMaxCodeRate = maxCodeRate;
    }

    public void setMaxVideoFPS(int maxVideoFPS) {
        mVideoMaxFps = maxVideoFPS;
    }

    public void setMinCodeRate(int minCodeRate) {
        mMinCodeRate = minCodeRate;
    }

    public void setMinVideoFPS(int minVideoFPS) {
        mVideoMinFps = minVideoFPS;
    }

    public void setPresetType(int presetType) {
        mPresetType = presetType;
    }

    public void setReportNodeType(int reportNodeType) {
        mReportNodeType = reportNodeType;
    }

    public void setStartPublishIs265(boolean startPublishIs265) {
        mStartPublishIs265 = startPublishIs265;
    }

    /**
     * This is the setter for mIsTextureExt; the matching read is isTextureExt.
     */
    public void setTextureExtEnable(boolean enable) {
        mIsTextureExt = enable;
    }

    public void setType(HYConstant.PUBLISH_PROTOCOL type) {
        this.type = type;
    }

    public void setUploadControl(boolean uploadControl) {
        mUploadControl = uploadControl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoEncodeGop(int videoEncodeGop) {
        mVideoEncodeGop = videoEncodeGop;
    }

    public void setVideoFPS(int videoFPS) {
        mVideoFPS = videoFPS;
    }

    public void setVideoHight(int videoHight) {
        mVideoHight = videoHight;
    }

    public void setVideoRecordQualityLevel(int videoRecordQualityLevel) {
        mVideoRecordQualityLevel = videoRecordQualityLevel;
    }

    public void setVideoSource(HYConstant.PUBLISH_SOURCE videoSrc) {
        this.videoSrc = videoSrc;
    }

    public void setVideoWidth(int videoWidth) {
        mVideoWidth = videoWidth;
    }

    public void setmContronNetAppId(int mContronNetAppId) {
        this.mContronNetAppId = mContronNetAppId;
    }

    public void setmNodeType(int mNodeType) {
        this.mNodeType = mNodeType;
    }

    @Override
    public String toString() {
        // url is wrapped in single quotes, so a null url prints as url='null' and an empty one
        // prints as url=''.
        return "HYLivePublisherConfig{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", videoSrc=" + videoSrc +
                ", audioSrc=" + audioSrc +
                ", mVideoWidth=" + mVideoWidth +
                ", mVideoHight=" + mVideoHight +
                ", mVideoFPS=" + mVideoFPS +
                ", mVideoMaxFps=" + mVideoMaxFps +
                ", mVideoMinFps=" + mVideoMinFps +
                ", mAutoClarity=" + mAutoClarity +
                ", mVideoEncodeGop=" + mVideoEncodeGop +
                ", mFrontCamera=" + mFrontCamera +
                ", mAudioSample=" + mAudioSample +
                ", mAudioChannels=" + mAudioChannels +
                ", mEnablePureAudioPublish=" + mEnablePureAudioPublish +
                ", mConnectRetryCount=" + mConnectRetryCount +
                ", mConnectRetryInterval=" + mConnectRetryInterval +
                ", mEncodeType=" + mEncodeType +
                ", mPresetType=" + mPresetType +
                ", mMinCodeRate=" + mMinCodeRate +
                ", mMaxCodeRate=" + mMaxCodeRate +
                ", mCurCodeRate=" + mCurCodeRate +
                ", mAudioCodeRate=" + mAudioCodeRate +
                ", mAudioRecordQualityLevel=" + mAudioRecordQualityLevel +
                ", mVideoRecordQualityLevel=" + mVideoRecordQualityLevel +
                ", mAudioMode=" + mAudioMode +
                ", mEncodedCallback=" + mEncodedCallback +
                ", mUploadControl=" + mUploadControl +
                ", mUseMultiLink=" + mUseMultiLink +
                ", mFrameSeqContinuity=" + mFrameSeqContinuity +
                ", mUseWeakNet=" + mUseWeakNet +
                ", mStartPublishIs265=" + mStartPublishIs265 +
                ", mClientType=" + mClientType +
                ", mForwardCDN=" + mForwardCDN +
                ", mIsTextureExt=" + mIsTextureExt +
                ", mReportNodeType=" + mReportNodeType +
                '}';
    }

    /**
     * useMultiLink() reads mUseMultiLink, while useWeakNet(boolean) writes mUseWeakNet, so these
     * two similarly named methods work in opposite directions. The weak-net read is isUseWeakNet.
     */
    public boolean useMultiLink() {
        return mUseMultiLink;
    }

    public void useWeakNet(boolean use) {
        mUseWeakNet = use;
    }

}
