/*
 * A plain holder with public fields that the getters return unchanged; values outside 0 to 1 are
 * not checked.
 */
package app.core;

/**
 * Drawing phases of a chart renderer: the share of the x range drawn and the scale applied to y
 * values, both 1 when the chart is drawn in full.
 */
public class AdModel {

    public float phaseX = 1f;
    public float phaseY = 1f;

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
