/*
 * A CameraMatrix whose projection is orthographic. buildProjection fills the given array from
 * index 0 through Matrix.orthoM, which needs 16 floats, so object size does not change with depth.
 */
package app.core;

import android.opengl.Matrix;

public final class OrthoProjection extends CameraMatrix {

    public static OrthoProjection create() {
        return new OrthoProjection();
    }

    @Override
    public void buildProjection(float[] matrix, float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(matrix, 0, left, right, bottom, top, near, far);
    }
}
