/*
 * Holds the colors and stop positions of a gradient, kept in matching arrays. interpolate
 * overwrites this instance in place with a blend of two other gradients of equal color count.
 */
package app.core;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

/**
 * A gradient is a color blend specified by a sequence of colors and positions.
 */
public class Gradient {

    public final float[] mPositions;
    public final int[] mColors;

    /**
     * Setup a gradient with arbitrarily many color interpolations.
     */
    public Gradient(float[] positions, int[] colors) {
        // The arrays are stored, not copied, so the getters and interpolate share and mutate the
        // caller's arrays.
        mPositions = positions;
        mColors = colors;
    }

    public int[] getColors() {
        return mColors;
    }

    public float[] getPositions() {
        return mPositions;
    }

    public int getColorCount() {
        return mColors.length;
    }

    /**
     * Interpolate current instance between two gradients.
     */
    public void interpolate(Gradient g1, Gradient g2, float t) {
        // Only the color counts are compared; this instance's arrays and both position arrays must
        // be at least that long, or indexing fails.
        if (g1.mColors.length != g2.mColors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary ("
                    + g1.mColors.length + " vs " + g2.mColors.length + ")");
        }
        for (int i = 0; i < g1.mColors.length; ++i) {
            // At t = 0.5, positions 0.2 and 0.6 give 0.4; t = 0 yields g1's values and t = 1
            // yields g2's.
            mPositions[i] = MiscUtils.lerp(g1.mPositions[i], g2.mPositions[i], t);
            mColors[i] = GammaEvaluator.evaluate(t, g1.mColors[i], g2.mColors[i]);
        }
    }
}
