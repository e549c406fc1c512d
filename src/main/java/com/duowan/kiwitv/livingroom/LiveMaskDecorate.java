/*
 * Shows a logo mask over a video container, placed from watermark coordinates fetched per
 * presenter id. showMask skips a repeat of the current positive pid; otherwise it cancels any
 * pending request and starts a new one. A response with a coordinate sizes the mask, offsets it
 * from the bottom-left corner and shows it; a response without one hides it. mWaterMark is also
 * the lock that guards mWatermarkRequest, and each callback acts only while it is still the
 * current request. An error resets mCurrentPid to 0, so the same pid can be requested again.
 */
package com.duowan.kiwitv.livingroom;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.duowan.HUYA.GetNFTVLiveWatermarkRsp;
import com.duowan.HUYA.NFTVLiveWatermarkCoord;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.kiwitv.view.watermark.WaterMark;
import com.duowan.kiwitv.view.watermark.WaterMarkDecorate;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.DensityUtil;
import com.raldavex.collections.ListEx;

public class LiveMaskDecorate {
    private final WaterMarkDecorate mWaterMark;
    private NFTVUiWupFunction.getNFTVLiveWatermark mWatermarkRequest;
    /**
     * Zero means no pid is held, and non-positive pids are never treated as repeats.
     */
    private long mCurrentPid = 0;

    public LiveMaskDecorate(@NonNull final FrameLayout container){
        // The mask is 70dp square, converted to pixels, and stays hidden until a response supplies
        // coordinates.
        mWaterMark = new WaterMarkDecorate(container, com.dallevex.nftv.R.drawable.video_logo_mask, DensityUtil.dip2px(container.getContext(), 70), DensityUtil.dip2px(container.getContext(), 70));
        mWaterMark.hideMask();
    }

    public void attachToContainer() {
        mWaterMark.attachToContainer();
    }

    @UiThread
    public void showMask(long pid) {
        // Example: showMask(5) twice in a row returns early on the second call, whether the first
        // request is pending or done; showMask(0) always sends a request.
        if (pid == mCurrentPid && mCurrentPid > 0) {
            return;
        }
        mCurrentPid = pid;
        requestMaskPosition(pid);
    }

    private void requestMaskPosition(long pid) {
        synchronized (mWaterMark) {
            if (mWatermarkRequest != null) {
                mWatermarkRequest.cancel();
                mWatermarkRequest = null;
            }
            mWatermarkRequest = new NFTVUiWupFunction.getNFTVLiveWatermark(pid) {
                @Override
                public void onResponse(GetNFTVLiveWatermarkRsp response, boolean isFromCache) {
                    super.onResponse(response, isFromCache);
                    KLog.info("LiveMaskDecorate", "==water mark:%s=", response);
                    synchronized (mWaterMark) {
                        // A superseded request that still delivers a result is ignored here, so
                        // only the newest pid can move the mask.
                        if (mWatermarkRequest != this) {
                            return;
                        }
                        // Only the first coordinate is used; a null or empty list falls to the
                        // hide branch.
                        final NFTVLiveWatermarkCoord coord =
                                response.vCoord != null && response.vCoord.size() > 0 ? ListEx.get(response.vCoord, 0, null)
                                        : null;
                        if (coord != null) {
                            final WaterMark waterMark = new WaterMark();
                            waterMark.grivaty = Gravity.BOTTOM | Gravity.LEFT;
                            waterMark.videoWidth = coord.fWidth;
                            waterMark.videoHeight = coord.fHeight;
                            waterMark.logoWidth = coord.fLogoWidth;
                            waterMark.logoHeight = coord.fLogoHeight;
                            waterMark.dx = coord.fLogoX;
                            waterMark.dy = coord.fLogoY;
                            mWaterMark.updateWaterMarkPosition(waterMark);
                            mWaterMark.showMask();
                        } else {
                            mWaterMark.hideMask();
                        }
                        // Clearing the field marks no request in flight while mCurrentPid is kept,
                        // so a repeat of this pid is skipped.
                        mWatermarkRequest = null;
                    }
                }

                @Override
                public void onError(DataException dataException, boolean isFromCache) {
                    super.onError(dataException, isFromCache);
                    synchronized (mWaterMark) {
                        if (mWatermarkRequest != this) {
                            return;
                        }
                        // Resetting to 0 lets a later showMask with the same pid retry instead of
                        // being skipped.
                        mCurrentPid = 0;
                        mWatermarkRequest = null;
                    }
                }
            };
            // The field is assigned before execute, so even a callback delivered during execute
            // passes the identity check.
            mWatermarkRequest.execute(CacheType.CacheFirst);
        }
    }

    /**
     * Hides the view only; a pending request is not cancelled, and its response can show the mask
     * again.
     */
    public void hideMask() {
        mWaterMark.hideMask();
    }

    public void release() {
        // With the field cleared, no callback of the cancelled request passes the identity check
        // afterwards.
        if (mWatermarkRequest != null) {
            mWatermarkRequest.cancel();
            mWatermarkRequest = null;
        }
    }
}
