/*
 * Wraps a ScreenSoft screen for one video view, forwarding size, scale, rotation and matrix
 * settings to it and uploading decoded frame data as textures. The constructor builds a
 * four-corner quad from the near, far and distance values, and every later call reaches the screen
 * through mScreen. updateAsYUV uploads the Y, U and V planes from one shared buffer by moving its
 * position to each plane's offset. When mRecordYUVFile is set, it also appends the raw planes to a
 * file on external storage.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.soft;

import android.opengl.GLES20;
import android.os.Environment;

import com.dallevex.sdk.live.video.OBRenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen.ScreenSoft;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class HYOBMonitor {

    public ScreenSoft mScreen;

    /**
     * When true, each updateAsYUV call appends the frame's three planes to a file; the stream is
     * opened on the first such call and stays open across frames.
     */
    public boolean mRecordYUVFile = false;
    public FileOutputStream mFileOutputStream;

    /**
     * Copy buffer sized to one Y plane when the record file is opened, then reused for the U and V
     * planes, so a chroma plane must not be larger than the Y plane.
     */
    public byte [] yuvByte;
    public float    mTransOffsetX = 0.0f;
    public float    mTransOffsetY = 0.0f;
    public float    mScaleX = 1.0f;
    public float    mScaleY = 1.0f;


    public HYOBMonitor(int srcWidth, int srcHeight, float near, float far, float distance) {
        // Four corners of five floats each: x at -1 or 1, y at near or far, z at distance, then a
        // pair in 0..1 where the near edge gets 1 and the far edge 0 in the fifth column.
        float [] mTriangleVerticesData = {
                -1.0f,   near,    distance, 0.f, 1.f,
                -1.0f,   far,     distance, 0.f, 0.f,
                 1.f,   far,      distance, 1.f, 0.f,
                 1.f,   near,     distance, 1.f, 1.f,
        };

        mScreen = new ScreenSoft(mTriangleVerticesData, srcWidth, srcHeight);
    }


    public void  setScaleType(Image.ScaleType pType) {
        mScreen.setScaleType(pType);
    }


    /**
     *  设置View的大小
     * @param width
     * @param height
     */
    public void setSize(int width, int height) {
        mScreen.setScreenSize(width, height);
    }


    /**
     *  设置转化的矩阵
     * @param x
     * @param y
     * @param scaleX
     * @param scaleY
     */
    public void  transMatrix(float x, float y, float scaleX, float scaleY) {
        // The values are kept in the public fields as well as passed on, so callers can read back
        // the last transform.
        this.mTransOffsetX = x;
        this.mTransOffsetY = y;
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        mScreen.transMatrix(mTransOffsetX, mTransOffsetY, mScaleX, mScaleY);
    }


    public void updateMatrix() {
        mScreen.updateMatrix();
    }


    /**
     *  设置矩阵角度
     * @param degree
     */
    public void setRotate(float degree) {
        mScreen.setRotate(degree);
    }


    /**
     *  更新Source 大小
     */
    public void setVideoSize(int srcWidth, int srcHeight, int format) {
        mScreen.setVideoSize(srcWidth, srcHeight, format);
    }


    public void  setVideoOffset(int offsetX, int offsetY, int dstWidth, int dstHeight) {
        mScreen.setVideoOffset(offsetX, offsetY, dstWidth, dstHeight);
    }


    /**
     *  设置Format
     * @param  format format
     */
    public void setRenderFormat(int fmtUniform, int format) {
        // Sets an int uniform on whichever GL program is current, so it must run on the GL thread
        // after that program is bound.
        GLES20.glUniform1i(fmtUniform, format);
    }


    public void updateAsRGB(int wp, int hy, int format, ByteBuffer rgba4444Buffer) {
        mScreen.updateY(wp, hy, GLES20.GL_RGB, format, rgba4444Buffer);
    }


    /**
     *  更新视频帧数据
     * @param frameBuffer
     * @param yuvBuffer
     */
    public void updateAsYUV(OBRenderFrameBuffer frameBuffer, ByteBuffer yuvBuffer) {
        int yuvFormat;
        // Frame format 1 uploads the chroma planes as two-byte luminance-alpha texels and any
        // other format as one-byte luminance; the Y plane is always plain luminance.
        if (1 == frameBuffer.getFrameFormat()) {
            yuvFormat = GLES20.GL_LUMINANCE_ALPHA;
        } else {
            yuvFormat = GLES20.GL_LUMINANCE;
        }

        // Each position call moves the shared buffer to that plane's offset and returns the same
        // buffer, so every upload sets its own start instead of relying on where the previous read
        // stopped.
        mScreen.updateY(frameBuffer.getWidthY(), frameBuffer.getHeightY(), GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yuvBuffer.position(frameBuffer.getOffsetY()));
        mScreen.updateU(frameBuffer.getWidthUV(), frameBuffer.getHeightUV(), yuvFormat, GLES20.GL_UNSIGNED_BYTE, yuvBuffer.position(frameBuffer.getOffsetU()));
        mScreen.updateV(frameBuffer.getWidthUV(), frameBuffer.getHeightUV(), yuvFormat, GLES20.GL_UNSIGNED_BYTE, yuvBuffer.position(frameBuffer.getOffsetV()));


        if (mRecordYUVFile) {
            try {
                // The file name carries the Y size, e.g. hyqyuv_640x360.yuv for a 640x360 frame;
                // it is opened once and later frames keep writing to it.
                if (mFileOutputStream == null) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    path = path + "/hyqyuv_" + frameBuffer.getWidthY() + "x" + frameBuffer.getHeightY() + ".yuv";
                    yuvByte = new byte[frameBuffer.getWidthY() * frameBuffer.getHeightY()];
                    mFileOutputStream = new FileOutputStream(path);
                }

                int size = frameBuffer.getWidthY() * frameBuffer.getHeightY();

                yuvBuffer.position(frameBuffer.getOffsetY());
                yuvBuffer.get(yuvByte, 0, size);
                mFileOutputStream.write(yuvByte, 0, size);


                // Both chroma planes share one size; with 320x180 planes each write is 57600
                // bytes, following 230400 bytes of Y for a 640x360 frame.
                size = frameBuffer.getWidthUV() * frameBuffer.getHeightUV();
                yuvBuffer.position(frameBuffer.getOffsetU());
                yuvBuffer.get(yuvByte, 0, size);
                mFileOutputStream.write(yuvByte, 0, size);


                yuvBuffer.position(frameBuffer.getOffsetV());
                yuvBuffer.get(yuvByte, 0, size);
                mFileOutputStream.write(yuvByte, 0, size);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public float[] getMatrix() {
        return mScreen.getMatrix();
    }

    public float[] getRenderSize() {
        return mScreen.getRenderSize();
    }

    public void destroy(int width, int height) {
        mScreen.destroy(width, height);
    }


    public void refresh(int program, int u_canvas, int u_radius, int degree, int hidden) {
        mScreen.refresh(program, u_canvas, u_radius, degree, hidden);
    }

}
