/*
 * Overlays a logo mask on a video container and moves it to coordinates fetched from the server
 * for the current video. The constructor builds one WaterMarkDecorate, which does all drawing.
 * showMask makes it visible at once, then starts a position request. Only the latest request may
 * apply its result: mWatermarkRequest holds that request, and both the starter and the callbacks
 * read and clear it under a lock on mWaterMark. A response from a replaced request is therefore
 * dropped.
 */
package com.duowan.kiwitv.live;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.duowan.HUYA.GetNFTVVideoWatermarkRsp;
import com.duowan.HUYA.NFTVVideoWatermarkCoord;
import com.duowan.HUYA.VideoInfo;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.kiwitv.view.watermark.WaterMark;
import com.duowan.kiwitv.view.watermark.WaterMarkDecorate;
import com.dallevex.nftv.R;

public class VideoMaskDecorate {
    private WaterMarkDecorate mWaterMark;
    private NFTVUiWupFunction.getNFTVVideoWatermark mWatermarkRequest;

    public VideoMaskDecorate(@NonNull FrameLayout container) {
        // The mask drawable is sized to 70dp square, converted to pixels for this container's
        // display density.
        mWaterMark = new WaterMarkDecorate(container, R.drawable.video_logo_mask,
                DensityUtil.dip2px(container.getContext(), 70.0F), DensityUtil.dip2px(container.getContext(), 70.0F));
    }

    public void updateScaleMode(@WaterMarkDecorate.SCALE_MODE int mode) {
        mWaterMark.updateScaleMode(mode);
    }

    @UiThread
    public void showMask(VideoInfo info) {
        // The mask is shown before the request so it appears at its default spot until coordinates
        // arrive.
        mWaterMark.showMask();
        requestMaskPosition(info);

    }

    private void requestMaskPosition(VideoInfo info) {
        // A new request cancels any one still pending, so only the request for the most recent
        // video can reposition the mask.
        synchronized (mWaterMark) {
            if (mWatermarkRequest != null) {
                mWatermarkRequest.cancel();
                mWatermarkRequest = null;
            }

            mWatermarkRequest = new NFTVUiWupFunction.getNFTVVideoWatermark(info.lVid) {
                @Override
                public void onResponse(GetNFTVVideoWatermarkRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    KLog.info("WaterMarkDecorate", "==water mark:%s=", response);
                    synchronized (mWaterMark) {
                        // ignore responses of requests that have been replaced
                        if (mWatermarkRequest != this) {
                            return;
                        }

                        // The first coordinate entry whose definition equals the fixed label wins,
                        // and any later match is ignored. A null vCoord leaves waterMarkCoord
                        // null.
                        NFTVVideoWatermarkCoord waterMarkCoord = null;
                        if (response.vCoord != null) {
                            for (NFTVVideoWatermarkCoord inner : response.vCoord) {

                                if (TextUtils.equals(inner.definition, "yuanhua")) {
                                    waterMarkCoord = inner;
                                    break;
                                }
                            }
                        }

                        // The server's video and logo dimensions and dx/dy offsets are copied as
                        // given and anchored to the bottom-left corner. When no entry matched,
                        // null is passed on.
                        WaterMark waterMark = null;
                        if (waterMarkCoord != null) {
                            waterMark = new WaterMark();
                            waterMark.grivaty = Gravity.LEFT | Gravity.BOTTOM;
                            waterMark.videoWidth = waterMarkCoord.weight;
                            waterMark.videoHeight = waterMarkCoord.height;
                            waterMark.logoWidth = waterMarkCoord.logoWidth;
                            waterMark.logoHeight = waterMarkCoord.logoHeight;
                            waterMark.dx = waterMarkCoord.dx;
                            waterMark.dy = waterMarkCoord.dy;
                        }
                        mWaterMark.updateWaterMarkPosition(waterMark);
                        // Clearing the field marks the request finished, so the next call has
                        // nothing left to cancel.
                        mWatermarkRequest = null;
                    }
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    synchronized (mWaterMark) {
                        // A failure only clears the field when it belongs to the current request,
                        // and the mask keeps its present position.
                        if (mWatermarkRequest != this) {
                            return;
                        }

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
}
