/*
 * Tracks a chart's viewport: the chart size, a content rectangle inset inside it, and a touch
 * matrix whose scale and translation are kept within set limits. refreshMatrix copies a proposed
 * matrix into touchMatrix and clamps it through limitScaleAndTranslation, which also caches
 * scaleX, scaleY, translateX and translateY. It then optionally invalidates the view and writes
 * the clamped result back into the caller's matrix. applyTranslation builds such a proposal from
 * the current touch matrix. setChartDimens keeps the four margins when the chart is resized, and
 * the getSpace methods report those margins.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.utils.MPPointF;

public class AdListener {
    /**
     * 矩阵 - 触摸到图表时它会包含最后一个矩阵
     */
    public final Matrix touchMatrix = new Matrix();
    public RectF contentRect = new RectF();
    public float chartWidth = 0.0f;
    public float chartHeight = 0.0f;
    /**
     * Shifts the current touch matrix so the point (matrix[0], matrix[1]) lands on the content's
     * top-left corner. For example, point (150, 80) with content left 20 and top 10 is translated
     * by (-130, -70). The transformMatrix field is reused as scratch space, so its contents are
     * overwritten on each call.
     */
    public void applyTranslation(float[] matrix, View view) {
        Matrix transformMatrix = this.transformMatrix;
        transformMatrix.reset();
        transformMatrix.set(this.touchMatrix);
        transformMatrix.postTranslate(-(matrix[0] - getSpaceLeft()), -(matrix[1] - getSpaceTop()));
        refreshMatrix(transformMatrix, view, true);
    }
    public float minScaleY = 1.0f;
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1.0f;
    public float maxScaleX = Float.MAX_VALUE;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float translateY;
    public float translateX;
    public float getScaleX() {
        return this.scaleX;
    }
    public float getScaleY() {
        return this.scaleY;
    }
    public MPPointF getContentCenter() {
        return MPPointF.getInstance(this.contentRect.centerX(), this.contentRect.centerY());
    }
    public float maxOffsetY = 0.0f;
    public float maxOffsetX = 0.0f;
    public Matrix transformMatrix = new Matrix();
    public float getChartHeight() {
        return this.chartHeight;
    }
    public float getChartWidth() {
        return this.chartWidth;
    }
    public float getLeft() {
        return this.contentRect.left;
    }
    public float getRight() {
        return this.contentRect.right;
    }
    public float getTop() {
        return this.contentRect.top;
    }
    public float getBottom() {
        return this.contentRect.bottom;
    }
    public float getWidth() {
        return this.contentRect.width();
    }
    public float getHeight() {
        return this.contentRect.height();
    }
    public RectF getContentRect() {
        return this.contentRect;
    }
    public Matrix getTouchMatrix() {
        return this.touchMatrix;
    }
    public final float[] matrixValues = new float[9];
    /**
     * Reads the matrix into the shared matrixValues array, clamps scale and translation, and
     * writes them back in place. The clamped values are also kept in the public scale and
     * translate fields.
     */
    public void limitScaleAndTranslation(Matrix matrix, RectF content) {
        matrix.getValues(this.matrixValues);
        float matrixScaleX = this.matrixValues[Matrix.MSCALE_X];
        float matrixScaleY = this.matrixValues[Matrix.MSCALE_Y];
        float matrixTransX = this.matrixValues[Matrix.MTRANS_X];
        float matrixTransY = this.matrixValues[Matrix.MTRANS_Y];
        // Each scale is bounded to [min, max] for its axis; for example, 0.5 with minScaleX 1
        // becomes 1.
        this.scaleX = Math.min(Math.max(this.minScaleX, matrixScaleX), this.maxScaleX);
        this.scaleY = Math.min(Math.max(this.minScaleY, matrixScaleY), this.maxScaleY);

        float width = 0.0f;
        float height = 0.0f;
        // A null content rect leaves width and height at 0, which bounds translation on both axes
        // to [-maxOffset, maxOffset].
        if(content!=null) {
            width = content.width();
            height = content.height();
        }
        // X translation stays within [-width*(scaleX-1)-maxOffsetX, maxOffsetX]. For example,
        // width 200, scaleX 2 and maxOffsetX 0 give [-200, 0], so -300 becomes -200 and 50 becomes
        // 0.
        this.translateX = Math.min(Math.max(matrixTransX, -width*(this.scaleX-1.0f)-this.maxOffsetX), this.maxOffsetX);
        // Y uses the mirrored range [-maxOffsetY, height*(scaleY-1)+maxOffsetY], so zooming in
        // widens the allowed positive side rather than the negative one.
        this.translateY = Math.max(Math.min(matrixTransY, height*(this.scaleY-1.0f)+this.maxOffsetY), -this.maxOffsetY);

        // Only these four entries are rewritten; skew and perspective values read from the matrix
        // go back unchanged.
        this.matrixValues[Matrix.MTRANS_X] = this.translateX;
        this.matrixValues[Matrix.MSCALE_X] = this.scaleX;
        this.matrixValues[Matrix.MTRANS_Y] = this.translateY;
        this.matrixValues[Matrix.MSCALE_Y] = this.scaleY;
        matrix.setValues(this.matrixValues);
    }
    public float getSpaceBottom() {
        return this.chartHeight-this.contentRect.bottom;
    }
    public float getSpaceLeft() {
        return this.contentRect.left;
    }
    public float getSpaceRight() {
        return this.chartWidth-this.contentRect.right;
    }
    public float getSpaceTop() {
        return this.contentRect.top;
    }
    /**
     * True only when scaleX is at or below minScaleX and minScaleX is at most 1; the Y scale is
     * not considered.
     */
    public boolean isFullyZoomedOut() {
        return !(this.scaleX>this.minScaleX) && !(this.minScaleX>1.0f);
    }
    public boolean isInBoundsLeft(float x) {
        // Allows 1 px of slack: with left 20, x = 19 still counts as in bounds.
        return this.contentRect.left<=x+1.0f;
    }
    public boolean isInBoundsRight(float x) {
        // x is cut to two decimals toward zero and allowed 1 px of slack: 300.567 becomes 300.56,
        // so right must be at least 299.56.
        return this.contentRect.right >= (int)(x*100.0f)/100.0f-1.0f;
    }
    public boolean isInBounds(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }
    /**
     * Returns the same matrix object that was passed in, now holding the clamped values that
     * touchMatrix also holds.
     */
    public Matrix refreshMatrix(Matrix matrix, View view, boolean invalidate) {
        this.touchMatrix.set(matrix);
        limitScaleAndTranslation(this.touchMatrix, this.contentRect);
        if(invalidate) {
            view.invalidate();
        }
        matrix.set(this.touchMatrix);
        return matrix;
    }
    public void setContentBounds(float left, float top, float right, float bottom) {
        // Right and bottom are margins, turned into coordinates with the current chart size; for
        // example, chartWidth 400 and right 30 give a right edge of 370.
        this.contentRect.set(left, top, this.chartWidth-right, this.chartHeight-bottom);
    }
    public void setChartDimens(float width, float height) {
        // The margins are read before the size changes. Read afterwards, they would be measured
        // against the new size and the content rect would drift.
        float offsetLeft = getSpaceLeft();
        float offsetTop = getSpaceTop();
        float offsetRight = getSpaceRight();
        float offsetBottom = getSpaceBottom();
        this.chartHeight = height;
        this.chartWidth = width;
        setContentBounds(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }
}
