/*
 * Connects a live room fragment to a LiveRoomHelper and forwards the fragment's lifecycle to it.
 * The helper is registered on the Ark event bus from onResume to onPause, so onLivingStateChanged
 * only fires while the page is resumed. onCreateView supplies the callbacks that decide what
 * happens when the stream stops. The static report method builds the pageview event used when the
 * live room is launched.
 */
package com.dallevex.nftv.dlna.live.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.live.LiveEvent;
import app.core.LivingRoomState;
import com.dallevex.nftv.live.room.ILiveRoomFragment;
import com.dallevex.nftv.live.room.LiveRoomHelper;
import com.dallevex.nftv.live.status.GameAlertHelper;
import com.dallevex.nftv.live.status.LivingStatus;
import com.dallevex.nftv.report.api.Report;
import com.duowan.base.widget.TvToast;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class DLNALiveHelper {

    private final ILiveRoomFragment mFragment;
    private final LiveRoomHelper mHelper;

    DLNALiveHelper(ILiveRoomFragment fragment) {
        mFragment = fragment;
        mHelper = new LiveRoomHelper(fragment, false);
    }

    public void onCreate(Bundle savedInstanceState) {
        mHelper.restoreIntent(savedInstanceState);
    }

    void onCreateView(FrameLayout rootView){
        FrameLayout mediaLoadingArea = (FrameLayout) rootView.findViewById(R.id.media_loading_area);
        mHelper.onCreateView(mediaLoadingArea,new GameAlertHelper.IInteractProvider() {
            @Override
            public void notifyLiveStopped(boolean isNotLiving) {
                // When the stream is over, the page shows the end hint and leaves the room;
                // otherwise it only shows the not-living hint and stays.
                if(isNotLiving) {
                    TvToast.text(R.string.dlna_live_end_hint);

                    // 如果不是直播状态, 关闭DLNA播放页面.
                    mFragment.exitRoom();

                } else {
                    TvToast.text(R.string.dlna_live_not_living);
                }

            }

            @Override
            public View createView(Context ctx) {
                // Inflated without a parent, so the caller attaches it.
                return LayoutInflater.from(ctx).inflate(R.layout.view_not_live, null);
            }

            @Override
            public boolean sourceNftv() {
                return false;
            }
        });

    }

    Intent getIntent(){
        return mHelper.getIntent();
    }

    void onResume(){
        ArkUtils.register(this);
        mHelper.onPageResume();
    }

    void onPause(){
        // Pausing unregisters from the bus and tears the page down through destroyPage. onResume
        // reverses both through register and onPageResume.
        ArkUtils.unregister(this);
        mHelper.destroyPage();
    }

    void onDestroy(){
        mHelper.release();
    }

    boolean currentIsLiveEndStatus(){
        return mHelper.currentIsLiveEndStatus();
    }

    /**
     * Runs on a background thread; only Video_Start schedules the popup check, and other states
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLivingStateChanged(LivingRoomState livingStatus) {
        if (livingStatus.livingStatus == LivingStatus.Video_Start) {
            mHelper.schedulePopupCheck();
        }

    }

    void activateChannelPage(boolean isOpen){
        mHelper.tryActivateChannelPage(isOpen);
    }

    public static void report(String ref,long uid,String traceId) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);
        // An empty ref takes ref and category from ReportSource; a given ref is sent without a
        // category.
        if(FP.empty(ref)) {
            jsonObject.addProperty("ref", ReportSource.sFromPage);
            jsonObject.addProperty("category", ReportSource.sCategory);
        } else {
            jsonObject.addProperty("ref", ref);
        }

        jsonObject.addProperty("curpage", "投屏直播间");
        jsonObject.addProperty("traceid",traceId);

        KLog.info("DLNALiveRoomFragment","=====report:dlna, pid=%s=======", uid);
        Report.event("pageview/live", jsonObject);
    }
}
