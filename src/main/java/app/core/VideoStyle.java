/*
 * Turns a flag word into a bit mask of three video layouts plus a text label, and compares styles
 * by that mask.
 */
package app.core;

public class VideoStyle {
    public long flags = 0;
    public String description = "";

    public VideoStyle(long flags) {
        // Only bits 0x1, 0x2 and 0x4 are kept, so flags 0x0B give 3 with the description "360 3d".
        this.flags = parseFlags(flags);
    }

    public final int parseFlags(long flags) {
        int parseFlag = 0;
        description = "";

        if ((VideoStyle.Const.CONTAINER_360 & flags) > 0) {
            parseFlag = 1;
            description += " 360";
        }

        if ((VideoStyle.Const._3D & flags) > 0) {
            parseFlag |= 2;
            description += " 3d";
        }

        if ((VideoStyle.Const._3D_TOP_BOTTOM & flags) > 0) {
            parseFlag |= 4;
            description += " 3d_top_bottom";
        }

        description = description.trim();
        return parseFlag;
    }

    /**
     * Checks the stored mask, so the result matches bit 0x1 of the constructor argument.
     */
    public boolean is360() {
        return (flags & VideoStyle.Const.CONTAINER_360) > 0;
    }

    public long getFlags() {
        return flags;
    }

    /**
     * Two styles are equal when their masked flags match, whatever other bits the constructor was
     * given.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof  VideoStyle)) return false;
        VideoStyle videoStyle = (VideoStyle)obj;
        return videoStyle.getFlags() == getFlags();
    }

    @Override
    public String toString() {
        return description;
    }

    private interface Const {
        long CONTAINER_360 = 0x01L;
        long _3D = 0x02L;
        long _3D_TOP_BOTTOM = 0x04L;
    }
}
