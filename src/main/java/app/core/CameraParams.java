/*
 * Holds view bounds (top, bottom, left, right, near, far, eye z) and a viewport size, and scales
 * screen-space distances into world-space distances on each axis by world extent over viewport
 * extent. The defaults span -1 to 1 on both X and Y, with a 1 by 1 by 1 viewport. fromValues
 * overwrites every field from one flat array.
 */
package app.core;

public final class CameraParams {
    public float top = 1f;
    public float bottom = -1f;
    public float near = 1f;
    public float far = 2f * 1f;
    public float eyeZ = -1f;
    public float left = -1f;
    public float right = -(-1f);
    public float depth = 1f;
    public float viewportDepth = 1f;
    public float viewportWidth = 1f;
    public float viewportHeight = 1f;

    /**
     * Needs at least 12 values, in the order top, bottom, near, far, eyeZ, slot 5, left, right,
     * depth, viewportDepth, viewportWidth, viewportHeight. A shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static CameraParams fromValues(float... values){
        CameraParams params = new CameraParams();
        params.top = values[0];
        params.bottom = values[1];
        params.near = values[2];
        params.far = values[3];
        params.eyeZ = values[4];
        // values[5] is read but not stored
        float ignored = values[5];
        params.left = values[6];
        params.right = values[7];
        params.depth = values[8];
        params.viewportDepth = values[9];
        params.viewportWidth = values[10];
        params.viewportHeight = values[11];
        return params;
    }

    public float getBottom() {
        return bottom;
    }

    public float getEyeZ() {
        return eyeZ;
    }

    public float getFar() {
        return far;
    }

    public float getDepth() {
        return depth;
    }

    public float getLeft() {
        return left;
    }

    public float getNear() {
        return near;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getViewportHeight() {
        return viewportHeight;
    }

    public void setDepth(float value) {
        this.depth = value;
    }

    public void setLeft(float value) {
        this.left = value;
    }

    public void setRight(float value) {
        this.right = value;
    }

    public void setViewportSize(float width, float height) {
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    public void setViewportDepth(float value) {
        this.viewportDepth = value;
    }

    /**
     * Uses the absolute width, so the result does not depend on whether left is below right. With
     * left -1, right 1 and a 200-pixel viewport, 50 maps to 50 * 2 / 200 = 0.5. A zero
     * viewportWidth makes the float division return infinity or NaN.
     */
    public float screenToWorldX(float value) {
        return value * Math.abs(left - right) / viewportWidth;
    }

    public float screenToWorldY(float value) {
        return value * Math.abs(top - bottom) / viewportHeight;
    }

    /**
     * Unlike X and Y, depth is used as given with no absolute value, so a negative depth flips the
     * sign of the result.
     */
    public float screenToWorldZ(float value) {
        return value * depth / viewportDepth;
    }
}
