package support;

/**
 * Stand-in of the native decoder library's picture holder: one decoded frame's pixel format,
 * size and planes, as the soft decoder fills it.
 */
public class DecodedPicture {
    private int pixelFormat;
    private int width;
    private int height;
    private int strideY;
    private int[] planeOffsets;
    private int[] planeStrides;
    private byte[] planeData;

    public void setPixelFormat(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStrideY(int strideY) {
        this.strideY = strideY;
    }

    public void setPlaneOffsets(int[] planeOffsets) {
        this.planeOffsets = planeOffsets;
    }

    public void setPlaneStrides(int[] planeStrides) {
        this.planeStrides = planeStrides;
    }

    public void setPlaneData(byte[] planeData) {
        this.planeData = planeData;
    }
}
