/*
 * Keeps a view matrix, a projection matrix and their product as three 4x4 float arrays in OpenGL
 * column-major form, and recomputes the product whenever either part changes. Subclasses supply
 * the projection formula through buildProjection. Both compute methods must run at least once
 * before the combined matrix is usable, because until then one factor is still the all-zero array
 * it started as.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

public abstract class CameraMatrix {
    public float[] viewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[] mvpMatrix = new float[16];//mvp = projection * view

    public CameraMatrix() {
    }

    /**
     * Returns the live array rather than a copy, so holders see every later recomputation.
     */
    public float[] getMvpMatrix() {
        return this.mvpMatrix;
    }

    public float[] getProjectionMatrix() {
        return this.projectionMatrix;
    }

    public float[] getViewMatrix() {
        return this.viewMatrix;
    }

    /**
     * The eye sits at the camera position and looks straight down at z = 0, with the up vector
     * along negative y.
     */
    public void computeViewMatrix(CameraParams params) {
        Matrix.setLookAtM(this.viewMatrix, 0, params.getX(), params.getY(), params.getZ(),
                params.getX(), params.getY(), 0.0F, 0.0F, -0.1F, 0.0F);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
    }

    public void setViewport(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }

    public void computeProjectionMatrix(CameraParams params) {
        // Passes left, right, bottom and top, so the frustum edges follow the configured bounds.
        this.buildProjection(this.projectionMatrix, params.getLeft(),
                params.getRight(), params.getBottom(), params.getTop(), params.getNear(), params.getFar());
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
    }

    public abstract void buildProjection(float[] matrix, float b, float r, float bo, float to,
                                         float ne, float fa);
}
