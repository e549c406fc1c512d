/*
 * Drives playback of a composite "OB" stream, made of a main stream plus grid cells, background
 * streams and audio streams, and forwards media-engine events about these streams to one listener.
 * Configuration flows from setConfig through init into the media singleton and the optional
 * hardware player. startPlay or startPlayLinkMic then opens the stream, and stopPlay or release
 * closes it. Every engine message and every player callback is handled on one private handler
 * thread, so the stream maps, the one-shot event map and the listener are touched only there. The
 * listener is reached only through that thread. The media singleton is shared with other players,
 * so each handled message is first matched against this player's stream ids.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMDataSource;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaConfig;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.live.video.harddecode.HYOBMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live player for the composite stream. It keeps one main stream id plus three sets of related ids
 * (backup, grid and non-grid), and treats a message carrying any of them as its own.
 */
public class HYOBPlayer extends HYLivePlayer {
    public static final String TAG = "HYSDK/HYOBPlayer";
    public final String tagMute = "mute";
    public final String tagFadein = "fadein";
    public HYPlayerInitParam mInitParam;
    /**
     * Set once by release and never cleared. View, screenshot and config calls check it so they do
     * nothing after release.
     */
    public AtomicBoolean mIsRelease = new AtomicBoolean(false);
    public String mStreamName = "";
    public long mSid;
    /**
     * Main stream id. It is computed in init or startPlayLinkMic, or set directly. It is the id
     * that start, stop, switch and transform requests are sent for, and a value of 0 makes
     * switchStream, getVideoRenderPts and updateAllStreamParamsInAutoBitrate return early.
     */
    public long mStreamId;
    public long mSpeakerId;
    public HYConstant.LINK_MIC_TYPE mType = HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD;
    public HYConstant.STREAM_MODE_TYPE mStreamType = HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM;
    /**
     * Last mute state asked for. It is replayed when an audio speaker starts and is sent in the
     * startPlay config map, so a mute set before playing still takes effect.
     */
    public boolean mMuteAudioStream;
    public String mPlayUrl = "";
    public String mAppSysName;
    public HYLivePlayerConfig mConfig;
    public long mUserGroupId;
    public HYLivePlayerListenerAdapter mPlayListener;
    /**
     * Video metadata of the current stream, keyed by byte. It is set when a stream arrives and
     * cleared when it stops, so width and height read 0 outside that window.
     */
    public Map<Byte, Integer> mMetaDatas;
    /**
     * Handler bound to the private thread's looper. Every engine message and every posted callback
     * runs through it in order.
     */
    public Handler mMsgHandler;
    public HandlerThread mHandleThread;
    public HYOBMediaPlayer mMediaPlayer;
    public HYMDataSource mDataSource;
    public String mDescription;
    /**
     * UI start time given through setOnUiBegin. It is sent in init only when nonzero.
     */
    public long mUIBeginTime;
    public final HYMedia mMedia;
    /**
     * Stream ids created by bitrate switching. A successful switch result trims the set to the one
     * id that won.
     */
    public Set<Long> mBackupStreamIds;
    /**
     * Grid cells keyed by a flat index computed as row * columns + column. For example, row 1 and
     * column 2 in a 3-column grid give key 5. Render-stop events are suppressed while this map has
     * entries.
     */
    public Map<Integer, Long> mOBGridStreamIds;
    /**
     * Streams pulled for this player that are not grid cells, keyed by stream id with their type.
     * setMute walks these, and the background stream is looked up here by type.
     */
    public Map<Long, YCMessage.OBStreamType> mNoneGridStreams;
    /**
     * Records which one-shot events have already reached the listener. A later duplicate is
     * skipped until the matching stop event removes the key or init clears the whole map.
     */
    public Map<HYConstant.LivePlayerPlayEventType, Integer> mPlayEventMap;
    /**
     * True between a successful start and stopPlay. setConfig is refused while it is set, and
     * bindAudioStream acts only while it is set.
     */
    public AtomicBoolean mIsStart = new AtomicBoolean(false);
    public int mAppId = 0;
    /**
     * Position and scale sent with the start request. transformOBPlayer updates them, so a later
     * startPlay reuses the last transform.
     */
    public float initialX = 0;
    public float initialY = 0;
    public float initialScale = 1;

    /**
     * The worker thread must be started before getLooper is called, or the handler could not be
     * built. The handler is registered with the media singleton so engine messages reach handle().
     */
    public HYOBPlayer(HYPlayerInitParam initParam) {
        mBackupStreamIds = new HashSet<>();
        mOBGridStreamIds = new HashMap<>();
        mNoneGridStreams = new HashMap<>();
        mPlayEventMap = new HashMap<>();

        mHandleThread = new KHThread("[HY]OBPlayer");
        mHandleThread.start();
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HYOBPlayer.this.handle(msg);
            }
        };
        // Tag appended to every log line, so logs from several players sharing the singleton can
        // be told apart.
        mDescription = " [HYOBPlayer@" + this.hashCode() + "]";
        mMedia = HYMedia.getInstance();
        mInitParam = initParam;
        mMedia.addMsgHandler(mMsgHandler);
        mAppId = mMedia.getAppId();

        // In audio mode no media player is created, and every call that needs mMediaPlayer then
        // does nothing because it checks for null.
        if (!initParam.enableAudioMode) {
            HYMediaConfig mediaConfig = new HYMediaConfig();
            mediaConfig.setString("description", mDescription);
            mediaConfig.setString("mime", HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE.getType());
            mediaConfig.setBoolean("hardDecode", initParam.enableHardwareDecoder);
            // TextureView is compared with equals, so a null viewType in the init param would
            // throw here.
            mediaConfig.setBoolean("textureView", initParam.viewType.equals(HYConstant.PlayerViewType.TextureView));
            mediaConfig.setBoolean("hevcHardDecode", initParam.enableHevcHardwareDecoder);
            mediaConfig.setBoolean("VRMode", initParam.enableVRMode);
            if(initParam.enableVRMode) {
                mediaConfig.setObject("VRStyle", initParam.vrStyle);
            }

            // An external surface replaces the player's own view when one is given.
            if (initParam.externalSurface != null) {
                mediaConfig.setSurface(initParam.externalSurface);
                mediaConfig.setBoolean("externalSurface", true);
            }

            // Player errors arrive on a decoder or render thread. They are posted to the handler
            // so that mPlayListener is read on the same thread that assigns it.
            mMediaPlayer = HYOBMediaPlayer.create(mediaConfig, new HYMediaPlayer.OnErrorListener() {
                @Override
                public void onError(final HYConstant.LivePlayerError error) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onError:" + error + " listener:" + mPlayListener + mDescription);
                            if (null != mPlayListener) {
                                mPlayListener.onError(HYOBPlayer.this, error);
                            }
                        }
                    });
                }
            });

            mMediaPlayer.setRenderListener(new HYMediaPlayer.OnRenderListener() {

                @Override
                public void onRenderStart() {
                    // The render-start event is sent once. The key stays in the map until a render
                    // stop or init removes it, so repeated render starts stay silent.
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onRenderStart streamId:" + mStreamId + " listener:" + mPlayListener + mDescription);
                            if (null != mPlayListener) {
                                if (!mPlayEventMap.containsKey(HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START)) {
                                    mPlayEventMap.put(HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START, 1);
                                    mPlayListener.onPlayEvent(HYOBPlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                                }
                            }
                        }
                    });

                }

                @Override
                public void onRenderStop(final long timeoutInterval) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onRenderStop:" + timeoutInterval + " streamId:" + mStreamId + " listener:" + mPlayListener + mDescription);
                            // Render stop is reported only when no grid cells are open, because
                            // with grid streams one cell stopping does not mean the whole view
                            // stopped. Removing the start key lets the next render start reach the
                            // listener again.
                            if (null != mPlayListener && mOBGridStreamIds.size() == 0) {
                                mPlayEventMap.remove(HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                                mPlayListener.onPlayEvent(HYOBPlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                            }
                        }
                    });

                }

                @Override
                public void onRenderMosaicIsEnd(boolean isEnd) {
                }
            });

        }

        YCLog.info(TAG, "create live player param:" + mInitParam + mDescription);
    }

    /**
     * Factory that only calls the constructor. The new player has no config yet, so setConfig must
     * come before startPlay.
     */
    public static HYOBPlayer create(HYPlayerInitParam initParam) {
        return new HYOBPlayer(initParam);
    }

    /**
     * A set ignores duplicates, so adding the same backup id twice leaves the count unchanged.
     */
    private void addBackupStreamId(long streamId) {
        mBackupStreamIds.add(streamId);
        YCLog.info(TAG, "addBackupStreamId target stream " + mStreamId + " has " + mBackupStreamIds.size() + " backupstreams");
    }

    /**
     * Finds the flat grid index of a stream by a linear scan over the grid map's values.
     */
    private Integer getGridIndex(long streamId) {
        for (Map.Entry<Integer, Long> entry : mOBGridStreamIds.entrySet()) {
            if (entry.getValue().longValue() == streamId){
                return entry.getKey();
            }
        }

        // Returns 0 when the stream is not on the grid, which cannot be told apart from a stream
        // really at index 0; the caller on close first checks that the stream is on the grid.
        return 0;
    }

    /**
     * Returns the id of the first non-grid stream with the given type, or 0L if there is none. If
     * several streams share the type, which one is returned depends on HashMap order.
     */
    private Long getNoneGridStreamIdFromType(YCMessage.OBStreamType streamType) {
        for (Map.Entry<Long, YCMessage.OBStreamType> entry : mNoneGridStreams.entrySet()) {
            if (entry.getValue() == streamType){
                return entry.getKey();
            }
        }

        return 0L;
    }


    /**
     * Applies mConfig to the engine and the player. For non-private streams it first derives the
     * main stream id from the stream type, anchor uid, bitrate and map, then pushes per-stream
     * settings under that id. The coderate is scaled by 1000 here, so 2000 is sent as 2000000.
     */
    private void init() {
        if (mConfig.getStreamType() != HYConstant.STREAM_MODE_TYPE.HY_PRIVATE) {
            mStreamId = mMedia.getStreamID(mConfig.getStreamType().getType(), mConfig.getAnchorUid(), mConfig.getCoderate() * 1000, mConfig.getMap());

            Map<Integer, Integer> userData = new HashMap<>();
            // Keys of this map are engine setting numbers passed as-is. Only the booleans are
            // turned into 1 or 0.
            userData.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
            userData.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
            userData.put(128, mInitParam.enableVRMode ? 1 : 0);
            if(mInitParam.enableVRMode && mInitParam.vrStyle != null) {
                userData.put(129, mInitParam.vrStyle.getValue());
            }
            userData.put(1501, mConfig.isForceIpv6() ? 1 : 0);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, userData, mStreamId));

            if (mUIBeginTime != 0) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, mUIBeginTime, mStreamId));
            }
        }

        // The private-stream branch skips id derivation, because startPlayLinkMic computes that id
        // from the stream name.
        mStreamType = mConfig.getStreamType();

        Map<Integer, Integer> userConfig = new HashMap<>();
        userConfig.put(1211, mConfig.isDecodedCallback() ? 1 : 0);
        userConfig.put(1212, mConfig.isDecodedCallback() ? 1 : 0);
        userConfig.put(106, mConfig.getVideoMinBuffer());
        userConfig.put(202, mConfig.getAudioMinBuffer());
        userConfig.put(0, mConfig.getLoginModel());
        userConfig.put(111, mConfig.isAutoSubscribe() ? 1 : 0);
        userConfig.put(1500, mConfig.isEnableDecoderLowDelayMode() ? 1 : 0);

        // Global settings are sent on every init, whatever the stream type.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, userConfig));

        // Updates the hardware player's codec and resize behavior to the configured codec, which
        // replaces the placeholder mime set in the constructor.
        if (mMediaPlayer != null) {
            HYMediaConfig mediaConfig = new HYMediaConfig();
            mediaConfig.setString("mime", mConfig.getCodecType().getType());
            mediaConfig.setBoolean("resetHardDecoderIfSizeChanged", mConfig.isReSetDecoderIfSizeChanged());
            mMediaPlayer.updateMediaConfig(mediaConfig);

            mMediaPlayer.enableVideoRender(mConfig.isEnableVideoRender());
        }

        // Clearing the map lets a fresh configuration report every one-shot event again.
        mPlayEventMap.clear();
    }

    /**
     * Checks the main id first, then backup ids, grid cells and non-grid streams. Messages for any
     * of them are handled as belonging to this player, because the ids can change during a switch
     * or a grid pull.
     */
    private boolean isMyStreamId(final long streamId) {
        if (mStreamId == streamId) {
            return true;
        } else if (mBackupStreamIds.contains(streamId)) {
            YCLog.info(TAG, "backupstreams has id " + streamId);
            return true;
        } else if (mOBGridStreamIds.containsValue(streamId)) {
            return true;
        } else if (mNoneGridStreams.containsKey(streamId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps only backupStreamId and drops every other backup. The element is unboxed for the
     * comparison, so values are compared rather than object identity. For example, {5, 7} with 7
     * kept becomes {7}. If the id is not in the set, the set ends up empty.
     */
    private void removeAllBackupStream(long backupStreamId) {
        Iterator<Long> iter = mBackupStreamIds.iterator();
        while (iter.hasNext()) {
            Long temp = iter.next();
            if (temp != backupStreamId) {
                iter.remove();
            }
        }
        YCLog.info(TAG, "removeAllBackupStream target stream " + mStreamId + " has " + mBackupStreamIds.size() + " backupstreams");
    }

    /**
     * Splits a comma-separated list by cutting the text before each comma. "a,b,c" gives [a, b,
     * c], a trailing comma as in "a," gives [a], and an empty string gives []. When a comma is
     * found at index 0, the rest of the text is added as one item and the loop stops, so ",a"
     * gives [",a"].
     */
    private List<String> stringToList(String flvIpList) {
        List<String> results = new ArrayList<>();
        while (flvIpList.length() > 0) {
            int index = flvIpList.indexOf(",");
            if (index <= 0) {
                results.add(flvIpList);
                break;
            }
            String result = flvIpList.substring(0, index);
            results.add(result);
            flvIpList = flvIpList.substring(index + 1, flvIpList.length());
        }
        return results;
    }

    @Override
    public void addVideoView(Context context, HYMVideoLayout videoLayout) {
        YCLog.info(TAG, "addVideoView streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.addVideoLayout(context, videoLayout);
        }
    }

    /**
     * Tying the two streams needs both ids to be live, so the request is sent only while this
     * player is started. Otherwise the call only logs.
     */
    @Override
    public void bindAudioStream(HYLivePlayer livePlayer) {
        YCLog.info(TAG, "bindAudioStream isStart:" + mIsStart.get() + " streamId:" + mStreamId
                + " livePlayer:" + livePlayer + " audioStreamId:" + livePlayer.getStreamId() + mDescription);
        if (mIsStart.get()) {
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCTieAVStream(mStreamId, livePlayer.getStreamId())
            );
        }
    }

    @Override
    public HYLivePlayerConfig getConfig() {
        return mConfig;
    }

    @Override
    public HYConstant.PlayerType getPlayerType() {
        return HYConstant.PlayerType.OB_PLAYER;
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener onScreenshotListener) {
        YCLog.info(TAG, "getScreenshot streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.getScreenshot(onScreenshotListener);
        }
    }

    @Override
    public long getSpeakerId() {
        return mSpeakerId;
    }

    @Override
    public long getStreamId() {
        return mStreamId;
    }

    @Override
    public String getStreamName() {
        return mStreamName;
    }

    /**
     * The resolution entry packs width in the high 16 bits and height in the low 16 bits. For a
     * packed 0x07800438, height is 0x0438, which is 1080.
     */
    @Override
    public int getVideoHeight() {
        if (null == mMetaDatas) {
            return 0;
        } else {
            // The lookup key is cast to byte, so it is boxed as Byte like the map's keys.
            if (mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null) {
                return mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) & 0xFFFF;
            }
            return 0;
        }
    }

    @Override
    public long getVideoRenderPts() {
        // A stream id of 0 means no stream has been set up yet, so no timestamp is asked for.
        if (mStreamId == 0) {
            YCLog.error(TAG, "getVideoRenderPts with invalid streamId, " + mDescription);
            return 0;
        }

        // With hardware decoding the player holds the render timestamp. Otherwise the engine is
        // asked for it by stream id.
        if (mInitParam.enableHardwareDecoder && null != mMediaPlayer) {
            return mMediaPlayer.getRendrPTS();
        } else {
            return mMedia.getVideoRenderPts(mStreamId);
        }
    }

    @Override
    public int getVideoWidth() {
        if (null == mMetaDatas) {
            return 0;
        } else {
            if (mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null) {
                // Shift binds tighter than &, so this is (value >> 16) & 0xFFFF. For 0x07800438
                // that gives 0x0780, which is 1920.
                return mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) >> 16 & 0xFFFF;
            }
            return 0;
        }
    }

    @Override
    public void handle(Message msg) {
        switch (msg.what) {
            case YCMessage.MsgType.onSwitchStreamResult: {
                YCMessage.SwitchStreamResult result = (YCMessage.SwitchStreamResult) msg.obj;
                // Only results for the current main stream are used. Results for other players'
                // switches are ignored.
                if (mStreamId == result.targetStreamId) {
                    YCLog.info(TAG, "onSwitchStreamResult: targetStreamId: "
                            + result.targetStreamId + " backupStreamId "
                            + result.backupStreamId + " result "
                            + result.result + " errCode " + result.errCode
                            + " autoRate " + result.autoBitrate);

                    boolean bAuto = false;
                    if (result.autoBitrate == 1) {
                        bAuto = true;
                    }

                    // On a successful auto-bitrate switch, the line, map, IP list, codec and
                    // bitrate (scaled down by 1000) from the engine are copied into mConfig. A
                    // later init or switch then starts from the stream that is actually playing.
                    if (result.result && bAuto && mConfig != null) {
                        mConfig.setCoderate(result.currentBitrate / 1000);
                        mConfig.setLineId(result.lineId);
                        mConfig.setMap(result.p2pMap);
                        List<String> strArray = stringToList(result.flvIpList);
                        mConfig.setIpList(strArray);
                        // Codec 0 maps to H264 and 1 to H265. Any other value leaves the
                        // configured codec unchanged.
                        switch (result.codecType) {
                            case 0:
                                mConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
                                break;
                            case 1:
                                mConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265);
                                break;
                            default:
                                break;
                        }
                    }

                    // After a success only the chosen backup stays, so isMyStreamId stops matching
                    // the other candidates.
                    if (result.result) {
                        removeAllBackupStream(result.backupStreamId);
                    }

                    if (mPlayListener != null) {
                        // The error code is converted with valueOf, and the bitrate is scaled down
                        // by 1000 to match what the caller configured.
                        mPlayListener.onSwitchStreamResult(this, result.result, YCMessage.SwitchStreamResult.ErrorCode.valueOf(result.errCode), bAuto, result.currentBitrate / 1000);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onStartAutoBitrateSwitch: {
                YCMessage.OnStartAutoBitrateSwitch obj = (YCMessage.OnStartAutoBitrateSwitch) msg.obj;
                if (mStreamId == obj.targetStreamId) {
                    // The engine chose a backup stream by itself. Registering it here lets that
                    // stream's later events pass isMyStreamId.
                    addBackupStreamId(obj.backupStreamId);
                    YCLog.info(TAG, "onStartAutoStreamSwitch: targetStreamId: "
                            + obj.targetStreamId + " backupStreamId "
                            + obj.backupStreamId + " formerRate "
                            + obj.formerBitrate + " curRate "
                            + obj.currentBitrate);

                    if (mPlayListener != null) {
                        mPlayListener.onStartAutoStreamSwitch(this, obj.formerBitrate / 1000, obj.currentBitrate / 1000);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onPullOBGridStream: {
                YCMessage.PullOBGridStreamResult result = (YCMessage.PullOBGridStreamResult) msg.obj;
                YCLog.info(TAG, "onPullOBGridStream id:" + result.streamId + ", mStreamId:" + mStreamId + ", playerId:" + result.playerId);
                // Grid pulls are matched by player id, which is the main stream id, because
                // result.streamId is the new cell's own id.
                if (null != result && mStreamId == result.playerId) {
                    if (result.type == YCMessage.OBStreamType.ST_GridStream) {
                        // The flat index uses the configured column count, so mConfig must be set
                        // before grid streams arrive. For example, row 2 and column 0 with 4
                        // columns give key 8.
                        mOBGridStreamIds.put(result.rowIdx * mConfig.getColumns() + result.columnIdx, result.streamId);
                        // With hardware decoding each pulled stream, grid or not, also gets its
                        // own data source in the player, grouped under the app id.
                        if (mInitParam.enableHardwareDecoder && null != mMediaPlayer) {
                            HYMDataSource dataSource = new HYMDataSource(result.streamId);
                            dataSource.setGroupId(HYMedia.getInstance().getAppId());
                            mMediaPlayer.addOBDataSource(dataSource);
                        }
                    } else {
                        // Streams of any other type are remembered by id. This makes them match
                        // isMyStreamId and lets setMute and the background lookup find them.
                        mNoneGridStreams.put(result.streamId, result.type);
                        YCLog.info(TAG, "onPullOBGridStream backstream id:" + result.streamId + ", mStreamId:" + mStreamId + ", playerId:" + result.playerId + ",type:" + result.type.value());
                        if (mInitParam.enableHardwareDecoder && null != mMediaPlayer) {
                            HYMDataSource dataSource = new HYMDataSource(result.streamId);
                            dataSource.setGroupId(HYMedia.getInstance().getAppId());
                            mMediaPlayer.addOBDataSource(dataSource);
                        }
                    }
                }
            }
            break;
            case YCMessage.MsgType.onCloseOBGridStream: {
                YCMessage.CloseOBGridStreamResult result = (YCMessage.CloseOBGridStreamResult) msg.obj;
                YCLog.info(TAG, "onCloseOBGridStream id:" + result.streamId);
                if (null != result && mStreamId == result.playerId) {
                    // getGridIndex returns 0 for non-grid streams, so the grid map is touched
                    // only when the stream is on the grid.
                    if (mOBGridStreamIds.containsValue(result.streamId)) {
                        mOBGridStreamIds.remove(getGridIndex(result.streamId));
                    }
                    // Removing from the non-grid map is harmless when the stream was a grid cell,
                    // because remove on a missing key does nothing.
                    mNoneGridStreams.remove(result.streamId);
                    if (mInitParam.enableHardwareDecoder && null != mMediaPlayer) {
                        mMediaPlayer.removeOBDataSource(result.streamId);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVideoLinkInfoNotity: {
                YCMessage.VideoLinkInfo obj = (YCMessage.VideoLinkInfo) msg.obj;
                // streamID has changed when switch stream
                if (isMyStreamId(obj.streamID)) {
                    // States outside the four cases keep the unknown type.
                    HYConstant.LivePlayerPlayEventType type = HYConstant.LivePlayerPlayEventType.PLAY_EVENT_UNKNOW;
                    switch (obj.state) {
                        case YCMessage.VideoLinkInfo.Connect:
                            type = HYConstant.LivePlayerPlayEventType.STREAM_LINK_CONNECT;
                            break;
                        case YCMessage.VideoLinkInfo.Connected:
                            type = HYConstant.LivePlayerPlayEventType.STREAM_LINK_CONNECTED;
                            break;
                        case YCMessage.VideoLinkInfo.Disconnected:
                            type = HYConstant.LivePlayerPlayEventType.STREAM_LINK_DISCONNECTED;
                            break;
                        case YCMessage.VideoLinkInfo.ServerReject:
                            type = HYConstant.LivePlayerPlayEventType.STREAM_LINK_SERVER_REJECT;
                            break;
                    }
                    // Only states up to 3 are sent to the listener. Any higher state is dropped
                    // here even though a type was chosen.
                    if (null != mPlayListener && obj.state <= 3) {
                        mPlayListener.onPlayEvent(this, type);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVideoStreamInfoNotify: {
                YCMessage.VideoStreamInfo obj = (YCMessage.VideoStreamInfo) msg.obj;
                // streamID has changed when switch stream
                if (isMyStreamId(obj.streamId)) {
                    switch (obj.state) {
                        case YCMessage.VideoStreamInfo.Arrive:
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE + mDescription);

                            // Metadata is stored before the data-source check, so width and height
                            // update even when no player data source exists.
                            mMetaDatas = obj.metaDatas;
                            // mDataSource exists only after startPlay or startMediaPlayer ran with
                            // a media player. Returning here exits handle() as a whole and skips
                            // the arrive event. It also guarantees that mMediaPlayer is non-null
                            // in the steps below.
                            if (null == mDataSource) {
                                return;
                            }

                            mDataSource.setGroupId(obj.userGroupId);
                            if (null != mPlayListener) {
                                if (!mPlayEventMap.containsKey(HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE)) {
                                    mPlayEventMap.put(HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE, 1);
                                    mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE);
                                    // On the first arrival the background stream, if one was
                                    // pulled, also gets a decoder buffer context.
                                    Long streamId = getNoneGridStreamIdFromType(YCMessage.OBStreamType.ST_BackgroundStream);
                                    if (streamId != 0) {
                                        mMediaPlayer.addOBDecoderBufferCtx(streamId);
                                    }
                                }
                            }
                            // Every arriving stream of this player gets a decoder buffer context,
                            // not just the first one.
                            mMediaPlayer.addOBDecoderBufferCtx(obj.streamId);
                            break;
                        case YCMessage.VideoStreamInfo.Start:
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START + mDescription);
                            if (null != mPlayListener) {
                                if (!mPlayEventMap.containsKey(HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START)) {
                                    mPlayEventMap.put(HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START, 1);
                                    mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START);

                                }
                            }
                            // Unlike the arrive case, a start adds the background stream's buffer
                            // context every time, and it checks mMediaPlayer because nothing
                            // earlier guarantees it here.
                            Long streamId = getNoneGridStreamIdFromType(YCMessage.OBStreamType.ST_BackgroundStream);
                            if (streamId != 0 && null != mMediaPlayer) {
                                mMediaPlayer.addOBDecoderBufferCtx(streamId);
                            }
                            break;
                        case YCMessage.VideoStreamInfo.Stop:

                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_STOP + mDescription);
                            if (null != mPlayListener) {
                                // Only the main stream's stop reaches the listener, and it clears
                                // the start key so the next start is reported. Stops of grid or
                                // backup streams are not reported.
                                if (obj.streamId == mStreamId) {
                                    mPlayEventMap.remove(HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START);
                                    mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_STOP);
                                }
                            }
                            // Metadata is cleared on a stop of any matching stream, so width and
                            // height fall back to 0.
                            mMetaDatas = null;
                            break;
                        default:
                            break;
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVideoRenderInfoNotify: {
                YCMessage.VideoRenderInfo obj = (YCMessage.VideoRenderInfo) msg.obj;
                // streamID has changed when switch stream
                if (isMyStreamId(obj.streamId)) {
                    switch (obj.state) {
                        case YCMessage.VideoRenderInfo.Stop:
                            // Same rule as the render callback: a stop is not reported while grid
                            // cells are open.
                            if (null != mPlayListener && mOBGridStreamIds.size() == 0) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVidoeCodeType: {
                YCMessage.CodeTypeInfo obj = (YCMessage.CodeTypeInfo) msg.obj;
                // Matched by the speaker uid learned from the audio start, not by stream id. The
                // codec type is reported once per init.
                if (mSpeakerId == obj.uid && null != mPlayListener) {
                    if (!mPlayEventMap.containsKey(HYConstant.LivePlayerPlayEventType.VIDEO_CODE_TYPE)) {
                        mPlayEventMap.put(HYConstant.LivePlayerPlayEventType.VIDEO_CODE_TYPE, 1);
                        mPlayListener.onVideoCodeType(obj.codeType);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onAudioSpeakerInfoNotity: {
                YCMessage.AudioSpeakerInfo audioInfo = (YCMessage.AudioSpeakerInfo) msg.obj;
                if (isMyStreamId(audioInfo.streamId)) {
                    switch (audioInfo.state) {
                        case YCMessage.AudioSpeakerInfo.Start:
                            // The speaker uid is recorded, and the stored mute state is sent
                            // again, so a mute set before audio arrived is applied to the main
                            // stream.
                            mSpeakerId = audioInfo.uid;
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(mStreamId, mMuteAudioStream ? 1 : 0));
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_ARRIVE + " streamId:" + mStreamId + mDescription);
                            if (null != mPlayListener) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_ARRIVE);
                            }
                            break;
                        case YCMessage.AudioSpeakerInfo.Stop:
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_STOP + " streamId:" + mStreamId + mDescription);
                            if (null != mPlayListener) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_STOP);
                            }
                            break;
                    }
                }
            }
            default:
                break;
            case YCMessage.MsgType.onAudioStreamVolume: {
                YCMessage.AudioVolumeInfo audioInfo = (YCMessage.AudioVolumeInfo) msg.obj;
                // Volume is forwarded for any of this player's streams, tagged with the speaker
                // uid from the message.
                if (isMyStreamId(audioInfo.streamId) && null != mPlayListener) {
                    mPlayListener.onAudioRenderVolume(audioInfo.uid, audioInfo.volume);
                }
            }
            break;
            case YCMessage.MsgType.onHYStreamDelayReport: {
                YCMessage.HYStreamDelay streamDelay = (YCMessage.HYStreamDelay) msg.obj;
                if (isMyStreamId(streamDelay.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onHYStreamDelayReport(streamDelay.notifys);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onDecodedAudioData: {
                YCMessage.DecodedAudioData obj = (YCMessage.DecodedAudioData) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onDecodedAudioData(obj.sampleRate, obj.channels, obj.bitsPerSample, obj.data);
                    }
                    // The decoded buffer is released after the listener returns, and only when the
                    // message belonged to this player.
                    obj.release();
                }
            }
            break;
            case YCMessage.MsgType.onDecodedVideoData: {
                YCMessage.DecodedVideoData obj = (YCMessage.DecodedVideoData) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onDecodedVideoData(obj);
                    }
                    // Same as the audio case: the frame is released right after the listener call.
                    obj.release();
                }
            }
            break;
            case YCMessage.MsgType.onVideoMetaInfoNotify: {
                YCMessage.VideoMetaInfo obj = (YCMessage.VideoMetaInfo) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onVideoMetaInfoNotify(obj.bitRate, obj.frameRate);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVideoDecodeSlowNotify: {
                YCMessage.VideoDecodeSlowInfo obj = (YCMessage.VideoDecodeSlowInfo) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onVideoDecodeSlowNotify(obj.bitRate, obj.frameRate, obj.decodeRate, obj.width, obj.height);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onSetVpListResult: {
                YCMessage.SetVpListResult obj = (YCMessage.SetVpListResult) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onSetVpListResult(obj.status, obj.streamName);
                    }
                    YCLog.info(TAG, "onSetVpListResult streamId:" + mStreamId + " streamName:" + obj.streamName + " status:" + obj.status + mDescription);
                }
            }
            break;
            case YCMessage.MsgType.onVideoStageTime: {
                YCMessage.VideoStageTime obj = (YCMessage.VideoStageTime) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onVideoStageTime(obj.videoStage, obj.timestamp);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVideoFrameLossNotify: {
                YCMessage.VideoFrameLossInfo obj = (YCMessage.VideoFrameLossInfo) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onVideoFrameLossNotify(obj.duration, obj.frameRate, obj.playCnt, obj.netLossCnt, obj.discardCnt, obj.rawFrameEmptyCnt);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVideoViewerStatInfo: {
                YCMessage.VideoViewerStatInfo viewerStatInfo = (YCMessage.VideoViewerStatInfo) msg.obj;
                if (isMyStreamId(viewerStatInfo.streamID)) {
                    if (null != mPlayListener) {
                        mPlayListener.onVideoViewerStat(viewerStatInfo.uid, viewerStatInfo.statMap, viewerStatInfo.streamMap, viewerStatInfo.streamName,
                                viewerStatInfo.streamHost, viewerStatInfo.mBitRate, viewerStatInfo.timeInterval, viewerStatInfo.streamUrl);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVideoP2PStatNotify: {
                YCMessage.VideoP2PStatInfo viewerStatInfo = (YCMessage.VideoP2PStatInfo) msg.obj;
                if (isMyStreamId(viewerStatInfo.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onVideoP2PStatInfo(viewerStatInfo.appId, viewerStatInfo.lineId, viewerStatInfo.codecType, viewerStatInfo.anchorId,
                                viewerStatInfo.retCode, viewerStatInfo.codeRate, viewerStatInfo.hardDecode,
                                viewerStatInfo.tsdbSumMap, viewerStatInfo.tsdbCntMap, viewerStatInfo.statMap, viewerStatInfo.tsdbMsgMap);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVideoNoHardDecode: {
                YCMessage.VideoNoHardDecodeInfo obj = (YCMessage.VideoNoHardDecodeInfo) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        // 2002: HEVC stream
                        if (obj.codecType == 2002) {
                            if (obj.hwHevcDecode) {
                                mPlayListener.onError(this, HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT);
                            } else {
                                mPlayListener.onError(this, HYConstant.LivePlayerError.SOFT_HEVC_DECODE_NOSUPPORT);
                            }
                        } else {
                            if (obj.hwDecode) {
                                mPlayListener.onError(this, HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT);
                            } else {
                                mPlayListener.onError(this, HYConstant.LivePlayerError.SOFT_DECODE_NOSUPPORT);
                            }
                        }
                    }
                }
            }
            break;
            case YCMessage.MsgType.onMixAudioVolume: {
                YCMessage.MixAudioVolume obj = (YCMessage.MixAudioVolume) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        mPlayListener.onMixAudioVolume(obj.mpUidsVolume);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onFlvOverHttpLinkStatus: {
                YCMessage.FlvOverHttpLinkStatus obj = (YCMessage.FlvOverHttpLinkStatus) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        // The FLV-over-HTTP link status is reported once until init clears the
                        // map.
                        if (!mPlayEventMap.containsKey(HYConstant.LivePlayerPlayEventType.FLV_OVER_HTTP_LINK)) {
                            mPlayEventMap.put(HYConstant.LivePlayerPlayEventType.FLV_OVER_HTTP_LINK, 1);
                            mPlayListener.onFlvOverHttpStatus(obj.publishId, obj.flvId, obj.status, obj.httpCode, obj.addr, obj.rtt);
                        }
                    }
                }
            }
            break;
            case YCMessage.MsgType.onNoVideoNotify: {
                YCMessage.NoVideoInfo obj = (YCMessage.NoVideoInfo) msg.obj;
                if (isMyStreamId(obj.streamId)) {
                    if (null != mPlayListener) {
                        // For a stream that is not on the grid this yields 0, the same as grid
                        // cell 0.
                        Integer key = getGridIndex(obj.streamId);
                        mPlayListener.onNoVideoInfo(key, obj.reason);
                        YCLog.info(TAG, "no video, streamId:" + mStreamId + " gridIndex:" + key + " reason:" + obj.reason);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onTransTimeInfo: {
                YCMessage.TransTimeInfo obj = (YCMessage.TransTimeInfo) msg.obj;
                // This message carries no stream id, so it is forwarded without the ownership
                // check.
                if (null != mPlayListener) {
                    mPlayListener.onTransTimeInfo(obj.frameId, obj.timeInfos);
                }
            }
            break;
            case YCMessage.MsgType.onNoAvailableVPInfo: {
                YCLog.info(TAG, "onNoAvailableVPInfo: " + mDescription);
            }
            break;
        }
    }

    @Override
    public boolean isPlaying() {
        return mIsStart.get();
    }

    /**
     * Pause and resume only log. Playback state and mIsStart stay unchanged.
     */
    @Override
    public void pause() {
        YCLog.info(TAG, "pause url:" + mPlayUrl + " state:" + mIsStart + " streamId:" + mStreamId + mDescription);
    }

    /**
     * Can be called more than once: only the first call stops playback, unregisters the handler,
     * frees the player and ends the thread. Unregistering before quitting stops new engine
     * messages from reaching a dead looper. Once the looper quits, pending posted tasks such as a
     * listener change are dropped.
     */
    @Override
    public void release() {
        YCLog.info(TAG, "release live player streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mIsRelease.get()) {
            return;
        }

        // The flag is set before stopPlay, so view and config calls made meanwhile already see the
        // player as released.
        mIsRelease.set(true);
        stopPlay();
        mMedia.removeMsgHandler(mMsgHandler);

        if (null != mMediaPlayer) {
            mMediaPlayer.release();
        }

        mHandleThread.quit();
    }

    @Override
    public void removeVideoView(HYMVideoLayout videoLayout) {
        YCLog.info(TAG, "removeVideoView streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.removeVideoLayout(videoLayout);
        }
    }

    @Override
    public void resume() {
        YCLog.info(TAG, "resume url:" + mPlayUrl + " state:" + mIsStart + " streamId:" + mStreamId + mDescription);
    }

    @Override
    public void setAppSysName(String appSysName) {
        mAppSysName = appSysName;
    }

    /**
     * Config can change only while stopped and not released. A call at any other time is logged
     * and ignored, which keeps a running stream from being re-keyed by init.
     */
    @Override
    public void setConfig(HYLivePlayerConfig config) {
        if (!mIsStart.get() && !mIsRelease.get()) {
            mConfig = config;
            YCLog.info(TAG, "setConfig: " + config + " streamId:" + mStreamId + mDescription);
            init();
        } else {
            YCLog.info(TAG, "setConfig: " + config + " streamId:" + mStreamId + " isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + mDescription);
        }
    }

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener onMonitorListener) {
        YCLog.info(TAG, "setMonitorListener listener:" + onMonitorListener + mDescription);
        if (null != mMediaPlayer) {
            mMediaPlayer.setMonitorListener(onMonitorListener);
        }
    }

    /**
     * Stores the flag, then sends it for every non-grid stream, but only once a main stream id
     * exists. If no non-grid streams were pulled, nothing is sent now, and the flag takes effect
     * later through startPlay or an audio speaker start.
     */
    @Override
    public void setMute(boolean isMute) {
        mMuteAudioStream = isMute;
        for (Map.Entry<Long, YCMessage.OBStreamType> entry : mNoneGridStreams.entrySet()) {
            Long audioStreamId = entry.getKey();
            YCLog.info(TAG, "setMute with StreamId: " + mStreamId + " audio StreamId: " + audioStreamId + " mSpeakerId: " + mSpeakerId + " mute: " + mMuteAudioStream + mDescription);
            if (mStreamId > 0) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(audioStreamId, mMuteAudioStream ? 1 : 0));
            }
        }
    }

    /**
     * Only the time is kept. isBegin is not used, and the value is sent the next time init runs.
     */
    @Override
    public void setOnUiBegin(boolean isBegin, long uiTime) {
        mUIBeginTime = uiTime;
    }

    /**
     * The listener is assigned on the handler thread, so it changes between messages and never in
     * the middle of one. Events already queued before this post still see the old listener.
     */
    @Override
    public void setPlayerListener(final HYLivePlayerListenerAdapter listener) {
        YCLog.info(TAG, "setPlayerListener listener:" + listener);
        mMsgHandler.post(new Runnable() {
            @Override
            public void run() {
                YCLog.info(TAG, "handle setPlayerListener listener:" + listener);
                mPlayListener = listener;
            }
        });
    }

    @Override
    public void setRotate(float x, float y, float z) {
        YCLog.info(TAG, "setRotate horizontalAngle:" + x + " verticalAngle:" + y + " angle:" + z + mDescription);
        if (null != mMediaPlayer) {
            mMediaPlayer.setRotate(x,y,z);
        }
    }

    @Override
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + mDescription);
        if (null != mMediaPlayer) {
            mMediaPlayer.setScale(scale);
        }
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener onSeiDataListener) {
        YCLog.info(TAG, "setSeiDataListener listener:" + onSeiDataListener + mDescription);
        if (null != mMediaPlayer) {
            mMediaPlayer.setSeiDataListener(onSeiDataListener);
        }
    }

    @Override
    public void setSid(long sid) {
        mSid = sid;
    }

    @Override
    public void setStreamId(long streamId) {
        mStreamId = streamId;
    }

    @Override
    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    @Override
    public void setUseAsteroid(boolean use) {
        YCLog.info(TAG, "setUseAsteroid:" + use + mDescription);
        if (null != mMediaPlayer) {
            mMediaPlayer.setUseAsteroid(use);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean double_screen) {
        YCLog.info(TAG, "setUseDoubleScreen:" + double_screen + mDescription);
        if (null != mMediaPlayer) {
            mMediaPlayer.setUseDoubleScreen(double_screen);
        }
    }

    @Override
    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener onVideoFormatListener) {
        YCLog.info(TAG, "setVideoFormatListener listener:" + onVideoFormatListener + mDescription);
        if (null != mMediaPlayer) {
            mMediaPlayer.setVideoFormatListener(onVideoFormatListener);
        }
    }

    @Override
    public void setVideoScaleMode(HYMVideoLayout videoLayout, HYConstant.ScaleMode scaleMode) {
        YCLog.info(TAG, "setVideoScaleMode layout:" + videoLayout + " mode:" + scaleMode + " streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.setVideoScaleMode(videoLayout, scaleMode);
        }
    }

    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener onVideoSizeListener) {
        YCLog.info(TAG, "setVideoSizeListener listener:" + onVideoSizeListener + mDescription);
        if (null != mMediaPlayer) {
            mMediaPlayer.setVideoSizeListener(onVideoSizeListener);
        }
    }

    /**
     * Points the player at the current main stream id and starts it. mStreamId must already be
     * set, as startPlayLinkMic does just before calling this.
     */
    @Override
    public void startMediaPlayer() {
        if (null != mMediaPlayer) {
            mDataSource = new HYMDataSource(mStreamId);
            mDataSource.setGroupId(HYMedia.getInstance().getAppId());

            mMediaPlayer.setDataSource(mDataSource);
            mMediaPlayer.start();
        }
    }

    /**
     * mConfig must be set, since the first line reads it. A second start while running, or any
     * start after release, only logs an error.
     */
    @Override
    public void startPlay(String url, HYConstant.PULL_STREAM_REASON pull_stream_reason) {
        YCLog.info(TAG, "startPlay url: " + url + " streamType:" + mConfig.getStreamType() + " streamId:" + mStreamId + mDescription);
        if (mIsStart.get() || mIsRelease.get()) {
            YCLog.error(TAG, "startPlay url isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + mDescription);
            return;
        }

        // The player is started before the engine request, so its data source exists when the
        // first stream-arrive message comes in.
        mPlayUrl = url;
        if (null != mMediaPlayer) {
            mDataSource = new HYMDataSource(mStreamId);
            mDataSource.setGroupId(HYMedia.getInstance().getAppId());

            mMediaPlayer.setDataSource(mDataSource);
            mMediaPlayer.start();
        }

        // When the config has a map, the mute tag is written into that same map object, so it
        // stays in mConfig afterwards.
        Map<String, String> userConfig = mConfig.getMap();
        if (null == userConfig) {
            userConfig = new HashMap<>();
        }

        userConfig.put(tagMute, mMuteAudioStream ? "1" : "0");

        mConfig.getAutoBitrate();
        YCLog.info(TAG, "startPlay  streamId:" + mStreamId);
        // The start request carries the grid layout (rows, columns, cell size), the line, the IP
        // list and the last transform values. All of them come from mConfig and the fields at the
        // time of the call.
        mMedia.requestMethod(new YCMediaRequest.YCStartOBStream(mStreamId, mConfig.getIpList(), mConfig.getAnchorUid(),
                mConfig.getCoderate(), mConfig.getColumns(), mConfig.getGridHeight(), mConfig.getGridWidth(), mConfig.getLineId(),
                userConfig, mConfig.getRows(), mStreamType.getType(), mPlayUrl, initialX, initialY, initialScale));
        // The started flag is set only after the request is sent. From then on setConfig is
        // refused and stopPlay will act.
        updatePlayFlag(true);

        // If the base class holds a heartbeat report, it is applied again now that the stream
        // exists.
        if (mHeartBeatReport != null) {
            setSdkHeartbeatReport(mHeartBeatReport);
        }
    }

    /**
     * 起播(连麦流使用）
     *
     * @param streamName 播放的流名
     * @param type       连麦类型
     * @param appSysName 应用系统名，为 null 时使用空串
     */
    @Override
    public void startPlayLinkMic(String streamName, HYConstant.LINK_MIC_TYPE type, String appSysName) {
        // The stream id and per-stream settings are applied before the already-started check. A
        // repeated call therefore still overwrites mStreamId and resends settings, and only the
        // start itself is skipped.
        mStreamId = HYMedia.getInstance().generateStreamId(streamName, 0);
        Map<Integer, Integer> userData = new HashMap<>();
        userData.put(0, mConfig.getLoginModel());
        userData.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
        userData.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        userData.put(128, mInitParam.enableVRMode ? 1 : 0);
        if(mInitParam.enableVRMode && mInitParam.vrStyle != null) {
            userData.put(129, mInitParam.vrStyle.getValue());
        }
        userData.put(1501, mConfig.isForceIpv6() ? 1 : 0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, userData, mStreamId));

        YCLog.info(TAG, "startPlayLinkMic streamName: " + streamName + " LINK_MIC_TYPE: " + type
                + " streamId:" + mStreamId + " Description:" + mDescription);
        if (mIsStart.get()) {
            YCLog.info(TAG, "startPlayLinkMic already start streamId:" + mStreamId + " Description:" + mDescription);
            return;
        }

        // The player is started on the new id before the engine request, as in startPlay.
        startMediaPlayer();
        mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE;
        mStreamName = streamName;
        mType = type;
        Map<String, Long> streamMap = new HashMap<>();
        streamMap.put(mStreamName, mStreamId);
        mAppSysName = appSysName;
        if (null == mAppSysName) {
            mAppSysName = "";
        }

        // H264 is sent as 0, and every other codec, including none, as 1. The bitrate is scaled up
        // by 1000.
        int codeType = mConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264 ? 0 : 1;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartHuyaStream(mSid, streamMap, type.getValue(),
                mConfig.getCoderate() * 1000, mConfig.getClientType(), mAppSysName, codeType));
        updatePlayFlag(true);
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay url:" + mPlayUrl + " state:" + mIsStart + " mStreamType:" + mStreamType + " mStreamId:" + mStreamId + mDescription);
        // Does nothing unless started. The flag is cleared before the requests, so a second call
        // right after returns at once.
        if (mIsStart.get()) {
            updatePlayFlag(false);
            // OB streams close with one request by id. Private streams stop the video subscription
            // and then leave the stream by id and name.
            if (!mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
                mMedia.requestMethod(new YCMediaRequest.YCStopOBStream(mStreamId));
            } else if (mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
                HYMedia.getInstance().requestMethod(
                        new YCMediaRequest.YCStopSubscribeVideo(HYMedia.getInstance().getAppId(), mStreamId));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveStream(HYMedia.getInstance().getAppId(), mStreamId, mStreamName));
            }
            if (null != mMediaPlayer) {
                mMediaPlayer.stop();
            }
        }
    }

    /**
     * Asks the engine to move from the main stream to a new backup stream derived from the config.
     * It returns the backup id, or 0 when no main stream exists. A non-null config replaces
     * mConfig first, so the new id comes from the new settings.
     */
    public long switchStream(String url, HYLivePlayerConfig config) {
        if (0 == mStreamId) {
            YCLog.info(TAG, "switchStream failed by mStreamId is zero");
            return 0;
        }
        if (config != null) {
            mConfig = config;
        }

        Map<String, String> userConfig = mConfig.getMap();
        if (null == userConfig) {
            userConfig = new HashMap<>();
        }

        // The bitrate is scaled up by 1000 both for deriving the id and for the request, the same
        // as in init.
        long backupStreamId = HYMedia.getInstance()
                .getStreamID(mConfig.getStreamType().getType(), mConfig.getAnchorUid(), mConfig.getCoderate() * 1000, userConfig);
        int autoBitrate = mConfig.getAutoBitrate() ? 1 : 0;
        mMedia.requestMethod(new YCMediaRequest.YCSwitchStream(backupStreamId, mStreamId, mConfig.getLineId(),
                mConfig.getCoderate() * 1000, url, mConfig.getIpList(), userConfig, autoBitrate, HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM));
        // The backup is registered after the request. The later switch result trims the set down
        // to the stream that won.
        addBackupStreamId(backupStreamId);
        return backupStreamId;
    }

    /**
     * Sends the new position and scale for the running stream and stores them, so the next
     * startPlay begins with the same transform.
     */
    @Override
    public void transformOBPlayer(float x,float y,float scale){
        YCLog.info(TAG, "transformOBPlayer,  x: " + x + " y: " + y + " scale: " + scale);
        initialX = x;
        initialY = y;
        initialScale = scale;
        mMedia.requestMethod(new YCMediaRequest.YCTransformOBStream(mStreamId, x, y, scale));
    }

    /**
     * The token goes out under one numeric engine key, scoped to the app id and the main stream
     * id.
     */
    @Override
    public void updateP2PToken(String newToken) {
        Map<Integer, String> userConfig = new HashMap<>();
        userConfig.put(220, newToken);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetP2PConfigs(mAppId, mStreamId, userConfig));
    }

    @Override
    public void updateAllStreamParamsInAutoBitrate(Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> params) {
        // Both a missing stream and a null map end here. The log text mentions only the stream id.
        if (0 == mStreamId || null == params) {
            YCLog.info(TAG, "updateAllStreamParamsInAutoBitrate failed by mStreamId is zero");
            return;
        }
        mMedia.requestMethod(new YCMediaRequest.YCUpdateAutoBitrateStreams(mStreamId, params));
    }

    /**
     * The only place where mIsStart changes. Start and stop paths go through it.
     */
    @Override
    public void updatePlayFlag(boolean isStart) {
        mIsStart.set(isStart);
    }

    /**
     * Settings for one candidate stream of automatic bitrate switching. Its defaults are an FLV
     * stream with no codec chosen, and both lists start as null.
     */
    public static class HyAutoBitrateStreamParam {
        public int lineId;
        public String playUrl;
        public List<String> flvIpList = null;
        public Map<String, String> p2pMap = null;
        public int codeRate;
        public HYConstant.STREAM_MODE_TYPE streamType = HYConstant.STREAM_MODE_TYPE.FLV_STREAM;
        public HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
    }
}
