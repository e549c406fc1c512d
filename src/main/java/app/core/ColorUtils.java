/*
 * Blends two packed ARGB colors in linear light. Each channel is unpacked to 0..1, and the red,
 * green and blue channels pass through the sRGB curve into linear space. All four channels are
 * then lerped by the fraction, and the color channels are encoded back and repacked; alpha is
 * interpolated as is.
 */
package app.core;

public class ColorUtils {

    /**
     * Inverse sRGB transfer: the curve is linear at or below the 0.04045 knee and a 2.4 power
     * above it. For example, 0.5 maps to about 0.214.
     */
    public static float toLinear(float cs) {
        if (cs <= 0.04045f) {
            return cs / 12.92f;
        }
        return (float) Math.pow((cs + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Forward sRGB transfer and the inverse of toLinear, linear at or below 0.0031308.
     */
    public static float toSrgb(float c) {
        if (c <= 0.0031308f) {
            return 12.92f * c;
        }
        return (float) (1.055f * Math.pow(c, 1.f / 2.4f) - 0.055f);
    }

    public static int interpolateColor(float fraction, int startValue, int endValue) {
        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float startR = ((startValue >> 16) & 0xff) / 255.0f;
        float startG = ((startValue >> 8) & 0xff) / 255.0f;
        float startB = (startValue & 0xff) / 255.0f;

        float endA = ((endValue >> 24) & 0xff) / 255.0f;
        float endR = ((endValue >> 16) & 0xff) / 255.0f;
        float endG = ((endValue >> 8) & 0xff) / 255.0f;
        float endB = (endValue & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = toLinear(startR);
        startG = toLinear(startG);
        startB = toLinear(startB);

        endR = toLinear(endR);
        endG = toLinear(endG);
        endB = toLinear(endB);

        float a = startA + (endA - startA) * fraction;
        // Working in linear space changes the midpoint. Black to white at fraction 0.5 gives
        // linear 0.5, which encodes to about 0.735, or 188 after scaling and rounding, not 128.
        float r = startR + (endR - startR) * fraction;
        float g = startG + (endG - startG) * fraction;
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        r = toSrgb(r) * 255.0f;
        g = toSrgb(g) * 255.0f;
        b = toSrgb(b) * 255.0f;

        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
