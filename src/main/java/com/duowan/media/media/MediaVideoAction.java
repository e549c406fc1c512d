/*
 * Implements the video channel operations by delegating to the MediaVideoProxy singleton, adding
 * the current user id on join. Switching decode mode writes the flag into the shared media config
 * and then asks the multi-line module to re-switch the line.
 */
package com.duowan.media.media;

import com.dallevex.nftv.login.api.ILoginModule;
import com.duowan.media.api.IMediaVideoAction;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.VideoUri;

public class MediaVideoAction implements IMediaVideoAction {
    private final String TAG = MediaVideoAction.class.getSimpleName();
    private MediaVideoProxy mIMediaVideo = MediaVideoProxy.getInstance();
    private IMediaConfig mMediaConfig;
    public MediaVideoAction(IMediaConfig mediaConfig) {
        mMediaConfig = mediaConfig;
    }

    @Override
    public long join(long topCid, long subCid,byte[] signature,int appId,String videoName) {
        // Uses the logged-in uid when the login service reports a session, otherwise the anonymous
        // uid; the service is looked up again on every call.
        long uid = ServiceCenter.getService(ILoginModule.class).isLogin()
                ? ServiceCenter.getService(ILoginModule.class).getUid()
                : ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        // Returns the proxy's join result to the caller unchanged.
        return mIMediaVideo.join(uid, topCid,subCid,signature,appId,videoName);
    }

    @Override
    public void startVideo(long topCid, long subCid) {
        mIMediaVideo.startVideo(topCid,subCid);
    }

    @Override
    public void stopVideo(long topCid, long subCid) {
        mIMediaVideo.stopVideo(topCid,subCid);
    }

    @Override
    public void switchDecodeWay(boolean enableHardDecode, VideoUri videoUri) {
        YCLog.info(TAG, "switchDecodeWay enableHardDecode=%b", enableHardDecode);
        // The config is written before reSwitchLine is called, so the new hard-decode flag is
        // already stored when the line is re-switched.
        mMediaConfig.setEnableHardDecode(enableHardDecode);
        ServiceRepository.instance().getService(IMultiLineModule.class).reSwitchLine();
    }
}
