/*
 * Wraps a ScreenSoft quad and forwards layout, matrix, drawing and mosaic calls to it. Frame data
 * reaches the screen's textures in one of two ways: RGB data goes whole into the Y slot, while YUV
 * data is split into three planes by repositioning one shared buffer at each plane's offset. When
 * mRecordYUVFile is set, each YUV frame is also appended as raw planes to a file on external
 * storage.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.soft;

import android.opengl.GLES20;
import android.os.Environment;

import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen.ScreenSoft;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class HYMonitor {

    public boolean mRecordYUVFile = false;
    public ScreenSoft mScreen;

    /**
     * Builds four vertices of five floats, each pairing x = ±1 and the given y and z with a 0/1
     * corner pair; with yMax 1, yMin -1 and z 0 the quad spans the whole -1..1 square.
     */
    public HYMonitor(int programPositionHandle, int programTextureHandle, float yMax, float yMin, float z) {
        final float Z = z;
        final float Ymax = yMax;
        final float Ymin = yMin;
        // 理论上在x ( -1, 1) ; y( -1, 1)范围内绘制，(origin =  (0,0))
        // 然后会通过矩阵变换改变位置
        float[] vertexData = new float[]{
                -1, Ymax, Z, 0, 1,
                -1, Ymin, Z, 0, 0,
                1, Ymin, Z, 1, 0,
                1, Ymax, Z, 1, 1
        };

        this.mScreen = new ScreenSoft(vertexData, programPositionHandle, programTextureHandle);
    }

    public void destroy(int programPositionHandle, int programTextureHandle) {
        this.mScreen.destroy(programPositionHandle, programTextureHandle);
    }

    public void refresh(int programPositionHandle, int programTextureHandle, int programSampleY, int programSampleU, int programSampleV) {
        this.mScreen.refresh(programPositionHandle, programTextureHandle, programSampleY, programSampleU, programSampleV);
    }

    public void updateMatrix() {
        this.mScreen.updateMatrix();
    }

    public float[] getMatrix() {
        return this.mScreen.getMatrix();
    }

    /**
     * Writes the format code into the integer uniform at the given handle, so the program must be
     * in use.
     */
    public void setRenderFormat(int handle, int format) {
        GLES20.glUniform1i(handle, format);
    }

    /**
     * RGB frames use only the Y texture slot, uploaded as GL_RGB with the caller's pixel type.
     */
    public void updateAsRGB(int width, int height, int type, ByteBuffer data) {
        this.mScreen.updateY(width, height, GLES20.GL_RGB, type, data);
    }

    public FileOutputStream mFileOutputStream;
    public byte[] yuvByte;

    public void updateAsYUV(RenderFrameBuffer renderFrameBuffer) {

        ByteBuffer data = renderFrameBuffer.getFrame();

        // Only the U and V planes change format: code 1 uploads them as two-channel
        // luminance-alpha, other codes as single-channel luminance, and Y is always luminance.
        int internalFormat = 1 == renderFrameBuffer.getFrameFormat() ? GLES20.GL_LUMINANCE_ALPHA : GLES20.GL_LUMINANCE;

        // Each upload receives the shared buffer positioned at its plane's offset; afterwards the
        // buffer is left at the V offset.
        this.mScreen.updateY(
                renderFrameBuffer.getWidthY(),
                renderFrameBuffer.getHeightY(),
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
                data.position(renderFrameBuffer.getOffsetY())
        );

        this.mScreen.updateU(
                renderFrameBuffer.getWidthUV(),
                renderFrameBuffer.getHeightUV(),
                internalFormat, GLES20.GL_UNSIGNED_BYTE,
                data.position(renderFrameBuffer.getOffsetU())
        );

        this.mScreen.updateV(
                renderFrameBuffer.getWidthUV(),
                renderFrameBuffer.getHeightUV(),
                internalFormat, GLES20.GL_UNSIGNED_BYTE,
                data.position(renderFrameBuffer.getOffsetV())
        );

        // Appends Y, U and V planes in that order to one file named after the Y size, opened on
        // the first recorded frame and kept open for later frames.
        if (mRecordYUVFile) {
            try {
                if (mFileOutputStream == null) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hyqyuv_" + renderFrameBuffer.getWidthY() + "x" + renderFrameBuffer.getHeightY() + ".yuv";
                    // The copy array is sized for the Y plane and reused for U and V, so each
                    // chroma plane must not exceed the Y plane's byte count.
                    yuvByte = new byte[renderFrameBuffer.getWidthY() * renderFrameBuffer.getHeightY()];
                    mFileOutputStream = new FileOutputStream(path);
                }
                int dataSize = renderFrameBuffer.getWidthY() * renderFrameBuffer.getHeightY();
                data.position(renderFrameBuffer.getOffsetY());
                data.get(yuvByte, 0, dataSize);
                mFileOutputStream.write(yuvByte, 0, dataSize);

                // For example, planes of 640x360 and 320x180 write 230400 bytes of Y, then 57600
                // bytes each of U and V.
                dataSize = renderFrameBuffer.getWidthUV() * renderFrameBuffer.getHeightUV();

                data.position(renderFrameBuffer.getOffsetU());
                data.get(yuvByte, 0, dataSize);
                mFileOutputStream.write(yuvByte, 0, dataSize);

                data.position(renderFrameBuffer.getOffsetV());
                data.get(yuvByte, 0, dataSize);
                mFileOutputStream.write(yuvByte, 0, dataSize);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSize(int width, int height) {
        this.mScreen.setScreenSize(width, height);
    }

    public void setScaleType(Image.ScaleType scaleType) {
        this.mScreen.setScaleType(scaleType);
    }

    public void setRotate(float rotate) {
        this.mScreen.setRotate(rotate);
    }

    public void setVideoOffset(int offsetLeft, int offsetRight, int offsetTop, int offsetBottom) {
        this.mScreen.setVideoOffset(offsetLeft, offsetRight, offsetTop, offsetBottom);
    }

    public float[] getRenderSize() {
        return mScreen.getRenderSize();
    }

    /**
     * pixWidth is passed separately from videoWidth, so the screen gets both sizes.
     */
    public void setVideoSize(int videoWidth, int videoHeight, int pixWidth) {
        this.mScreen.setVideoSize(videoWidth, videoHeight, pixWidth);
    }

    public void updateMosaicArea(int programMosaicSampleA, int programMosaicSampleBMV, int programMosaicSampleBMVSize,
                                 int programMosaicSampleBMVOffset, int programMosaicSampleBMVCount, int programMosaicSampleBlockSize,
                                 int programMosaicSampleBlockCount, int programMosaicSampleSW, int programMosaicSampleSH,
                                 int programMosaicSampleOW, int programMosaicSampleOH, boolean lowQuality, boolean limitArea,
                                 float[] jpegBMV, float[] pngBMV, int[] bmvOffsets, int[] bmvSizes, int[] bmv, int[] bmvWrap) {
        mScreen.updateMosaicArea(programMosaicSampleA, programMosaicSampleBMV, programMosaicSampleBMVSize, programMosaicSampleBMVOffset, programMosaicSampleBMVCount,
        programMosaicSampleBlockSize, programMosaicSampleBlockCount, programMosaicSampleSW, programMosaicSampleSH, programMosaicSampleOW, programMosaicSampleOH,
        lowQuality, limitArea, jpegBMV, pngBMV, bmvOffsets, bmvSizes, bmv, bmvWrap);
    }
}
