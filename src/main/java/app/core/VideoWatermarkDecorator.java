/*
 * Positions a logo mask over a video, using watermark coordinates fetched by video id.
 * requestWatermark replaces any pending request with a new one run cache-first. Its response uses
 * the "yuanhua" entry, or else the first entry, to lay out the logo, and hides the logo when there
 * is no entry. pendingCall is read and written under the logoMask lock, and each callback acts
 * only while it is still the pending call.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.duowan.HUYA.GetNFTVVideoWatermarkRsp;
import com.duowan.HUYA.NFTVVideoWatermarkCoord;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.video.room.R;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

public class VideoWatermarkDecorator
{

    public LiveMaskDecorate2 logoMask;
    /**
     * The request in flight, or null when none; cleared by cancelRequest and by the request's own
     * callbacks.
     */
    public NFTVUiWupFunction.GetNFTVVideoWatermark pendingCall;

    public VideoWatermarkDecorator(@NonNull FrameLayout logoContainer)
    {
        logoMask = new LiveMaskDecorate2(logoContainer, R.drawable.video_logo_mask);
    }

    public void hideLogo()
    {
        logoMask.hideLogo();
    }

    /**
     * Once pendingCall is cancelled and nulled, any late callback fails the identity check and
     * changes nothing.
     */
    public void cancelRequest()
    {
        if (pendingCall != null)
        {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    @UiThread
    public void showMask(VideoInfo videoInfo)
    {
        requestWatermark(videoInfo);
    }

    public final void requestWatermark(VideoInfo videoInfo)
    {
        synchronized (logoMask)
        {
            if (pendingCall != null)
            {
                pendingCall.cancel();
                pendingCall = null;
            }
            // Reads videoInfo.lVid, so a null videoInfo throws here.
            pendingCall = new NFTVUiWupFunction.GetNFTVVideoWatermark(videoInfo.lVid)
            {
                @Override
                public void onResponse(GetNFTVVideoWatermarkRsp response, boolean isFromCache)
                {
                    // super.onResponse and the log line run before the staleness check, so they
                    // also run for replaced requests.
                    super.onResponse(response, isFromCache);
                    KLog.info("VideoMaskDecorate", "==water mark:%s=", response);
                    synchronized (logoMask)
                    {
                        // ignore responses of requests that were replaced or cancelled
                        if (pendingCall != this)
                        {
                            return;
                        }
                        NFTVVideoWatermarkCoord coord = null;
                        // A null or empty vCoord list leaves coord null, which hides the logo.
                        if (response.vCoord != null)
                        {
                            for (NFTVVideoWatermarkCoord c : response.vCoord)
                            {
                                if (TextUtils.equals(c.definition, "yuanhua"))
                                {
                                    coord = c;
                                    break;
                                }
                            }
                            // Example: two entries, neither for "yuanhua", gives the entry at
                            // index 0, read through ListSafeOps with null as the default.
                            if (coord == null && response.vCoord.size() > 0)
                            {
                                coord = ListSafeOps.get(response.vCoord, 0, null);
                            }
                        }
                        if (coord != null)
                        {
                            WatermarkCoord r = new WatermarkCoord();
                            // The response field weight supplies the width; dx and dy become the
                            // logo offset.
                            r.width = coord.weight;
                            r.height = coord.height;
                            r.logoWidth = coord.logoWidth;
                            r.logoHeight = coord.logoHeight;
                            r.logoX = coord.dx;
                            r.logoY = coord.dy;
                            logoMask.layoutLogo(r);
                        }
                        else
                        {
                            logoMask.hideLogo();
                        }
                        // Clearing after handling marks nothing as pending, so a later
                        // cancelRequest has nothing to cancel.
                        pendingCall = null;
                    }
                }

                @Override
                public void onError(DataException error, boolean isFromCache)
                {
                    super.onError(error, isFromCache);
                    synchronized (logoMask)
                    {
                        if (pendingCall != this)
                        {
                            return;
                        }
                        pendingCall = null;
                    }
                }
            };
            // pendingCall is assigned before execute, so a callback delivered at once, even on
            // this thread inside the reentrant lock, still passes the identity check.
            pendingCall.execute(CacheType.CacheFirst);
        }

    }

    public void updateScaleMode(int scaleMode)
    {
        logoMask.updateScaleMode(scaleMode);
    }
}
