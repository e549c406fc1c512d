/*
 * Hard-decode render for the AVC stream. It reuses the base class's push and reset logic with one
 * codec name chosen statically for all instances. The name comes from findCodecName when the class
 * loads, filtered by the accepted and rejected name prefixes, and upDateCodecIgnoreCodecWhiteList
 * can replace it later. Each constructor runs InitFields so the base class sees this class's
 * crash-timestamp keys and a fresh flag and counter.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.text.TextUtils;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * h264 硬解码渲染器
 * */
public class H264DecRender extends HardDecRender {
    public static final String TAG = "H264DecRender";
    public final static String mCodecType = HYMConstant.CODEC_H264_MIME;
    /**
     * Static, so every instance and every IsAvailable call share one name, and a replacement by
     * upDateCodecIgnoreCodecWhiteList affects them all.
     */
    public static String mCodecName = "";

    /**
     * Keys handed to the base class through InitFields.
     */
    public static final String crashTsFirst = "H264DecRenderCrashTsFirst";
    public static final String crashTsSecond = "H264DecRenderCrashTsSecond";

    /**
     * Name prefixes of hardware decoders accepted for AVC; the software decoders are excluded.
     */
    public static final String[] supportedAvcHwCodecPrefixes = {
            "OMX.qcom.video.",
            "OMX.MTK.",
            "OMX.IMG.",
            "OMX.hisi.",
            "OMX.k3.",
            "OMX.Nvidia.",
            "OMX.Exynos.",
            "OMX.MARVELL.",
            "OMX.SEC.",
            "OMX.TI.",
            "OMX.amlogic.",
            "OMX.Intel",
            "OMX.rk."
    };

    /**
     * Decoder names starting with these prefixes are rejected.
     */
    public static final String[] unSupportedAvcHwCodecPrefixes= {
            "OMX.google.",
    };

    static {
        // The lookup runs once at class load. mCodecName keeps that result until
        // upDateCodecIgnoreCodecWhiteList replaces it.
        mCodecName = findCodecName(mCodecType, supportedAvcHwCodecPrefixes, unSupportedAvcHwCodecPrefixes, false);
    }

    /**
     * Width and height are stored before reset so that the no-argument reset later reuses them.
     */
    public H264DecRender(Surface surface, int w, int h) {
        mSurface = surface;
        mWidth = w;
        mHeight = h;
        // InitFields must run before reset so the crash-timestamp keys and flag are in place when
        // the decoder is set up.
        InitFields();
        reset(mSurface, mWidth, mHeight);
    }

    public static boolean IsAvailable() {
        // The log line shows whether the name is non-empty; the returned value comes from the base
        // class's IsAvailable for the same name.
        YCLog.info(TAG, "IsAvailable : %b", !TextUtils.isEmpty(mCodecName));
        return IsAvailable(mCodecName);
    }

    public static String getCodecName() {
        return mCodecName;
    }

    /**
     * @Description:外部手动强制更新h264硬解是否可用（忽略白名单）
     * @return :true 可用 false 不可用
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        // The true argument is the ignore-whitelist switch named in this method's description.
        mCodecName = findCodecName(mCodecType,supportedAvcHwCodecPrefixes, unSupportedAvcHwCodecPrefixes, true);
        // True whenever findCodecName gave back a non-null value.
        return null != mCodecName;
    }

    /**
     * This constructor leaves width and height unset and does not call reset. The decoder is only
     * configured by a later reset(surface, w, h).
     */
    public H264DecRender(Surface surface) {
        mSurface = surface;
        InitFields();
    }

    /**
     * Gives each instance a new false flag, this class's crash keys and a zero no-frame count;
     * both constructors rely on it running before any decode.
     */
    public void InitFields() {
        mSecondTsWriten = new AtomicBoolean(false);
        mCrashTsFirst = crashTsFirst;
        mCrashTsSecond =crashTsSecond;
        mNoFrameCnt = 0;
    }

    @Override
    public long PushFrame(Surface surface, byte[] dataToDecode, long ts, boolean flush, long seq) {
        // Every frame goes through the shared base logic with the statically chosen codec name and
        // the AVC MIME type.
        return PushFrame(surface, mCodecName, mCodecType, dataToDecode, ts, flush, seq);
    }

    @Override
    public int reset() {
        // Reuses the surface and size stored by the constructor, so after the one-argument
        // constructor it passes whatever width and height the fields hold.
        return reset(mSurface, mWidth, mHeight);
    }

    @Override
    public int reset(Surface surface, int width, int height) {
        // All resets use the shared static codec name and the AVC MIME type.
        return reset(surface, mCodecName, mCodecType, width, height);
    }
}
