/*
 * Public facade over the HYMedia engine singleton: most methods log a call or a YCMediaRequest and
 * forward it to HYMedia. It also keeps its own mosaic image cache and relays engine callbacks to
 * the app. init should run first: it stores the app id that setUserInfo and setGlobalConfig send,
 * and it registers mMsgHandler with HYMedia. Engine messages then arrive on the main looper and go
 * to mGlobalListener when one is set. unInit removes that handler before it shuts the engine down.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.SignalClient;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYRMaskShapes;
import com.dallevex.sdk.live.video.harddecode.OMXDecoderRank;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class HYSDK {
    public static final String TAG = "HYSDK";
    public int mAppId;
    /**
     * Keyed by picId; each value holds tightly packed ARGB_8888 pixels stored by
     * setMosaicVideoImageCache. It is a plain HashMap with no locking of its own.
     */
    public Map<Integer, HYRMaskShapes.MaskImage> mosaicImageCache;

    public static HYSDK sInstance;
    /**
     * Null until setGlobalListener is called; every case in mMsgHandler checks it and drops the
     * message while it is null.
     */
    public HYLiveGlobalListenerAdapter mGlobalListener = null;
    public static HYSDK getInstance() {
        // The first null check skips the lock once the instance exists; the second check, inside
        // the lock, keeps two racing first callers from both constructing one.
        if(sInstance == null) {
            synchronized (HYSDK.class) {
                if (sInstance == null) {
                    sInstance = new HYSDK();
                }
            }
        }
        return sInstance;
    }

    public HYSDK(){
        mosaicImageCache = new HashMap<Integer, HYRMaskShapes.MaskImage>();
    }


    //初始化
    public boolean init(Context context, int appId, String logPath, HYConstant.SignalClientInfo signalClientInfo, HYConstant.MonitorReportInfo monitorReportInfo) {
        // Stored before the engine init, so setUserInfo and setGlobalConfig use it; it stays set
        // even when the engine init fails.
        mAppId = appId;
        YCLog.info(TAG,"init HYSDK, sdk version: " + HYMedia.getSdkVersion() + " appId: " + mAppId + " ,logPath:" + logPath + ", " + signalClientInfo.toString() + ", " + monitorReportInfo.toString());
        // When the engine init fails, this returns false before the handler is registered, so no
        // callbacks reach mGlobalListener.
        if (!HYMedia.getInstance().init(context, logPath, mAppId, signalClientInfo, monitorReportInfo)) {
            return false;
        }

        //添加回调监听
        HYMedia.getInstance().addMsgHandler(mMsgHandler);
        return true;
    }

    //设置后台挂起/恢复
    public boolean onAppBackground(boolean is_background) {
        YCLog.info(TAG, "onAppBackground: %b" + is_background);
        // Going to the background releases the cellular network setup and coming back restores it,
        // both before the state is sent to the engine; the result only reflects that request.
        if(is_background) {
            HYMedia.getInstance().unInitCellNetwork();
        }else{
            HYMedia.getInstance().initCellNetwork();
        }
        return HYMedia.getInstance().requestMethod(new YCMediaRequest.YCAppBackgroud(is_background));
    }

    //设置用户uid和token
    public void setUserInfo(long uid, String token) {
        // token.getBytes uses the platform default charset, and a null token throws here before
        // any request is sent.
        YCMediaRequest.YCSetUserInfo msg = new YCMediaRequest.YCSetUserInfo(mAppId, uid, 0, 0, 0, token.getBytes(), 0);
        HYMedia.getInstance().requestMethod(msg);
        YCLog.info(TAG,"setUserInfo, Uid " + uid);
    }

    //根据参数拼接播放地址
    public String getHdrUrl(String streamName, HYConstant.STREAM_MODE_TYPE streamModeType, int codecType, long roomId, String token, int bitRateType, boolean boolInnerServer, int quality) {
        return HYMedia.getInstance().getHdrUrl(streamName, streamModeType, codecType, roomId, token, bitRateType, boolInnerServer, quality);
    }

    //查看sdk动态配置项内容
    public String getDynamicConfig(String key) {
        return HYMedia.getInstance().getSdkConfig(key);
    }


    //查询主播是否可使用p2p
    public boolean checkCanUseP2p(long anchorId) {
        boolean canUse = HYMedia.getInstance().checkCanUseP2p(anchorId);
        YCLog.info(TAG, "checkCanUseP2p:" + canUse + ", anchorUid:" + anchorId);

        return canUse;
    }

    //设置picId对应的图片，用于马赛克渲染
    //sdk内部会缓存这份数据
    public int setMosaicVideoImageCache(int picId, Bitmap bitmap){
        // Returns 1 only when a new image is cached. It returns 0 for a null bitmap, when the
        // engine disables setting images, for any config other than ARGB_8888, when the copy
        // fails, when the image is over the size limit, or when the picId is already cached.
        if(null == bitmap)
        {
            return 0;
        }

        if(HYMedia.getInstance().getMosaicDisableSetImage())
        {
            return 0;
        }

        YCLog.info(TAG, "setMosaicVideoImageCache picId: " + picId + ", width:" + bitmap.getWidth()+ ", height:" + bitmap.getHeight()+ ", rowbytes:" + bitmap.getRowBytes()+ ", config:" + bitmap.getConfig());

        //只支持Bitmap.Config.ARGB_8888
        if(bitmap.getConfig() != Bitmap.Config.ARGB_8888)
        {
            return 0;
        }

        byte[] argb8;
        try {
            // getByteCount equals rowBytes times height, so the buffer receives every row
            // including any trailing padding.
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            byte[] tmpArgb = buffer.array();

            //行有填充时逐行拷贝，去掉行尾填充字节
            argb8 = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
            // Example: width 10 packs to 40 bytes per row. If rowBytes is 48, row y is copied from
            // offset 48*y to offset 40*y and the 8 padding bytes are dropped. When the two match,
            // the buffer array already has exactly width*height*4 bytes and replaces the
            // preallocated array.
            if(bitmap.getWidth() * 4 != bitmap.getRowBytes()) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    System.arraycopy(tmpArgb, bitmap.getRowBytes() * y, argb8, bitmap.getWidth() * y * 4, bitmap.getWidth() * 4);
                }
            }
            else {
                argb8 = tmpArgb;
            }

        }
        catch (Exception e)
        {
            // Any failure while copying pixels is logged, and the image is rejected.
            YCLog.error(TAG, "setMosaicVideoImageCache err: " + e.toString());
            return 0;
        }

        // The limit is checked against the packed size, so row padding does not count; for
        // example, a 100x100 image counts as 40000 bytes.
        int limit = HYMedia.getInstance().getMosaicLimitImageSizeInByte();
        if(argb8.length > limit) {
            YCLog.info(TAG, "MosaicVideoImageTooLarge picId: " + picId + " limit: " + limit);
            return 0;
        }

        YCLog.info(TAG, "setMosaicVideoImage picId: " + picId + " width: " + bitmap.getWidth() + " height: " + bitmap.getHeight());

        // Existing entries are never replaced: a repeat picId keeps the first image and returns 0,
        // and the pixel copy has already been done by this point.
        if(mosaicImageCache.containsKey(picId))
        {
            YCLog.info(TAG, "setMosaicVideoImageCache picId: " + picId + " exist");
            return 0;
        }

        mosaicImageCache.put(picId, new HYRMaskShapes.MaskImage(bitmap.getWidth(), bitmap.getHeight(), argb8));
        return 1;
    }

    //查询是否已缓存picId对应的图片
    public boolean containMosaicVideoImageCache(int picId){
        return mosaicImageCache.containsKey(picId);
    }

    //获取picId对应的图片
    public HYRMaskShapes.MaskImage getMosaicVideoImageCache(int picId){
        // Returns null for a picId that was never cached or was rejected.
        return mosaicImageCache.get(picId);
    }

    //查询是否使用hysdk播放器
    public boolean isUseHysdk() {
        // Defaults to true: only an exact "0" for useHysdkPlayer turns it off, while a missing key
        // or any other value keeps it on.
        String flag = HYMedia.getInstance().getSdkConfig("useHysdkPlayer");
        if (flag == null || !flag.equals("0")) {
            return true;
        }
        return false;
    }

    //设置回声消除类型
    public void setAecType(int aecType) {
        YCLog.info(TAG, "setAecType:" + aecType);
        HYMedia.getInstance().SetAecType(aecType);
    }

    //降噪设置
    public void enableDenoise(boolean enable) {
        YCLog.info(TAG, "enableDenoise");
        HYMedia.getInstance().SetDenoise(enable);
    }

    //开始/停止音频引擎
    public void startAudioEngine()
    {
        YCLog.info(TAG, "startAudioEngine");
        HYMedia.getInstance().startAudioEngine();
    }

    public void stopAudioEngine()
    {
        YCLog.info(TAG, "stopAudioEngine");
        HYMedia.getInstance().stopAudioEngine();
    }


    //开启外音录制
    public void startPlaybackAudioRecord() {
        YCLog.info(TAG, "startPlaybackAudioRecord");
        HYMedia.getInstance().StartPlaybackAudioRecord();
    }

    //关闭外音录制
    public void stopPlaybackAudioRecord() {
        YCLog.info(TAG, "stopPlaybackAudioRecord");
        HYMedia.getInstance().StopPlaybackAudioRecord();
    }

    //重置usb声卡
    public void reconnectOTGAudioDevice() {
        YCLog.info(TAG, "reconnectOTGAudioDevice");
        HYMedia.getInstance().ReconnectOTGAudioDevice();
    }

    //添加滤镜
    public boolean addFilter(HYPluginFilter filter) {
        YCLog.info(TAG, "addFilter");
        return HYMedia.getInstance().addPluginFilter(filter);
    }

    //删除滤镜
    public boolean removeFilter(HYPluginFilter filter) {
        YCLog.info(TAG, "removeFilter");
        return HYMedia.getInstance().removePluginFilter(filter);
    }

    //设置麦克风音量
    public void adjustMicVolume(int volume) {
        YCLog.info(TAG, "adjustMicVolume: " + volume);
        HYMedia.getInstance().SetVirtualMicVolume(volume);
    }

    //设置扬声器音量
    public void adjustRenderVolume(int volume) {
        YCLog.info(TAG, "adjustRenderVolume:" + volume);
        HYMedia.getInstance().SetVirtualSpeakerVolume(volume);

    }

    //查询h264解码支持
    public int queryH264Support(int width) {
        return HYMedia.getInstance().queryH264Support(width);
    }

    //查询hevc解码支持
    public int queryHevcSupport(int width) {
        return HYMedia.getInstance().queryHevcSupport(width);
    }

    //选择硬解方式
    public void setHardDecoderStaff(HYConstant.HardDecoderStaffMode mode) {
        // Any mode other than GPURENDER, including null, selects SIMPLIFIED.
        VideoDecoderCenter.HardDecoderStaffVersion hardDecoderStaffVersion = VideoDecoderCenter.HardDecoderStaffVersion.SIMPLIFIED;
        if(mode == HYConstant.HardDecoderStaffMode.GPURENDER) {
            hardDecoderStaffVersion = VideoDecoderCenter.HardDecoderStaffVersion.GPURENDER;
        }
        VideoDecoderCenter.ChooseHardDecoderStaff(hardDecoderStaffVersion);
    }

    //查看手机是否支持硬解
    public boolean isSupoortHardwareDecode() {
        // Reports support whenever the decoder ranking yields a best decoder; neither codec nor
        // resolution is considered here.
        return OMXDecoderRank.instance().getBestDecoder() != null;
    }

    //查询是否支持HDR
    public boolean queryHDRSupport(long roomId, int queryBitRate, int sdkBitRate, boolean isHevc) {
        // ans is tested as a bit mask. For HEVC any of four flags counts (fake-265 or real HDR,
        // with hard or soft decode); otherwise only the two fake-264 flags count. Example: if ans
        // carries only SUPPORT_HARD_DECODE_REAL_HDR, the result is true when isHevc is set.
        int ans =  HYMedia.getInstance().queryHDRSupport(roomId, queryBitRate, sdkBitRate);
        if(isHevc) {
            if ((ans & (HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType() | HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType() | HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType() | HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType())) != 0) {
                return true;
            }
        } else {
            if ((ans & (HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE264_HDR.getType() | HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE264_HDR.getType())) != 0) {
                return true;
            }
        }

        return false;
    }

    //设置扬声器状态
    public boolean setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy strategy) {
        // A null strategy throws here, before anything is forwarded.
        YCLog.info(TAG, "setLoudspeakerStatus: " + strategy.getValue());
        return HYMedia.getInstance().setLoudspeakerStatus(strategy);
    }

    public void setRealtimeCachePath(String localStoragePath){
        YCLog.info(TAG, "setRealtimeCachePath, path:" + localStoragePath);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetRealtimeCachePath(localStoragePath));
    }

    public void setSmartCardName(String smartCardName){
        YCLog.info(TAG, "setSmartCardName, smartCardName:" + smartCardName);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetMonitorParams(smartCardName));
    }

    public void setGlobalConfig(int type, int config){
        YCLog.info(TAG, "setGlobalConfig key:" + type + " val:" + config);
        // Builds a one-entry map. It is sent with mAppId, so a call made before init sends app id
        // 0.
        Map<Integer, Integer> configs = new HashMap<>();

        configs.put(type, config);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs, true));
    }

    //获取ip协议栈类型
    public int getIpStackType() {
        int ipStackType = HYMedia.getInstance().getIpStackType();
        YCLog.info(TAG, "getIpStackType:" + ipStackType);

        return ipStackType;
    }


    //设置全局监听
    public void setGlobalListener(HYLiveGlobalListenerAdapter globalListener) {
        mGlobalListener = globalListener;
    }

    public void setSignalGuid(String guid) {
        // Static on SignalClient, so the guid applies regardless of which HYSDK instance sets it.
        SignalClient.setGuid(guid);
    }

    //主要负责回调通道
    public Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so listener callbacks run on the main thread.
        // Each case casts msg.obj to the payload type for its msg.what, and message types not
        // listed fall through with no effect.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case YCMessage.MsgType.onMediaSdkReady: {
                    YCMessage.MediaSdkReadyInfo info = (YCMessage.MediaSdkReadyInfo)msg.obj;
                    //回调给用户
                    if (mGlobalListener != null) {
                        mGlobalListener.onMediaSdkReady(info.sid, info.subSid, info.state);
                    }
                    break;
                }
                case YCMessage.MsgType.onSDKInitResult: {
                    YCMessage.MediaSdkInitResult info = (YCMessage.MediaSdkInitResult)msg.obj;
                    if (mGlobalListener != null) {
                        // The listener receives the static succ field of MediaSdkInitResult rather
                        // than a value read from the received info object.
                        mGlobalListener.onSdkInitResult(YCMessage.MediaSdkInitResult.succ);
                    }
                    break;
                }
                case YCMessage.MsgType.onAudioPlayback: {
                    YCMessage.PlaybackAudioRecord playbackAudioRecord = (YCMessage.PlaybackAudioRecord)msg.obj;

                    if (mGlobalListener != null) {
                        mGlobalListener.onAudioPlaybackData(playbackAudioRecord.channelCount, playbackAudioRecord.sampleRate, playbackAudioRecord.data);
                    }
                    break;
                }
                case YCMessage.MsgType.onLoginVerify:{
                    YCMessage.LoginVerifyRes loginVerifyRes = (YCMessage.LoginVerifyRes)msg.obj;

                    if (mGlobalListener != null) {
                        mGlobalListener.onLoginVerify(loginVerifyRes.resCode);
                    }
                    break;
                }
                case YCMessage.MsgType.onAudioUsbOtgPlug:{
                    YCMessage.AudioUsbOtgPlug otgPlug = (YCMessage.AudioUsbOtgPlug)msg.obj;
                    if (mGlobalListener != null) {
                        mGlobalListener.onAudioUsbOtgPlug(otgPlug.isPlugin);
                    }
                    break;
                }
                case YCMessage.MsgType.onAudioHeadsetPlug:{
                    YCMessage.AudioHeadsetPlug headsetPlug = (YCMessage.AudioHeadsetPlug) msg.obj;
                    if (mGlobalListener != null) {
                        mGlobalListener.onAudioHeadsetPlug(headsetPlug.isPlugin);
                    }
                    break;
                }
                case YCMessage.MsgType.onAudioBluetoothConnect:{
                    YCMessage.AudioBluetoothConnect audioBluetoothConnect = (YCMessage.AudioBluetoothConnect) msg.obj;
                    if (mGlobalListener != null) {
                        mGlobalListener.onAudioBluetoothConnect(audioBluetoothConnect.isConnect);
                    }
                    break;
                }
                case YCMessage.MsgType.onAudioUsbOtgReconnectResult:{
                    YCMessage.AudioUsbOtgReconnetResult audioUsbOtgReconnetResult = (YCMessage.AudioUsbOtgReconnetResult) msg.obj;
                    if (mGlobalListener != null) {
                        mGlobalListener.onUsbAudioDeviceReconnectResult(audioUsbOtgReconnetResult.result);
                    }
                    break;
                }
                case YCMessage.MsgType.onHYStreamServerTimeSync:{
                    YCMessage.HYStreamServerTimeSync e = (YCMessage.HYStreamServerTimeSync) msg.obj;
                    if (mGlobalListener != null) {
                        mGlobalListener.onHYStreamServerTimeSync(e.localTime, e.serverTime);
                    }
                    break;
                }
                case YCMessage.MsgType.onNoAvailableVPInfo: {
                    //回调给用户
                    YCMessage.NoAvailableVP info = (YCMessage.NoAvailableVP)msg.obj;
                    if (mGlobalListener != null) {
                        mGlobalListener.onNoAvailableVPInfo(info.appid, info.uid, info.sid, info.vpType);
                    }
                    break;
                }

            }
        }
    };

    //sdk反初始化
    public void unInit() {
        YCLog.info(TAG, "uint HYSDK!");

        // Removed before the engine teardown, so later engine messages are no longer routed to
        // this handler.
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);

        HYMedia.getInstance().unInit();
    }
}
