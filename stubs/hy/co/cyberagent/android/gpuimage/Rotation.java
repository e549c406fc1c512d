package hy.co.cyberagent.android.gpuimage;

/**
 * Stand-in for the GPU image library's rotation type (the library is not served): the four
 * quarter turns of a camera picture, by degrees.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;


    public static Rotation fromInt(int degrees) {
        // Angles wrap mod 360 and others give NORMAL, while GPUImage throws.
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                return NORMAL;
        }
    }
}
