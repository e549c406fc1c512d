/*
 * Shows watermark logos for a presenter inside a frame container. showMask clears and reveals the
 * container and starts a cache-first watermark request, whose response renders one
 * LiveMaskDecorate2 logo per coordinate. Only the latest request is kept: a new one cancels the
 * old, and callbacks from a replaced request are ignored under a lock on the container. The last
 * response is remembered so refresh can redraw it, while hide and cancelRequest drop it.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.GetNFTVLiveWatermarkRsp;
import com.duowan.HUYA.NFTVLiveWatermarkCoord;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

import java.util.List;

public class LiveMaskDecorate {

    public final FrameLayout container;

    public NFTVUiWupFunction.GetNFTVLiveWatermark watermarkRequest;

    public GetNFTVLiveWatermarkRsp response;

    public LiveMaskDecorate(@NonNull FrameLayout container, boolean full) {
        this.container = container;
    }

    /**
     * Redraws from the remembered response; after hide or cancelRequest this only empties the
     * container.
     */
    public void refresh() {
        container.removeAllViews();
        renderWatermarks(response);
    }

    public View getView(){
        return container;
    }

    public void hide() {
        response = null;
        container.setVisibility(View.GONE);
        container.removeAllViews();
    }

    public final void renderWatermarks(GetNFTVLiveWatermarkRsp response){
        // The response is stored before the null check, so a null argument also clears what
        // refresh would redraw.
        this.response = response;
        if (response == null) {
            return;
        }
        List<NFTVLiveWatermarkCoord> coordList = response.vCoord;
        if (FP.empty(coordList)) {
            return;
        }
        LiveMaskDecorate2 decorate;
        for (NFTVLiveWatermarkCoord coord : coordList) {
            // Each coordinate gets its own LiveMaskDecorate2 that loads a logo into the shared
            // container; a null or empty list draws nothing.
            decorate = new LiveMaskDecorate2(container, 0);
            decorate.loadLogo(coord);
        }
    }

    public void cancelRequest() {
        response = null;
        if (watermarkRequest != null) {
            watermarkRequest.cancel();
            watermarkRequest = null;
        }
    }

    @UiThread
    public void showMask(long presenterUid) {
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        requestMask(presenterUid);
    }

    public final void requestMask(long presenterUid){
        // Locking on the container serialises this swap with the callbacks below, which take the
        // same lock.
        synchronized (this.container) {
            if (watermarkRequest != null) {
                watermarkRequest.cancel();
                watermarkRequest = null;
            }

            watermarkRequest = new NFTVUiWupFunction.GetNFTVLiveWatermark(presenterUid) {
                @Override
                public void onResponse(GetNFTVLiveWatermarkRsp response, boolean isFormCache) {
                    super.onResponse(response, isFormCache);
                    KLog.info("LiveMaskDecorate", "==water mark:%s=", response);
                    synchronized (container) {
                        // A callback from a cancelled or replaced request finds a different
                        // watermarkRequest and returns, so an earlier presenter's watermark is not
                        // drawn.
                        if (watermarkRequest != this) {
                            return;
                        }
                        renderWatermarks(response);
                        // Clearing the field marks the request finished, leaving a later
                        // requestMask nothing to cancel.
                        watermarkRequest = null;
                    }
                }

                @Override
                public void onError(DataException error, boolean isFormCache) {
                    super.onError(error, isFormCache);
                    synchronized (container) {
                        if (watermarkRequest != this) {
                            return;
                        }
                        watermarkRequest = null;
                    }
                }
            };
            watermarkRequest.execute(CacheType.CacheFirst);
        }
    }
}
