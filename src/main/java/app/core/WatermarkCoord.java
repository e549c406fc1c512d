/*
 * Plain mutable holder of six floats filled in by the caller; all start at 0, and nothing here
 * checks or converts them.
 */
package app.core;

/**
 * Where a logo sits on the video: the video size, the logo size and the logo's offset from the
 * video's bottom-left corner, all in video coordinates (see LiveMaskDecorate2.applyLayout).
 */
public class WatermarkCoord {
    public float width;
    public float height;
    public float logoWidth;
    public float logoHeight;
    public float logoX;
    public float logoY;
}
