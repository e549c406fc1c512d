/*
 * Immutable record of one abnormal send. uid, sid, lineId, tranVersion and reason are fixed at
 * construction, and their values are not checked.
 */
package app.core;

/**
 * One abnormal-send report of the player, handed to the video quality report.
 */
public class VideoSendAbnormalityInfo {
    public final long uid;
    public final long sid;
    public final int lineId;
    public final int tranVersion;
    public final int reason;

    public VideoSendAbnormalityInfo(long uid, long sid, int lineId, int tranVersion, int reason) {
        this.uid = uid;
        this.sid = sid;
        this.lineId = lineId;
        this.tranVersion = tranVersion;
        this.reason = reason;
    }
}
