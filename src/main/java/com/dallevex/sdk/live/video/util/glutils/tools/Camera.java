/*
 * Keeps the shader's camera matrix as projection times view. The constructor only stores the
 * bounds and loads identities; setUp places the eye and builds both matrices, and sharpFocusing
 * rebuilds only the projection for a new horizontal range. pressShutter uploads whatever
 * mCurrentMatrix holds, so it draws with an identity camera until setUp has run.
 */
package com.dallevex.sdk.live.video.util.glutils.tools;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * View and projection of the render views: the eye sits `near` in front of the z = 0 plane the
 * pictures are drawn on and looks toward z = centerZ, so a quad spanning bottom..top at z = 0 fills
 * the view's height; sharpFocusing sets the horizontal range from the view's aspect.
 */
public class Camera {
    public float mTop;
    public float mBottom;
    public float mNear;
    public float mFar;
    public float mCenterZ;
    /**
     * Horizontal bounds default to -1..1 until sharpFocusing replaces them.
     */
    public float mLeft = -1f;
    public float mRight = 1f;
    public final float[] mViewMatrix = new float[16];
    public final float[] mProjectionMatrix = new float[16];
    public final float[] mCurrentMatrix = new float[16];

    public Camera(float top, float bottom, float near, float far, float centerZ) {
        mTop = top;
        mBottom = bottom;
        mNear = near;
        mFar = far;
        mCenterZ = centerZ;
        Matrix.setIdentityM(mViewMatrix, 0);
        Matrix.setIdentityM(mProjectionMatrix, 0);
        Matrix.setIdentityM(mCurrentMatrix, 0);
    }

    public void setUp() {
        // The eye is on the z axis at z = mNear, looking toward z = mCenterZ with +y up. When
        // mCenterZ is below mNear, the frustum's near plane, mNear ahead of the eye, falls exactly
        // on z = 0.
        Matrix.setLookAtM(mViewMatrix, 0, 0, 0, mNear, 0, 0, mCenterZ, 0, 1, 0);
        updateProjection();
    }

    public void sharpFocusing(float left, float right) {
        mLeft = left;
        mRight = right;
        updateProjection();
    }

    private void updateProjection() {
        Matrix.frustumM(mProjectionMatrix, 0, mLeft, mRight, mBottom, mTop, mNear, mFar);
        // Projection times view means the view transform is applied to vertices first. Because the
        // fields are public, changing any bound without calling setUp or sharpFocusing leaves this
        // product stale.
        Matrix.multiplyMM(mCurrentMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
    }

    /** Sends the camera matrix and the picture's model matrix to the shader's uniforms. */
    public void pressShutter(int currentMatrixHandle, int modelMatrixHandle, float[] modelMatrix) {
        GLES20.glUniformMatrix4fv(currentMatrixHandle, 1, false, mCurrentMatrix, 0);
        GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix, 0);
    }
}
