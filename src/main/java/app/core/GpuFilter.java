package app.core;

import java.nio.FloatBuffer;

/**
 * Base of the GPU image filters (SkinSmoothFilter extends it): holds the input and output sizes,
 * builds its shader programs once on first render, and renders a texture. The plain filter applies
 * no effect: its output is the texture it was given.
 */
public class GpuFilter {
    public int inputWidth;
    public int inputHeight;
    public int outputWidth;
    public int outputHeight;
    private boolean mInitialized;
    private int mOutputTexture = -1;

    public int getOutputTexture() {
        return mOutputTexture;
    }

    public void initPrograms() {
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void ensureInitialized() {
        if (!mInitialized) {
            initPrograms();
            mInitialized = true;
        }
    }

    public void onSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
        outputWidth = width;
        outputHeight = height;
    }

    public void render(int texId, FloatBuffer vertices, FloatBuffer texVertices, int color, float[] matrix) {
        ensureInitialized();
        mOutputTexture = texId;
    }

    public void release() {
    }

    public void destroy() {
        release();
        mInitialized = false;
    }
}
