/*
 * Shows a logo watermark over a video container and places it from server-supplied coordinates for
 * a given pid. showMask reuses the current placement when the same positive pid is shown again.
 * Otherwise it starts a cache-first request whose response puts the logo at the bottom left from
 * the first coordinate entry, or hides it when there is none. A newer request cancels the older
 * one. Callbacks check that they are still the current request under a lock on the watermark
 * object, so stale results are dropped. release cancels any request still pending.
 */
package com.dallevex.nftv.livingroom;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.GetNFTVLiveWatermarkRsp;
import com.duowan.HUYA.NFTVLiveWatermarkCoord;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.watermark.WaterMark;
import com.dallevex.nftv.ui.watermark.WaterMarkDecorate;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.raldavex.collections.ListEx;

public class LiveMaskDecorate {

    private final View mContainer;
    private final WaterMarkDecorate mWaterMark;
    private NFTVUiWupFunction.GetNFTVLiveWatermark mWatermarkRequest;
    /**
     * Zero or less means no pid is in place, so the next showMask always sends a request.
     */
    private long mCurrentPid = 0;

    public LiveMaskDecorate(FrameLayout maskContainer, boolean isVideo) {
        mContainer = maskContainer;
        // The logo is 70dp square, converted to pixels for the container's display density.
        mWaterMark = new WaterMarkDecorate(maskContainer, R.drawable.video_logo_mask,
                DensityUtil.dip2px(maskContainer.getContext(), 70),
                DensityUtil.dip2px(maskContainer.getContext(), 70), isVideo);
    }

    public void attachToContainer() {
        mWaterMark.attachToContainer();
    }

    public void showMask(long pid) {
        mContainer.setVisibility(View.VISIBLE);
        // showMask(5) followed by showMask(5) sends one request and then only re-shows the mask.
        // showMask(0) always sends a request, because mCurrentPid stays at or below zero.
        if (pid != mCurrentPid || mCurrentPid <= 0) {
            mCurrentPid = pid;
            requestMaskPosition(pid);
        } else {
            mWaterMark.justShowMask();
        }
    }

    private void requestMaskPosition(long pid) {
        // Uses the same lock the callbacks take, so swapping the current request cannot interleave
        // with a response being applied.
        synchronized (mWaterMark) {
            if (null != mWatermarkRequest) {
                mWatermarkRequest.cancel();
                mWatermarkRequest = null;
            }
            mWatermarkRequest = new NFTVUiWupFunction.GetNFTVLiveWatermark(pid) {
                @Override
                public void onResponse(GetNFTVLiveWatermarkRsp response, boolean isFromCache) {
                    super.onResponse(response, isFromCache);
                    KLog.info("LiveMaskDecorate", "==water mark:%s=", response);
                    synchronized (mWaterMark) {
                        // A response from a request that has since been replaced or cleared is
                        // ignored, so an older pid cannot overwrite a newer placement.
                        if (this != mWatermarkRequest) {
                            return;
                        }
                        NFTVLiveWatermarkCoord coord = null;
                        if (null != response.vCoord && response.vCoord.size() > 0) {
                            // Only the first coordinate entry is used. When the list is null or
                            // empty, coord stays null and the mask is hidden.
                            coord = ListEx.get(response.vCoord, 0, null);
                        }
                        if (null != coord) {
                            WaterMark watermark = new WaterMark();
                            // dx and dy are taken from the logo offsets, and the placement is
                            // anchored at the bottom-left corner.
                            watermark.grivaty = Gravity.BOTTOM | Gravity.LEFT;
                            watermark.videoWidth = coord.fWidth;
                            watermark.videoHeight = coord.fHeight;
                            watermark.logoWidth = coord.fLogoWidth;
                            watermark.logoHeight = coord.fLogoHeight;
                            watermark.dx = coord.fLogoX;
                            watermark.dy = coord.fLogoY;
                            mWaterMark.updateWaterMarkPosition(watermark, pid);
                        } else {
                            mWaterMark.hideMask();
                        }
                        mWatermarkRequest = null;
                    }
                }

                @Override
                public void onError(DataException error, boolean isFromCache) {
                    super.onError(error, isFromCache);
                    synchronized (mWaterMark) {
                        if (this != mWatermarkRequest) {
                            return;
                        }
                        // Resetting the pid means a later showMask with the same pid requests
                        // again instead of reusing a placement that never arrived.
                        mCurrentPid = 0;
                        mWatermarkRequest = null;
                    }
                }
            };
            // CacheFirst may answer from cache, so onResponse can run with isFromCache true.
            mWatermarkRequest.execute(CacheType.CacheFirst);
        }
    }

    public void hideMask() {
        mContainer.setVisibility(View.GONE);
        mWaterMark.hideMask();
    }

    public void release() {
        // Cancelling and clearing the field makes any late callback from this request fail the
        // identity check and do nothing.
        if (null != mWatermarkRequest) {
            mWatermarkRequest.cancel();
            mWatermarkRequest = null;
        }
    }
}
