/*
 * Path and math helpers for animation drawing. They trim a path to a start and end fraction with
 * an offset, build a line or cubic segment, cache the display density, measure a matrix's scale,
 * hash four floats and compare version-like triples. applyTrim and getMatrixScale reuse the static
 * PathMeasure, Path objects and point buffer as scratch space, so calls that touch them must not
 * overlap.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.L;

import java.io.Closeable;

public final class LottieUtils {

    public static final PathMeasure pathMeasure = new PathMeasure();
    public static final Path segmentPath = new Path();
    public static final Path tempPath = new Path();
    public static final float[] pointsBuffer = new float[4];

    public static final float SQRT2 = (float) Math.sqrt(2);

    /**
     * Runtime exceptions still propagate; only checked exceptions from close are swallowed.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static void applyTrimPathIfNeeded(Path path, @Nullable TrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        // Start and end arrive as percentages and are scaled by 100, while the offset is in
        // degrees and is scaled by 360 into a fraction of the length.
        applyTrim(
                path,
                trimPath.getStart().getValue() / 100f,
                trimPath.getEnd().getValue() / 100f,
                trimPath.getOffset().getValue() / 360f
        );
    }

    public static void applyTrim(Path path, float start, float end, float offset) {
        L.beginSection("applyTrimPathIfNeeded");
        pathMeasure.setPath(path, false);

        float length = pathMeasure.getLength();
        // A start of 1 with an end of 0 leaves the path as it is.
        if (start == 1f && end == 0f) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        // The path is left untouched when it is shorter than one unit or when the trim spans
        // almost the whole length (end minus start within 0.01 of 1).
        if (length < 1f || Math.abs(end - start - 1) < .01) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        float newStart = length * start;
        float newEnd = length * end;
        // Example: length 100, start 0.2, end 0.5, offset 0.1 gives cuts at 30 and 60.
        float firstCutPoint = Math.min(newStart, newEnd) + offset * length;
        float secondCutPoint = Math.max(newStart, newEnd) + offset * length;

        if (firstCutPoint >= length && secondCutPoint >= length) {
            firstCutPoint = MathUtils2.floorMod(firstCutPoint, length);
            secondCutPoint = MathUtils2.floorMod(secondCutPoint, length);
        }
        if (firstCutPoint < 0) {
            firstCutPoint = MathUtils2.floorMod(firstCutPoint, length);
        }
        if (secondCutPoint < 0) {
            secondCutPoint = MathUtils2.floorMod(secondCutPoint, length);
        }


        if (firstCutPoint == secondCutPoint) {
            path.reset();
            L.endSection("applyTrimPathIfNeeded");
            return;
        }

        // When the range wraps, the first cut is moved below zero. Example: length 100, cuts 80
        // and 20 become -20 and 20. The branch at 481 then appends 80 to 100 to the 0 to 20 part.
        if (firstCutPoint >= secondCutPoint) {
            firstCutPoint -= length;
        }

        segmentPath.reset();
        pathMeasure.getSegment(firstCutPoint, secondCutPoint, segmentPath, true);

        // Example: cuts 90 and 120 take 90 to 100 from the first segment, then add 0 to 20 from
        // the path's start.
        if (secondCutPoint > length) {
            tempPath.reset();
            pathMeasure.getSegment(0, secondCutPoint % length, tempPath, true);
            segmentPath.addPath(tempPath);

        } else if (firstCutPoint < 0) {
            tempPath.reset();
            pathMeasure.getSegment(firstCutPoint + length, length, tempPath, true);
            segmentPath.addPath(tempPath);
        }
        path.set(segmentPath);
        L.endSection("applyTrimPathIfNeeded");
    }

    public static Path createCurvePath(
            PointF vertex, PointF nextVertex,
            PointF outTangent, PointF inTangent) {
        Path path = new Path();

        path.moveTo(vertex.x, vertex.y);

        // Draws a straight line when either tangent is missing or both have zero length. Otherwise
        // the control points are offsets from their vertices.
        if (outTangent != null && inTangent != null
                && (outTangent.length() != 0 || inTangent.length() != 0)) {
            path.cubicTo(vertex.x + outTangent.x, vertex.y + outTangent.y,
                    nextVertex.x + inTangent.x, nextVertex.y + inTangent.y,
                    nextVertex.x, nextVertex.y);
        } else {
            path.lineTo(nextVertex.x, nextVertex.y);
        }
        return path;
    }


    public static float getDisplayDensity() {
        // -1 marks an unset cache, so the system density is read once and reused.
        if (displayDensity == -1f) {
            displayDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return displayDensity;
    }

    /**
     * Maps the vector (√2, √2), which has length 2, and halves the mapped length. Example: a
     * uniform scale of 3 maps it to length 6, giving 3.
     */
    public static float getMatrixScale(Matrix matrix) {
        pointsBuffer[0] = 0;
        pointsBuffer[1] = 0;
        pointsBuffer[2] = SQRT2;
        pointsBuffer[3] = SQRT2;
        matrix.mapPoints(pointsBuffer);
        return (float) Math.hypot(
                (pointsBuffer[2] - pointsBuffer[0]),
                (pointsBuffer[3] - pointsBuffer[1])) / 2;
    }

    /**
     * A 31-based hash where each zero component leaves the running result unchanged. Example: all
     * zeros give 17, and a=1 with the rest zero gives 527.
     */
    public static int computeHash(float a, float b, float c, float d) {
        int result = 17;
        // 527 == 31 * 17
        result = (a != 0.0F) ? (int) (527 * a) : result;
        result = (b != 0.0F) ? (int) ((31 * result) * b) : result;
        result = (c != 0.0F) ? (int) ((31 * result) * c) : result;
        result = (d != 0.0F) ? (int) ((31 * result) * d) : result;
        return result;
    }

    /**
     * Caches display density value.
     */
    public static float displayDensity = -1f;


    /**
     * Compares the triples lexicographically, and equal triples count as greater. Example: (1,2,3)
     * against (1,2,3) gives true, and (1,1,9) against (1,2,0) gives false.
     */
    public static boolean isKeyGreater(int left1, int left2, int left3,
                                int right1, int right2, int right3) {

        if (left1 < right1) {
            return false;
        } else if (left1 > right1) {
            return true;
        }

        if (left2 < right2) {
            return false;
        } else if (left2 > right2) {
            return true;
        }

        return (left3 >= right3);
    }
}
