/*
 * Routes each stream's video config, frames and lifecycle events to hardware decoding objects, and
 * the static flag mNewWaySwitcher picks the path. When the flag is false, each stream id maps to a
 * HardDecodeWay that VideoStreamStart borrows or creates and VideoStreamEnd quits. When it is
 * true, data goes to HYMDataSource objects registered through addDataSource. All state is static
 * and shared: the decoder, view and data-source maps, the optional H264Dump, the timing agent and
 * a batched list of render notifications. On the old path VideoStreamStart must run before frames
 * arrive, or they are logged as not found and dropped.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.media.MediaFormat;
import android.os.Build;

import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.utils.HwCodecConfig;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.YCLightweightVideoView;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@SuppressWarnings("JniMissingFunction")
public class VideoDecoderCenter {
    public static final String TAG = "VideoDecoderCenter";

    /**
     * Used only on the old path: entries are added in VideoStreamStart and removed in
     * VideoStreamEnd.
     */
    public static ConcurrentMap<Long, HardDecodeWay> streamIdDecoderMap = new ConcurrentHashMap<>();
    /**
     * Holds views keyed by real stream id, or by the preset keys 0 and 1 until
     * PreLinktoStreamIfNeed consumes them.
     */
    public static ConcurrentMap<Long, YCLightweightVideoView> streamIdViewMap = new ConcurrentHashMap<>();

    public static IHardDecRender sAgent;

    /**
     * Non-null means dumping is on; DeliverVideoConfig sets it back to null if init fails.
     */
    public static H264Dump sH264Dump = null;

    /**
     * Enabling always creates a fresh instance, and init is only called from DeliverVideoConfig.
     */
    public static void setEnableDump(boolean enableDump){
        if (enableDump){
            sH264Dump = new H264Dump();
        }else{
            sH264Dump = null;
        }
    }

    public static boolean isEnableDump(){
        return sH264Dump == null ? false : true;
    }

    /**
     * The dump sees every frame on both paths before routing; on the new path a frame whose stream
     * has no registered source is dropped without a log.
     */
    public static void DeliverVideoData(long uid, long streamId, byte[] data, long pts, long dts, int frame_flag, int codec_id, int width, byte[] extinfo){

        if(null != sH264Dump) {
            sH264Dump.fillFrame(data);
        }

        if (!mNewWaySwitcher) {
            HardDecodeWay decodeWay = streamIdDecoderMap.get(streamId);
            if (decodeWay != null) {
                decodeWay.OnVideoDataArrived(data, pts);
                // After each frame the width argument is used as a preset view key, so a view
                // stored under 0 or 1 gets attached on the first frame that carries that value.
                PreLinktoStreamIfNeed(uid, streamId, width);
            } else {
                YCLog.error(TAG, "HardDecodeWay with streamId = " + streamId + " not found");
            }
        }else{

            // Only codec_id 1 selects H.265; 0, 2 or any other value falls back to H.264.
            int codecID = HYMConstant.MEDIA_CODEC_H264;
            if(1 == codec_id)
                codecID = HYMConstant.MEDIA_CODEC_H265;

            HYMDataSource source = mStreamIdDataSourceMap.get(streamId);
            if(source != null){
                source.pushVideoFrame(uid, streamId, data, pts, dts, frame_flag, codecID, width, extinfo);
            }
        }
    }

    public static void DeliverVideoConfig(long streamId, int codec_id, byte[] data, int pps_offset, int pps_size, int width, int height){

        if(null != sH264Dump) {
            // On init failure the dump is closed and disabled, so later frames skip it.
            if(false == sH264Dump.init()){
                YCLog.error(TAG, "h264 dump init fail!");
                sH264Dump.close();
                sH264Dump = null;
            }else{
                sH264Dump.fillFrame(data);
            }
        }

        if (!mNewWaySwitcher) {
            long curTime = 0;
            // The agent receives the wall-clock time of the config before the decoder does.
            if (null != sAgent) {
                curTime = System.currentTimeMillis();
                YCLog.info("qualityData", "VideoConfig time = " + curTime + ", str = " + (new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format(new Date(curTime))));
                sAgent.onVideoConfig(curTime);
            }

            HardDecodeWay decodeWay = streamIdDecoderMap.get(streamId);
            if (decodeWay != null) {
                // The MIME type follows the same rule as the codec ids: 1 gives HEVC, anything
                // else AVC.
                decodeWay.OnVideoConfig(data, pps_offset, pps_size, (1 == codec_id) ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC);
            } else {
                YCLog.error(TAG, "HardDecodeWay with streamId = " + streamId + " not found");
            }
        }else{

            int codecID = HYMConstant.MEDIA_CODEC_H264;
            if(1 == codec_id)
                codecID = HYMConstant.MEDIA_CODEC_H265;

            HYMDataSource source = mStreamIdDataSourceMap.get(streamId);
            YCLog.info(TAG, "DeliverVideoConfig id:"+streamId+" source:"+source);

            if(source != null){
                source.pushVideoConfig(codecID, data, pps_offset, pps_size, width, height);
            }
        }
    }

    /**
     * Only the new path reacts; on the old path a flush request does nothing.
     */
    public static void  DeliverDecoderFlush(long streamId){
        if (mNewWaySwitcher) {
            YCLog.info(TAG, "DeliverDecoderFlush");
            HYMDataSource source = mStreamIdDataSourceMap.get(streamId);
            if(source != null){
                source.Flush();
            }
        }
    }

    /**
     * Timing and error callbacks; this class itself calls only onVideoConfig and
     * onHardDecoderError, and setAgent passes the same agent to HardDecRender.
     */
    public interface IHardDecRender {
        void onDecodeCreateBegin(long lCurrentTime);
        void onDecodeCreateEnd(long lCurrentTime); //解码器创建结束
        void onVideoConfig(long lCurrentTime);
        void onRecvFirstFrame(long lCurrentTime);
        void onDecodeFristFrameEnd(long fristFrameDeliver2Decoder, long fristFrameEndPrepare);
        void onHasGopData(boolean IsHasGopData);
        void onHardDecoderError(boolean isCallBackManyTimes);
        void onAppSetView(long l);
    }
    /**
     * Pending notifications, delivered as one batch and then cleared.
     */
    public static ArrayList<MediaInvoke.VideoRenderNotify> mVideoRenderNotifys = new ArrayList<MediaInvoke.VideoRenderNotify>();
    public static final long kNotifyTimeGap = 500;//毫秒
    /**
     * Zero means no batch has been sent yet, so the first notification goes out at once.
     */
    public static long m_lastNotifyRenderStamp = 0;
    /**
     * Appends a notification, then sends the whole list if at least kNotifyTimeGap ms have passed
     * since the last send; e.g. last send at 1000, a call at 1300 only queues, and a call at 1500
     * sends both entries and stores 1500.
     */
    public static void videoRenderNotify(final long streamId, final long pts, final long uid, final long time) {

        if(mVideoRenderNotifys == null){
            return;
        }

        MediaInvoke.VideoRenderNotify renderNotify = new MediaInvoke.VideoRenderNotify(streamId, pts, uid, 0, time, time);

        mVideoRenderNotifys.add(renderNotify);

        Iterator iter = mVideoRenderNotifys.iterator();
        if (iter.hasNext()){
            long curr = System.currentTimeMillis();
            if(0 == m_lastNotifyRenderStamp || (curr - m_lastNotifyRenderStamp) >= kNotifyTimeGap){
                HYMedia.getInstance().onVideoRenderNotify(mVideoRenderNotifys);
                mVideoRenderNotifys.clear();
                m_lastNotifyRenderStamp = curr;
            }
        }

    }

    /**
     * Notifications from the OMXAgent path are stamped with ChannelSession's tick count, not the
     * wall clock.
     */
    public static OMXAgent.OMXPTSNotifyCallback mOMXPTSNotifyCallback = (uid, streamId, pts) -> videoRenderNotify(streamId, pts, uid, ChannelSession.getTickCountLong());

    public static HardDecoderStaffVersion currentHardDecoderStaffVersion = HardDecoderStaffVersion.SIMPLIFIED;

    public enum HardDecoderStaffVersion { SIMPLIFIED, GPURENDER, }
    /**
     * HardDecoderPool.Release runs before the variant changes, and GetNewHardDecodeWay then builds
     * the new variant.
     */
    public static void ChooseHardDecoderStaff(HardDecoderStaffVersion hardDecoderStaffVersion) {
        HardDecoderPool.Release();
        currentHardDecoderStaffVersion = hardDecoderStaffVersion;
    }
    public static HardDecoderStaffVersion GetCurrentHardDecoderStaffVersion() { return currentHardDecoderStaffVersion; }

    /**
     * SIMPLIFIED builds HardDecodeWaySimplified; GPURENDER, the only other value, builds
     * HardDecodeWayGpu.
     */
    public static HardDecodeWay GetNewHardDecodeWay() {
        if (currentHardDecoderStaffVersion == HardDecoderStaffVersion.SIMPLIFIED) {
            return new HardDecodeWaySimplified();
        }
        return new HardDecodeWayGpu();
    }

    /**
     * Returns false below API 17 or when OMXDecoderRank offers no best decoder; otherwise true.
     */
    public static boolean IsHardDecoderAvailable(int streamType){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return false;

        OMXDecoderRank.OMXDecoder decoder = OMXDecoderRank.instance().getBestDecoder();
        if(decoder == null){
            YCLog.info(TAG, "IsHardDecoderAvailable not valid decoder.");
            return false;
        }

        return true;
    }

    /**
     * On the old path, a size that HwCodecConfig rejects for H.265 also marks the stream's decoder
     * for reconfiguration, which IsDecoderNeedReconfig later reports; the new path always answers
     * true.
     */
    public static boolean IsHEVCHardDecoderAvailable(int videoWidth, int videoHeight, int streamId) {
        if (!mNewWaySwitcher) {
            boolean isValid = HwCodecConfig.isHw265DecodeEnabled(videoWidth, videoHeight);

            if (!isValid) {
                HardDecodeWay hardDecoderStaff = streamIdDecoderMap.get((long) streamId);
                if (hardDecoderStaff != null) {
                    hardDecoderStaff.SetDecoderNeedReconfigFlag(true);
                }
            }
            return isValid;
        }else{
            return true;
        }
    }

    public static void VideoStreamStart(long uid, long streamId, int flag) {
        if (!mNewWaySwitcher) {
            // reuse a pooled decoder if one is available
            HardDecodeWay borrowedDecoder = HardDecoderPool.BorrowDecoder();
            // A pooled decoder is preferred; a new one of the current variant is built only when
            // the pool yields null.
            HardDecodeWay hardDecoderStaff = borrowedDecoder != null ? borrowedDecoder : GetNewHardDecodeWay();

            hardDecoderStaff.SetVideoIds(uid, streamId);
            // Putting under an existing id replaces the earlier decoder in the map without
            // quitting it.
            streamIdDecoderMap.put(streamId, hardDecoderStaff);

            YCLightweightVideoView videoView = streamIdViewMap.get(streamId);
            // A view already linked to this stream id is told to hold the decoder now registered.
            if (videoView != null) {
                videoView.HoldDecoderStaff();
            }

            YCLog.info(TAG, "HardDecodeWay count = " + streamIdDecoderMap.size() + ", add streamId = " + streamId);
        } else {
            //new way
            HYMDataSource source = mStreamIdDataSourceMap.get(streamId);
            YCLog.info(TAG, "VideoStreamStart id:" + streamId + " source:" + source);

            if (source != null) {
                source.setGroupId(uid);
            }
            // Starting a stream on the new path discards any render notifications not yet sent.
            mVideoRenderNotifys.clear();
        }
    }

    public static void VideoStreamEnd(long streamId) {
        if (!mNewWaySwitcher) {
            HardDecodeWay hardDecoderStaff = streamIdDecoderMap.get(streamId);
            if (hardDecoderStaff != null) {
                hardDecoderStaff.OnStreamEnd();
                // The decoder is told the stream ended before it quits, then it is dropped from
                // the map.
                hardDecoderStaff.Quit();

                streamIdDecoderMap.remove(streamId);
                // The pool receives a freshly built decoder, not the instance that just quit.
                HardDecoderPool.ReturnDecoder(GetNewHardDecodeWay());
            } else {
                YCLog.error(TAG, "release fatal error! HardDecodeWay not found, streamId = " + streamId);
            }
            YCLog.info(TAG, "HardDecodeWay count = " + streamIdDecoderMap.size() + ", remove streamId = " + streamId);
        }else{
            //new way
            YCLog.info(TAG, "VideoStreamEnd id:"+streamId);
            mVideoRenderNotifys.clear();
        }
    }

    public static void Link(long streamId, YCLightweightVideoView videoView) {
        streamIdViewMap.put(streamId, videoView);
    }

    public static HardDecodeWay getDecoderStaff(long streamId) {
        return  streamIdDecoderMap.get(streamId);
    }

    public static void Unlink(long streamId) {
        streamIdViewMap.remove(streamId);
    }

    /**
     * Stores views under the preset keys 0 and 1; a null or non-lightweight argument clears that
     * key instead.
     */
    public static void PreSetVideoView(YCSpVideoView videoViewed, YCSpVideoView videoViewed1) {
        if (videoViewed != null && videoViewed instanceof YCLightweightVideoView) {
            Link(0, (YCLightweightVideoView) videoViewed);
            YCLog.info(TAG, "PreSetVideoView 0");
        } else {
            streamIdViewMap.remove(0L);
            YCLog.info(TAG, "PreSetVideoView remove 0");
        }

        if (videoViewed1 != null && videoViewed1 instanceof YCLightweightVideoView) {
            Link(1, (YCLightweightVideoView) videoViewed1);
            YCLog.info(TAG, "PreSetVideoView 1");
        } else {
            streamIdViewMap.remove(1L);
            YCLog.info(TAG, "PreSetVideoView remove 1");
        }
    }

    public static void UnSetVideoView() {
        streamIdViewMap.remove(0L);
        streamIdViewMap.remove(1L);

        YCLog.info(TAG, "UnSetVideoView");
    }

    /**
     * Returns true when the stream already has a view or a preset view was linked now; returns
     * false when no view is stored under the key, or when the stored view was released, in which
     * case it stays in the map. Example: a view preset under key 1 and a frame with width argument
     * 1 link the view to the stream and remove key 1.
     */
    public static boolean PreLinktoStreamIfNeed(long uid, long streamId, int videoWith) {
        boolean bOk = false;
        if (streamIdViewMap.get(streamId) == null) {
            YCLightweightVideoView info = streamIdViewMap.get((long) videoWith);
            if (info != null) {
                YCSpVideoView spView = (YCSpVideoView) info;
                if(spView.isReleased()){
                    YCLog.error(TAG, "prelinktostream ERROR view has been released, userGroupId = " + uid + ", streamId = " + streamId + ", micpos = " + videoWith);
                    return false;
                }
                spView.linkToStream(uid, streamId);
                YCLog.info(TAG, "prelinktostream userGroupId = " + uid + ", streamId = " + streamId + ", micpos = " + videoWith);

                streamIdViewMap.remove((long) videoWith);
                bOk = true;
            }
        } else {
            bOk = true;
        }
        return bOk;
    }

    /**
     * Returns false on the new path or when the stream has no decoder.
     */
    public static boolean IsDecoderNeedReconfig(long streamId) {
        if(!mNewWaySwitcher) {
            HardDecodeWay decoderStaff = streamIdDecoderMap.get(streamId);
            if (decoderStaff != null) {
                return decoderStaff.IsDecoderNeedReconfig();
            }
        }
        return false;
    }

    public static void setAgent(IHardDecRender agent) {
        sAgent = agent;
        HardDecRender.setAgent(sAgent);
    }

    /**
     * Read on every call, so switching it while streams run sends later calls down the other path;
     * decoders already in streamIdDecoderMap stay there.
     */
    public static boolean mNewWaySwitcher = false;
    public  static void useNewDecoder(boolean switcher){//false old, true new
        YCLog.info(TAG, "useNewDecoder enable:"+switcher);
        mNewWaySwitcher = switcher;
    }

    /**
     * Keyed by source.getStreamId(), so a second source with the same id replaces the first.
     */
    public static ConcurrentMap<Long, HYMDataSource> mStreamIdDataSourceMap = new ConcurrentHashMap<Long, HYMDataSource>();
    public static void addDataSource(HYMDataSource source){
        YCLog.info(TAG, "addDataSource:"+source);
        mStreamIdDataSourceMap.put(source.getStreamId(), source);
    }

    public static void removeDataSource(HYMDataSource source){
        YCLog.info(TAG, "removeDataSource:"+source);
        mStreamIdDataSourceMap.remove(source.getStreamId());
    }

    /**
     * Only the new path forwards the minimum render pts; the old path ignores it.
     */
    public static void SetVideoRenderMinPts(long streamId, long minPts){
        if (mNewWaySwitcher) {
            HYMDataSource source = mStreamIdDataSourceMap.get(streamId);
            if (source != null) {
                YCLog.info(TAG, "SetVideoRenderMinPts " + minPts);
                source.setRenderMinPts(minPts);
            }
        }
    }

    public static void HardDecodeException() {
        if (null != sAgent) {
            // Always reports with isCallBackManyTimes set to true.
            sAgent.onHardDecoderError(true);
        }
    }
}
