/*
 * One playable stream source that is identified by its URL. It carries a line id, stream token,
 * index, update time and optional TS URL and offset. When a VideoDefinition is given, the TS
 * fields are chosen by preferring an H.265 stream the device can decode, then H.264, then the
 * definition's own values. mergeFrom copies token, line and TS data from a newer source into this
 * one, and prepare stamps the hand-off time. Equality and hashing use only the URL, so two sources
 * with the same URL are interchangeable as map or set keys.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoStreamInfo;
import com.dallevex.mtp.utils.FP;

public class MediaSource {

    public String rateName = "";   // 名称
    public String url = "";  // 串流地址
    public String streamToken;
    public String tsUrl = "";
    public String tsOffset = "";
    public long lineId; // 线路id
    public long index = 0;
    public long updateTime; // 最近一次更新时间
    public String size;    // 尺寸

    public MediaSource(String url, long index) {
        this.url = url;
        this.index = index;
    }

    /**
     * A null definition leaves tsUrl and tsOffset at their empty defaults.
     */
    public MediaSource(String url, long index, VideoDefinition vd) {
        this.url = url;
        this.index = index;
        if (vd != null) {
            this.tsOffset = selectTsOffset(vd);
            this.tsUrl = selectTsUrl(vd);
        }
    }

    /**
     * Joins a fixed "0@" prefix, the line id and the token. For example, token "abc" and line "7"
     * give "0@7@abc".
     */
    public static String buildKey(String streamToken, String lineId) {
        return "0@".concat(lineId).concat("@").concat(streamToken);
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public void setStreamToken(String streamToken) {
        this.streamToken = streamToken;
    }

    /**
     * update must be non-null. Token and line id are copied even when they are null or 0. TS data
     * is copied only when the update has a TS URL, and the time only when it is nonzero, so
     * existing values survive a partial update.
     */
    public void mergeFrom(MediaSource update) {
        setStreamToken(update.getStreamToken());
        setLineId(update.getLineId());
        copyTsInfo(update);

        if (update.getUpdateTime() != 0) {
            this.updateTime = update.getUpdateTime();
        }
    }

    public long getLineId() {
        return lineId;
    }

    public String getStreamToken() {
        return streamToken;
    }

    public String getUrl() {
        return url;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Stamps the source with the time it is handed to a player.
     */
    public void prepare() {
        this.updateTime = System.currentTimeMillis();
    }

    /**
     * Only the URL is compared, which keeps equals in step with hashCode. A non-MediaSource falls
     * through to identity comparison and so is never equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MediaSource) {
            return TextUtils.equals(((MediaSource) obj).url, url);
        }
        return super.equals(obj);
    }

    public String getTsOffset() {
        return tsOffset;
    }

    /**
     * When several entries share a codec, the last one in the list wins. H.265 is used only if
     * HevcSupport accepts its bitrate. If the list is empty, or holds neither codec, the
     * definition's own sTs1Offset is returned.
     */
    public final String selectTsOffset(VideoDefinition vd) {
        if (vd == null) {
            return "";
        }
        VideoStreamInfo h264Video = null;
        VideoStreamInfo h265Video = null;
        if (!FP.empty(vd.vStreamInfo)) {
            for (VideoStreamInfo videoStreamInfo : vd.vStreamInfo) {
                if ("h264".equals(videoStreamInfo.sCodec)) {
                    h264Video = videoStreamInfo;
                }
                if ("h265".equals(videoStreamInfo.sCodec)) {
                    h265Video = videoStreamInfo;
                }
            }
            if (h265Video != null && HevcSupport.getInstance().isHevcSupported(h265Video.iBitRate)) {
                return h265Video.sTs1Offset;
            }
            if (h264Video != null) {
                return h264Video.sTs1Offset;
            }
        }
        return vd.sTs1Offset;
    }

    public String getTsUrl() {
        return tsUrl;
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    /**
     * Uses the same codec preference as selectTsOffset, so the URL and the offset it returns come
     * from the same stream entry.
     */
    public String selectTsUrl(VideoDefinition vd) {
        if (vd == null) {
            return "";
        }
        VideoStreamInfo h264Video = null;
        VideoStreamInfo h265Video = null;
        if (!FP.empty(vd.vStreamInfo)) {
            for (VideoStreamInfo videoStreamInfo : vd.vStreamInfo) {
                if ("h264".equals(videoStreamInfo.sCodec)) {
                    h264Video = videoStreamInfo;
                }
                if ("h265".equals(videoStreamInfo.sCodec)) {
                    h265Video = videoStreamInfo;
                }
            }
            if (h265Video != null && HevcSupport.getInstance().isHevcSupported(h265Video.iBitRate)) {
                return h265Video.sTs1Url;
            }
            if (h264Video != null) {
                return h264Video.sTs1Url;
            }
        }
        return vd.sTs1Url;
    }

    public long getIndex() {
        return index;
    }

    /**
     * Valid only when both a nonzero line id and a non-empty token have been set, for example
     * through mergeFrom.
     */
    public boolean isValid() {
        return lineId != 0 && !FP.empty(streamToken);
    }

    public boolean hasTsUrl() {
        return !FP.empty(tsUrl);
    }

    /**
     * The offset is copied together with the URL, even if the offset is empty, so the two stay a
     * matching pair.
     */
    public void copyTsInfo(MediaSource udpate) {
        if (udpate != null && !TextUtils.isEmpty(udpate.tsUrl)) {
            this.tsUrl = udpate.tsUrl;
            this.tsOffset = udpate.tsOffset;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "url : " + url + " size : " + size + " rateName :" + rateName;
    }

}
