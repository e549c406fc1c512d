/*
 * Maps chart values to screen pixels by applying three matrices in a fixed order: offsetMatrix
 * scales the value range, the viewport's touch matrix adds pan and zoom, and scaleMatrix places
 * the result inside the margins, with an optional Y flip. setScaleMatrix and resetBaseMatrix fill
 * the offset and scale matrices; until they run, both are identity. invertPoints reverses the same
 * chain. pointBuffer and tempMatrix are reused scratch objects, so concurrent calls would
 * overwrite each other.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

public class CoordinateMapper {

    public AdListener viewport;

    public Matrix offsetMatrix = new Matrix();
    public Matrix scaleMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();

    // 缓存数组
    public float[] pointBuffer = new float[2];

    public CoordinateMapper(AdListener viewport) {
        this.viewport = viewport;
    }

    /**
     * Forward mapping from chart value to pixel; returns a new point built from the shared buffer.
     */
    public ChartPoint mapPoint(float x, float y) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        mapPoints2(pointBuffer);
        return ChartPoint.create(pointBuffer[0],pointBuffer[1]);
    }

    public ChartPoint mapPointNew(float x, float y){
        ChartPoint point = ChartPoint.create(0.0,0.0);
        mapPointTo(x,y,point);
        return point;
    }
    /**
     * Writes the chart-space value of a screen point into point. This path uses invertPoints, the
     * reverse of mapPoint.
     */
    public void mapPointTo(float x, float y, ChartPoint point) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        invertPoints(pointBuffer);
        point.x = pointBuffer[0];
        point.y = pointBuffer[1];
    }

    /**
     * Same order as mapPoints2, so paths and points line up on screen.
     */
    public void transformPath(Path path) {
        path.transform(offsetMatrix);
        path.transform(viewport.getTouchMatrix());
        path.transform(scaleMatrix);
    }
    /**
     * The forward chain is scale·touch·offset, so the inverse applies the inverted scale first,
     * then touch, then offset. tmp is refilled by each invert call.
     */
    public void invertPoints(float[] pts) {
        Matrix tmp = tempMatrix;
        tmp.reset();

        scaleMatrix.invert(tmp);
        tmp.mapPoints(pts);
        viewport.getTouchMatrix().invert(tmp);
        tmp.mapPoints(pts);
        offsetMatrix.invert(tmp);
        tmp.mapPoints(pts);
    }

    public void mapPoints2(float[] px) {
        offsetMatrix.mapPoints(px);
        viewport.getTouchMatrix().mapPoints(px);
        scaleMatrix.mapPoints(px);
    }

    /**
     * Without reversal, the origin moves to (spaceLeft, height − spaceBottom), the bottom-left of
     * the plot area. With reversal, y is shifted by −bottom and then negated.
     */
    public void resetBaseMatrix(boolean reverseYAxis) {
        scaleMatrix.reset();
        if(!reverseYAxis) {
            scaleMatrix.postTranslate(viewport.getSpaceLeft(), viewport.getHeight()- viewport.getSpaceBottom());
        } else {
            scaleMatrix.setTranslate(viewport.getSpaceLeft(), -viewport.getBottom());
            scaleMatrix.postScale(1, -1);
        }
    }

    /**
     * Example: width 400 and xDelta 100 give scaleX 4; with xChartMin 10, x=10 maps to 0 and x=60
     * maps to 200. yChartMax 50 and yDelta 40 shift y by −10, so y=10 maps to 0 and y=50 maps to
     * −40·scaleY.
     */
    public void setScaleMatrix(float xChartMin,float xDelta,float yDelta,float yChartMax) {
        float scaleX = viewport.getWidth() / xDelta;
        float scaleY = viewport.getHeight() / yDelta;

        // 处理无限制的问题
        if (Float.isInfinite(scaleX)) {
            // A zero delta divides to infinity; 0 collapses that axis instead of producing
            // infinite coordinates.
            scaleX = 0;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0;
        }

        offsetMatrix.reset();
        offsetMatrix.postTranslate(-xChartMin, -(yChartMax - yDelta));
        // Y is negated, so the y minimum maps to 0 and larger values sit higher on screen.
        offsetMatrix.postScale(scaleX, -scaleY);
    }

}
