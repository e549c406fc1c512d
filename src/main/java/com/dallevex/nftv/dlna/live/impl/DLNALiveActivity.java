/*
 * Hosts the cast live room as a single DLNALiveRoomFragment built from the launching Intent, and
 * offers entry points that start or retarget it. The static startFromDLNA and startFromNormal
 * methods build an Intent in startAction and launch the activity. While the activity is open,
 * restart, switchBarrage and switchBitrate forward changes to the fragment. Bitrate passes through
 * checkBitrate, which fills a missing value from the URL and stores it in GlobalVariable.
 */
package com.dallevex.nftv.dlna.live.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.DLNAActivity;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.DLNAUtil;
import com.dallevex.nftv.live.LiveRoomEntrance;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.room.api.live.ILiveRoomActivity;
import com.dallevex.nftv.ui.util.ActivityHelper;
import com.raldavex.number.NumberEx;

public class DLNALiveActivity extends DLNAActivity implements ILiveRoomActivity {

    private static final String TAG = "DLNALiveActivity";
    /**
     * Set only in setView. While it is null, restart and switchBitrate skip their fragment work,
     * and switchBarrage stores the setting instead.
     */
    private DLNALiveRoomFragment fragment = null;

    @Override
    protected String getFinishTag() {
        return TAG;
    }

    @Override
    protected View setView() {
        PUtil.setHardwareAcceleratedIfNeed(this, true);
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);

        // Without an Intent or a FragmentManager the fragment cannot be built, so the activity
        // finishes and returns no view.
        if (getIntent() == null) {
            finish();
            return null;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            finish();
            return null;
        }
        // The fragment replaces android.R.id.content under the same tag that buildLiveFragment
        // searches for, so a later build finds and removes it. commitAllowingStateLoss lets the
        // commit run even after state has been saved.
        fragment = buildLiveFragment(fragmentManager, getIntent());
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, "LivingRoomFragment")
                .commitAllowingStateLoss();
        return layout;
    }

    @Override
    protected void initData() {

    }

    /**
     * 显示投屏直播,如果正在播放视频,则直接进行切台
     *
     * @param presenterId
     * @param playUrl
     * @param uid
     * @param bitrate
     * @param traceId
     */
    public void restart(long presenterId, String playUrl, long uid, long bitrate, String traceId) {
        KLog.info(TAG, "restart,presenterId=%s,uid=%s,bitrate=%s,traceId=%s,playUrl=%s", presenterId, uid, bitrate, traceId, playUrl);
        if (fragment != null) {
            // Only checked when a fragment exists. A bitrate of zero or less is replaced by the
            // URL's ratio parameter, and the result is also stored globally.
            bitrate = checkBitrate(playUrl, bitrate);

            fragment.updateDlnaInfo(presenterId, uid, bitrate,traceId);
        }
        // In DLNA mode the barrage state is sent on, made of the feature flag and the current
        // local barrage setting.
        if (GlobalVariable.isDLNAMode()) {
            DLNAUtil.notifyBarrageSwitch(true, DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true), BarrageSettingConfig.barrageModeIsOpen());
        }
    }

    /**
     * 切换弹幕开关,仅限于直播间
     */
    public void switchBarrage(boolean open) {
        KLog.info(TAG, "switchBarrage,open=%s", open);
        if (fragment != null) {
            fragment.switchBarrage(open);
        } else {
            BarrageSettingConfig.setBarrageMode(open);
        }
    }

    /**
     * 切换码率,仅限于直播间
     */
    public void switchBitrate(int bitrate) {
        KLog.info(TAG, "switchBitrate,bitrate=%s", bitrate);

        // With no fragment the request is dropped, and the global bitrate is left as it was.
        if (fragment != null) {
            GlobalVariable.setDLNALiveBitrate(bitrate);

            fragment.switchBitrate(bitrate);
        }
    }

    private static DLNALiveRoomFragment buildLiveFragment(FragmentManager fragmentManager, Intent intent) {
        // Any old fragment under the same tag is removed first. The Intent travels in the
        // arguments, with the tag name as its key.
        DLNALiveRoomFragment livingRoomFragment = (DLNALiveRoomFragment) fragmentManager.findFragmentByTag("LivingRoomFragment");
        if (livingRoomFragment != null) {
            fragmentManager.beginTransaction()
                    .remove(livingRoomFragment)
                    .commitAllowingStateLoss();
        }
        livingRoomFragment = new DLNALiveRoomFragment();
        Bundle args = new Bundle();
        args.putParcelable("LivingRoomFragment", intent);
        livingRoomFragment.setArguments(args);
        return livingRoomFragment;
    }

    public static void startFromDLNA(long presenterId, String presenterDecodeUrl, long uid, long bitrate, String traceId) {
        // The return value is discarded; the call is made to store the bitrate globally.
        checkBitrate(presenterDecodeUrl, bitrate);
        startAction(presenterId, uid, traceId);
    }

    public static void startFromNormal(long presenterId, String traceId) {
        // Clears the server default bitrate and launches with dlna uid 0. It reports with an empty
        // ref, so report falls back to the global source page and category.
        StreamConfigHelper.setServerLiveDefaultBitrate(null);
        startAction(presenterId, 0, traceId);
        DLNALiveHelper.report("",presenterId,traceId);
    }

    /**
     * CLEAR_TOP clears activities above an existing instance in the task. FinishPlayPage is sent
     * only after startActivity succeeds; a failure is logged and only crashes in debug builds.
     */
    private static void startAction(long presenterId, long dlnaUid, String traceId) {
        Context context = ActivityHelper.getStartActivityContext();
        Intent intent = new Intent(context, DLNALiveActivity.class);
        intent.putExtra("presenterUid", presenterId);
        intent.putExtra("is_living", true);
        intent.putExtra("key_dlna_uid", dlnaUid);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityHelper.checkContextAndFillIntent(context, intent);
        LiveRoomEntrance.enterInSecond(intent, false, null, traceId);
        try {
            context.startActivity(intent);
            ArkUtils.send(new Event.FinishPlayPage(TAG));
        } catch (Exception e) {
            KLog.error(TAG, "start activity failure");
            ArkUtils.crashIfDebug(e, "start activity failure");
        }
    }


    /**
     * 设置码率:未传入有效码率时,从链接uri的ratio参数中解析,并进行保存
     */
    private static long checkBitrate(String presenterDecodeUrl, long aFilte) {
        // A positive bitrate passes through unchanged. Otherwise the ratio query parameter is
        // parsed with 0 as the fallback: "...?ratio=4000" gives 4000, and a missing parameter
        // gives 0. If parsing the URI throws, the original non-positive value is kept. In every
        // case the result is stored through setDLNALiveBitrate.
        long bitrate = aFilte;
        if (bitrate <= 0) {
            try {
                Uri uri = Uri.parse(presenterDecodeUrl);
                String rate = uri.getQueryParameter("ratio");
                bitrate = NumberEx.parseLong(rate, 0);
                KLog.info(TAG, "checkBitrate:%s", bitrate);
            } catch (Throwable e) {
                KLog.info(TAG, "checkBitrate, uri no ratio");
            }

        }

        GlobalVariable.setDLNALiveBitrate(bitrate);
        return bitrate;
    }
}
