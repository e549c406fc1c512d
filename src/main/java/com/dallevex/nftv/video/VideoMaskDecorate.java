/*
 * Places a logo mask over a video at coordinates fetched for that video's id. A WaterMarkDecorate
 * built around a fixed 70 by 70 dp drawable does the drawing. showMask starts a cache-first
 * coordinate request, cancelling any request still pending, and the response either moves the mask
 * or hides it. mWaterMark doubles as the lock around mWatermarkRequest, and each callback compares
 * that field with itself so that only the latest request can change the mask. release cancels a
 * pending request.
 */
package com.dallevex.nftv.video;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.duowan.HUYA.GetNFTVVideoWatermarkRsp;
import com.duowan.HUYA.NFTVVideoWatermarkCoord;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.ui.watermark.WaterMark;
import com.dallevex.nftv.ui.watermark.WaterMarkDecorate;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.raldavex.collections.ListEx;

public class VideoMaskDecorate {

    private WaterMarkDecorate mWaterMark;

    /**
     * Holds the request still pending, or null; callbacks compare it by identity.
     */
    private NFTVUiWupFunction.GetNFTVVideoWatermark mWatermarkRequest;

    public VideoMaskDecorate(FrameLayout frameLayout, boolean attachToContainer) {
        mWaterMark = new WaterMarkDecorate(frameLayout,
                com.dallevex.nftv.video.room.R.drawable.video_logo_mask,
                DensityUtil.dip2px(frameLayout.getContext(), 70),
                DensityUtil.dip2px(frameLayout.getContext(), 70),
                attachToContainer);
    }

    public void attachToContainer() {
        mWaterMark.attachToContainer();
    }

    public void updateScaleMode(int scaleMode) {
        mWaterMark.updateScaleMode(scaleMode);
    }

    public void showMask(VideoInfo videoInfo) {
        requestMaskPosition(videoInfo);
    }

    private void requestMaskPosition(final VideoInfo videoInfo) {
        synchronized (mWaterMark) {
            // Cancelling and replacing happen under the lock, so a callback of the old request
            // that runs afterwards finds a different field value and returns.
            if (mWatermarkRequest != null) {
                mWatermarkRequest.cancel();
                mWatermarkRequest = null;
            }

            mWatermarkRequest = new NFTVUiWupFunction.GetNFTVVideoWatermark(videoInfo.lVid) {

                @Override
                public void onResponse(GetNFTVVideoWatermarkRsp rsp, boolean isFromCache) {
                    super.onResponse(rsp, isFromCache);
                    KLog.info("VideoMaskDecorate", "==water mark:%s=", rsp);
                    synchronized (mWaterMark) {
                        // Stale-response guard: a replaced or released request leaves without
                        // touching the mask, so coordinates for an earlier video cannot move the
                        // mask for the current one. If a response arrived a second time, the field
                        // would already be null and that response is ignored too.
                        if (mWatermarkRequest != this) {
                            return;
                        }

                        // 选择原画质的，没有则取第一个
                        NFTVVideoWatermarkCoord waterMarkCoord = null;
                        // A null or empty list leaves waterMarkCoord null, and the mask is hidden.
                        // If there are entries but none is marked "yuanhua", the first entry is
                        // used.
                        if (rsp.vCoord != null) {
                            for (NFTVVideoWatermarkCoord coord : rsp.vCoord) {
                                if (TextUtils.equals(coord.definition, "yuanhua")) {
                                    waterMarkCoord = coord;
                                    break;
                                }
                            }

                            if (waterMarkCoord == null && rsp.vCoord.size() > 0) {
                                waterMarkCoord = ListEx.get(rsp.vCoord, 0, null);
                            }
                        }
                        if (waterMarkCoord != null) {

                            WaterMark waterMark = new WaterMark();
                            waterMark.grivaty = Gravity.BOTTOM | Gravity.LEFT;
                            waterMark.videoWidth = waterMarkCoord.weight;
                            waterMark.videoHeight = waterMarkCoord.height;
                            waterMark.logoWidth = waterMarkCoord.logoWidth;
                            waterMark.logoHeight = waterMarkCoord.logoHeight;
                            waterMark.dx = waterMarkCoord.dx;
                            waterMark.dy = waterMarkCoord.dy;

                            mWaterMark.updateWaterMarkPosition(waterMark, videoInfo.lVid);
                        } else {
                            mWaterMark.hideMask();
                        }
                        // Clearing the field marks that nothing is pending, so the next showMask
                        // has nothing to cancel.
                        mWatermarkRequest = null;
                    }
                }

                @Override
                public void onError(DataException dataEx, boolean isFromCache) {
                    super.onError(dataEx, isFromCache);

                    synchronized (mWaterMark) {
                        if (mWatermarkRequest != this) {
                            return;
                        }
                        // On error the mask keeps whatever state it had; only the pending marker
                        // is cleared.
                        mWatermarkRequest = null;
                    }
                }
            };

            mWatermarkRequest.execute(CacheType.CacheFirst);
        }
    }

    public void hideMask() {
        mWaterMark.hideMask();
    }

    /**
     * Only cancels the pending request; the mask stays shown until hideMask is called.
     */
    public void release() {
        if (mWatermarkRequest != null) {
            mWatermarkRequest.cancel();
            mWatermarkRequest = null;
        }
    }
}
