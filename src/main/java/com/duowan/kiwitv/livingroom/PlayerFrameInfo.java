/*
 * Shows a diagnostics panel for the player: the server player config list, the user's chosen
 * player and decode mode, the player and decode model in use, a video load-time breakdown, whether
 * stream info came from a list, and P2P statistics. Player fields refresh when the panel becomes
 * visible, on each player loading event and through updateInfoData. Load times and the P2P on/off
 * label come from bus events on the main thread. SDK stat messages reach a background handler that
 * is attached to the media proxy only while the panel is visible, and are passed to the main
 * thread before any view is touched. Both stat callbacks write the same running P2P fields and
 * render them with one shared format string, so each callback's text also carries the other's
 * latest values.
 */
package com.duowan.kiwitv.livingroom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.app.BaseFragment;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.duowan.biz.report.monitor.collector.VideoLoadColloctor;
import com.duowan.biz.report.monitor.collector.VideoQualityCollector;
import com.duowan.kiwitv.playercontainer.AbsPlayer;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.player.TVHelper;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.YCMessage;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.List;

public class PlayerFrameInfo extends BaseFragment {

    private static final String TAG = PlayerFrameInfo.class.getSimpleName();

    private TextView mServerTv;
    private TextView mUserSelectedPlayer;
    private TextView mUserSelectedDecode;
    private TextView mSelectedPlayer;
    private TextView mselectedDecode;
    private TextView mVideoLoadTime;
    private TextView mStreamText;
    private TextView mUseP2p;
    private TextView mP2pStat;
    private JsonObject mVideoLoadTimeDetail;

    /**
     * The handler runs on its own thread from ThreadUtils and only gets messages after
     * onVisibleToUser adds it to the media proxy. It returns true for every message, so ids other
     * than the two handled are consumed without any action.
     */
    private final Handler mFrameInfoHandler = ThreadUtils.newThreadHandler(TAG, new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // SDK message ids: 123 viewer stat info, 117 P2P stat info
            switch (msg.what) {
                case 123:
                    onVideoViewerStatInfo((YCMessage.VideoViewerStatInfo) msg.obj);
                    break;
                case 117:
                    onVideoP2PStat((YCMessage.VideoP2PStatInfo) msg.obj);
                    break;
            }
            return true;
        }
    });

    /**
     * A separate subscriber object, registered and unregistered together with the fragment, so
     * these two event handlers and the fragment's own onChangePlayer all receive bus events.
     */
    private Object mNotifier = new Object() {
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onChangeP2pMode(VideoQualityCollector.ChangeP2pMode event){
            updateUseP2p();
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public final void onMultiLineUpdate(VideoLoadColloctor.VideoLoadTimeDetail detail){
            // Keeps the latest timing JSON for updateVideoLoadTime to read; if the event carries a
            // null detail, the load-time view is hidden.
            mVideoLoadTimeDetail = detail.mTimeDetail;
            updateVideoLoadTime();
        }
    };

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_info_fragment, container, false);
        mServerTv = (TextView) view.findViewById(R.id.server_config);
        mUserSelectedPlayer = (TextView) view.findViewById(R.id.user_selected_player);
        mUserSelectedDecode = (TextView) view.findViewById(R.id.user_selected_decode);
        mSelectedPlayer = (TextView) view.findViewById(R.id.seleced_player);
        mselectedDecode = (TextView) view.findViewById(R.id.seleced_decode);
        mVideoLoadTime = (TextView) view.findViewById(R.id.video_load_time);
        mStreamText = (TextView) view.findViewById(R.id.tv_stream_tips);
        mUseP2p = (TextView) view.findViewById(R.id.tv_use_p2p);
        mP2pStat = (TextView) view.findViewById(R.id.tv_p2p_status);
        // Sets the P2P label and status visibility as soon as the views exist, before any
        // ChangeP2pMode event has arrived.
        updateUseP2p();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both the fragment and mNotifier stay subscribed until onDestroy, so updates keep
        // arriving while the panel is hidden.
        ArkUtils.register(this);
        ArkUtils.register(mNotifier);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        ArkUtils.unregister(mNotifier);
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();

        MediaVideoProxy ve = MediaVideoProxy.getInstance();
        if (ve != null) {
            // Queued messages and posted callbacks are dropped before detaching, so no stat queued
            // before hiding is handled afterwards.
            mFrameInfoHandler.removeCallbacksAndMessages(null);
            ve.removeMsgHandler(mFrameInfoHandler);
        } else {
            KLog.error(TAG, "get null media video interface");
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // A failure to attach is only logged. updatePlayerInfo still runs, so the config fields
        // refresh even when no SDK stats will arrive.
        try {
            MediaVideoProxy ve = MediaVideoProxy.getInstance();
            if (ve != null) {
                ve.addMsgHandler(mFrameInfoHandler);
            } else {
                KLog.error(TAG, "get null media video interface");
            }
        } catch (Exception e){
            KLog.error(TAG, "");
        }
        updatePlayerInfo();
    }

    private static final String SEPARATOR = ",";

    private void updatePlayerInfo() {

        // Each value is followed by a comma, so a list of 1.0 and 2.0 shows "1.0,2.0," and an
        // empty list shows empty text.
        List<Double> serverPlayerConfig = ServiceCenter.getService(IDynamicConfigModule.class).getTVPlayerConfigFromServer();
        StringBuilder serverConfigStr = new StringBuilder();
        for (double value : serverPlayerConfig) {
            serverConfigStr.append(value).append(SEPARATOR);
        }
        KLog.info(TAG, "serverConfigStr" + serverConfigStr.toString());

        mServerTv.setText(serverConfigStr);
        mUserSelectedPlayer.setText(PreferenceUtils.getUserChoosePlayerType());
        mUserSelectedDecode.setText(PreferenceUtils.getDecodeMode());
        mSelectedPlayer.setText(TVHelper.getCurrentOption().getPlayerName());
        mselectedDecode.setText(String.valueOf(TVHelper.getCurrentOption().getDecodeModel()));

    }

    /**
     * Each AbsPlayer.StateLoading event posted on the bus refreshes the player and decode fields
     * on the main thread.
     */
    @Subscribe (threadMode = ThreadMode.MainThread)
    public void onChangePlayer(AbsPlayer.StateLoading stateLoading) {
        updatePlayerInfo();
    }

    /**
     * Builds one line from the timing JSON. Each part appears only when its keys are present, and
     * parts are joined by a full-width comma. Parts other than the total are differences of two
     * values read with getAsInt. For example, getLivingInfoBegin 100 and getLivingInfoEnd 340 give
     * a line part of 240ms. The stream-from-list label at the end is set whether or not a detail
     * exists.
     */
    private void updateVideoLoadTime() {
        if (mVideoLoadTimeDetail == null) {
            mVideoLoadTime.setVisibility(View.GONE);
        } else {
            mVideoLoadTime.setVisibility(View.VISIBLE);
            StringBuilder loadingDetail = new StringBuilder();
            JsonElement endTime = mVideoLoadTimeDetail.get("renderEnd");
            if (endTime != null){
                // renderEnd is shown unchanged as the total time, while the later parts subtract
                // one key from another.
                loadingDetail.append(String.format("秒开总时间：%sms", endTime.getAsString()));
                loadingDetail.append("，");
            }
            JsonElement lineStart = mVideoLoadTimeDetail.get("getLivingInfoBegin");
            JsonElement lineEnd = mVideoLoadTimeDetail.get("getLivingInfoEnd");
            if (lineEnd != null && lineStart != null) {
                loadingDetail.append(String.format("获取线路：%dms", lineEnd.getAsInt() - lineStart.getAsInt()));
                loadingDetail.append("，");
            }

            JsonElement uiCreated = mVideoLoadTimeDetail.get("uiBeginToEndTime");
            if (uiCreated != null){
                loadingDetail.append(String.format("UI创建：%sms", uiCreated.getAsString()));
                loadingDetail.append("，");
            }

            //从开始拉流，到第一个I帧到来时间
            JsonElement livingInfoGot = mVideoLoadTimeDetail.get("pullStreamStart");
            JsonElement  flvFirstIFrameCome = mVideoLoadTimeDetail.get("flvRecvFristIFrame");

            if (livingInfoGot!= null && flvFirstIFrameCome != null){
                // Pull time runs from pullStreamStart to flvRecvFristIFrame: 400 and 900 give
                // 500ms.
                loadingDetail.append(String.format("拉流：%dms", flvFirstIFrameCome.getAsInt() - livingInfoGot.getAsInt()));
                loadingDetail.append("，");
            }

            //从第一个i帧到来，到渲染结束
            JsonElement flvFirstIFrameCome1 = mVideoLoadTimeDetail.get("flvRecvFristIFrame");
            JsonElement firstFrame = mVideoLoadTimeDetail.get("renderEnd");

            if (flvFirstIFrameCome1!= null && firstFrame != null){
                // Render time runs from the first I-frame to renderEnd: 900 and 1200 give 300ms.
                // This is the last part, so no separator is added after it.
                loadingDetail.append(String.format("渲染：%dms", firstFrame.getAsInt() - flvFirstIFrameCome1.getAsInt()));
            }

            mVideoLoadTime.setText(loadingDetail.toString());
        }


        // Shows 是 (yes) or 否 (no) depending on isStreamInfoFromList.
        mStreamText.setText(ServiceRepository.instance().getService(IMultiLineModule.class).isStreamInfoFromList() ? "是" : "否");
    }

    /**
     * Public refresh for other code. It updates only the player and decode fields, not the
     * load-time or P2P text.
     */
    public void updateInfoData() {
        updatePlayerInfo();
    }

    private void updateUseP2p() {
        KLog.debug("usep2p", "updateUseP2p =" + GlobalVar.isP2P());
        // The frame_use_p2p string is formatted with the boolean. The stat line below it is
        // visible only while P2P is on.
        mUseP2p.setText(getString(R.string.frame_use_p2p, GlobalVar.isP2P()));
        if (GlobalVar.isP2P()) {
            mP2pStat.setVisibility(View.VISIBLE);
        } else {
            mP2pStat.setVisibility(View.GONE);
        }
    }

    /**
     * Running counters and rates shared by both stat callbacks. They are written only inside
     * runnables posted to the main thread and are never reset, so they build up over the
     * fragment's lifetime.
     */
    private long mDiscardCnt = 0;
    private long mNormalCnt = 0;
    private float mP2PSaveRate = 0;
    private float mDiscardCntRate =0;
    private float mP2pValidStreamSum = 0;
    private float mCdnTotalStreamSum = 0;
    private float mP2PSaveSumRate = 0;
    private float mCdnTotalPeerNodes = 0;
    private float mCdnTryPunchNum = 0;
    private float mCdnPunchFailNum = 0;
    private float mPunchSuccessRate = 0;
    private float mResendSliceTotal = 0;
    private float mResendSliceValid = 0;
    private float mResendSliceRate = 0;
    private float mResendSilceValidRate = 0;
    private float mSubstreamMaxDelay = 0;
    /**
     * The arguments must match the placeholder types in order. Counts are passed as long or int
     * for each %d and percentages as preformatted strings for each %s, because a float passed to
     * %d makes String.format throw.
     */
    String p2pStat = "P2P 20S节省率:%s,P2P总节省率:%s,P2P卡比:%s,P2P卡顿次数:%d,质量上报总次数:%d,当前打通节点数:%d,打洞成功率:%s,补片率:%s,补片有效率:%s,子流最大延迟:%d";

    /**
     * A report counts only while P2P is on and the bad-quality key is present, and each such
     * report adds one to either mDiscardCnt or mNormalCnt. No branch resets the text colour, so
     * once it turns red it stays red.
     */
    private void onVideoViewerStatInfo(final YCMessage.VideoViewerStatInfo info) {

        // update in main thread
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //卡顿相关
                if (info.statMap.containsKey(YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT) && GlobalVar.isP2P()) {
                    if (info.statMap.get(YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT).intValue() > 0) {
                        mDiscardCnt++;
                    } else {
                        mNormalCnt++;
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The denominator is at least one because one of the counters was just
                    // incremented. For example, 2 bad reports out of 40 give 5.00%, which is at or
                    // above 3.9, so the text turns red.
                    mDiscardCntRate = (float) mDiscardCnt / (float) (mDiscardCnt + mNormalCnt) * 100;
                    String stat = String.format(p2pStat, df.format(mP2PSaveRate) + "%", df.format(mP2PSaveSumRate) + "%", df.format(mDiscardCntRate) + "%",
                            (long) mDiscardCnt, (long) (mDiscardCnt + mNormalCnt),
                            (int) mCdnTotalPeerNodes, df.format(mPunchSuccessRate) + "%", df.format(mResendSliceRate) + "%",
                            df.format(mResendSilceValidRate) + "%", (int) mSubstreamMaxDelay);

                    mP2pStat.setText(stat);
                    // Either a stall rate of at least 3.9 percent or at least ten stalled reports
                    // is enough to switch the colour.
                    if (mDiscardCntRate >= 3.9 || mDiscardCnt >= 10) {
                        mP2pStat.setTextColor(BaseApp.gContext.getResources().getColor(com.yao.core.R.color.text_red));
                    }
                }
            }
        });
    }

    /**
     * Each report gives an interval save rate of valid/(valid+total)*100, so 300 and 700 give
     * 30.00%. The running sums give the overall save rate. If a key is missing, longValue throws;
     * the catch logs it, and the display keeps its previous values.
     */
    private void onVideoP2PStat(final YCMessage.VideoP2PStatInfo info) {
        // update in main thread
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // P2P节省CDN流量分析
                    final float p2pValidStream = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_P2P_VALID_STREAM_FLOW).longValue();
                    final float cdnTotalStream = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_TOTAL_STREAM_FLOW).longValue();
                    final float cdnTryPunchNum = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_TRY_PUNCH_NUM).longValue();
                    final float cdnPunchFailNum = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_PUNCH_FAIL_NUM).longValue();
                    final float resendSliceTotal = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_RESEND_SLICE_TOTAL_STREAM_FLOW).longValue();
                    final float resendSliceValid = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_RESEND_SLICE_VALID_STREAM_FLOW).longValue();

                    mSubstreamMaxDelay = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_SUBSTREAM_MAX_DELAY).longValue();
                    mCdnTotalPeerNodes = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_TOTAL_PEER_NODES).longValue();
                    DecimalFormat df = new DecimalFormat("0.00");

                    mP2PSaveRate = (float) p2pValidStream / (p2pValidStream + cdnTotalStream) * 100;
                    mP2pValidStreamSum += p2pValidStream;
                    mCdnTotalStreamSum += cdnTotalStream;
                    // This check and the ones below keep the previous rate when the denominator is
                    // zero instead of overwriting it.
                    if ((mP2pValidStreamSum + mCdnTotalStreamSum) > 0) {
                        mP2PSaveSumRate = (float) mP2pValidStreamSum / (mP2pValidStreamSum + mCdnTotalStreamSum) * 100;
                    }

                    mCdnTryPunchNum = cdnTryPunchNum;
                    mCdnPunchFailNum = cdnPunchFailNum;
                    if(mCdnTryPunchNum > 0){
                        // The punch success rate uses only this report's counts: 20 tries and 5
                        // failures give 75.00%.
                        mPunchSuccessRate = (mCdnTryPunchNum - mCdnPunchFailNum) / mCdnTryPunchNum * 100;
                    }

                    mResendSliceTotal += resendSliceTotal;
                    mResendSliceValid += resendSliceValid;
                    if(cdnTotalStream > 0){
                        // The resend rate compares this report's resend flow with its CDN flow.
                        // The valid rate below uses the running sums instead.
                        mResendSliceRate = resendSliceTotal / cdnTotalStream * 100;
                    }
                    if(mResendSliceTotal > 0){
                        mResendSilceValidRate = mResendSliceValid / mResendSliceTotal * 100;
                    }

                    String stat = String.format(p2pStat, df.format(mP2PSaveRate) + "%", df.format(mP2PSaveSumRate) + "%", df.format(mDiscardCntRate) + "%",
                            (long) mDiscardCnt, (long) (mDiscardCnt + mNormalCnt),
                            (int) mCdnTotalPeerNodes, df.format(mPunchSuccessRate) + "%", df.format(mResendSliceRate) + "%",
                            df.format(mResendSilceValidRate) + "%", (int) mSubstreamMaxDelay);

                    mP2pStat.setText(stat);
                    // The punch counts are cast to int to match their %d placeholders; the other
                    // values are floats for %f.
                    KLog.info(TAG, "p2pValidStream:%f,cdnTotalStream:%f,p2pRate:%f,p2pSumRate:%f,mCdnTryPunchNum:%d,mCdnPunchFailNum:%d,mResendSliceTotal:%f,mResendSliceValid:%f",
                            p2pValidStream, cdnTotalStream, mP2PSaveRate, mP2PSaveSumRate, (int)mCdnTryPunchNum, (int)mCdnPunchFailNum, mResendSliceTotal, mResendSliceValid);
                } catch (Exception e ){
                    KLog.error(TAG, e);
                }
            }
        });
    }


}
