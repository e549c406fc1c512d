/*
 * Fixed set of seven codec constants, each registered by index in the VALUES table as the static
 * block builds it. The index equals the code for every entry, and only three entries are also kept
 * in named fields.
 */
package app.core;

public final class VideoCodec {
    /**
     * Declared before the static block so the array exists when each constructor writes into it.
     */
    public static VideoCodec[]VALUES = new VideoCodec[7];

    public static final VideoCodec H265;
    public static final VideoCodec H265_INTEL;
    public static final VideoCodec X265_MY;

    // each instance registers itself in VALUES at its index
    static {
        new VideoCodec(0, 0, "H264");
        H265 = new VideoCodec(1, 1, "NV_H265");
        new VideoCodec(2, 2, "NV_H264");
        new VideoCodec(3, 3, "MY_H264");
        H265_INTEL = new VideoCodec(4, 4, "INTEL_H265");
        new VideoCodec(5, 5, "INTEL_H264");
        X265_MY = new VideoCodec(6, 6, "X265");
    }

    public String name = new String();

    public int code;

    public VideoCodec(int index, int code, String name) {
        this.name = name;
        this.code = code;
        VALUES[index] = this;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}
