/*
 * Draws each visible line data set as a smoothed cubic curve into an off-screen bitmap, then
 * copies that bitmap onto the chart canvas. The curve is split into runs at entries whose y is
 * exactly zero. Each run is filled down to the zero baseline and stroked in the positive or
 * negative colors. Dashed lines then mark a maximum above zero and a minimum below zero. The
 * bitmap is held weakly and reused while the chart size stays the same, and release frees it.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.lang.ref.WeakReference;

/**
 * 按正负分段着色的三次曲线渲染，使用位图缓存
 *
 */
public class CubicLineRenderer extends AdOverlayRenderer {


    /**
     * Stroke and fill colors for runs above zero. The fill colors are also used for the dashed max
     * and min lines.
     */
    public static final int lineColor = Color.parseColor("#2962FF");
    public static final int positiveFillColor = Color.parseColor("#79143992");

    public static final int negativeLineColor = Color.parseColor("#E51F40");
    public static final int negativeFillColor = Color.parseColor("#79721832");

    public static final int dashColor = Color.parseColor("#FFB1B7BF");

    /**
     * Supplies the line data, the visible x bounds and the transformers that map data values to
     * pixels.
     */
    public ChartDataProvider chartProvider;
    // 当前在绘制的数据中开始和结束的位置
    public VisibleRange range = new VisibleRange();

    /**
     * Held weakly, so the cache may be reclaimed between frames. drawBackground recreates it when
     * it is gone or the chart size has changed.
     */
    public WeakReference<Bitmap> cacheBitmapRef;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Bound to the cached bitmap. Every fill, stroke and dashed line goes through it, never
     * through the canvas passed to drawBackground.
     */
    public Canvas bitmapCanvas;
    /**
     * Both paths are reused across runs and data sets. linePath is built in data coordinates and
     * becomes pixel coordinates once strokePath transforms it.
     */
    public Path linePath = new Path(), fillPath = new Path();
    // paint for the max/min dashed lines
    public final Paint dashPaint = new Paint();

    public CubicLineRenderer(ChartDataProvider chartProvider, AdModel data, AdListener listener) {
        super(data, listener);
        this.chartProvider = chartProvider;

        dashPaint.setColor(dashColor);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(ScreenUtil.dp(1));
        float dp = ScreenUtil.dp(4);
        // The dashed lines are 1dp wide, with 4dp dashes and 4dp gaps.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dp, dp}, 0));
    }

    @Override
    public void drawBackground(Canvas c) {
        // 如果尺寸没变化 可以不用生成新的bitmap
        int width = (int) owner.getChartWidth();
        int height = (int) owner.getChartHeight();

        Bitmap drawBitmap = cacheBitmapRef == null ? null : cacheBitmapRef.get();

        // A new bitmap is made only when there is none or the size has changed. If the chart size
        // is then zero or negative, the whole frame is skipped.
        if (drawBitmap == null || (drawBitmap.getWidth() != width || drawBitmap.getHeight() != height)) {
            if (width <= 0 || height <= 0) {
                return;
            }
            drawBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
            cacheBitmapRef = new WeakReference<>(drawBitmap);
            bitmapCanvas = new Canvas(drawBitmap);
        }

        // The reused bitmap must be cleared, or the previous frame's curves would show through.
        drawBitmap.eraseColor(Color.TRANSPARENT);
        // Visible data sets are drawn over the same bitmap in list order.
        for (ILineDataSet set : chartProvider.getLineData().getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }

        // The finished bitmap is copied once at the origin. drawDataSet ignores c and draws only
        // into the bitmap.
        c.drawBitmap(drawBitmap, 0, 0, fillPaint);
    }

    @Override
    public void drawContent(Canvas canvas) {

    }

    @Override
    public void drawForeground(Canvas c) {

    }

    @Override
    public void refresh() {

    }

    public final boolean supportsClipPath() {
        // Path clipping is used from API level 18 on. Below that, fillPath draws the path with
        // fillPaint instead.
        return ScreenUtil.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Builds the curve over the visible range using a sliding four-entry window of prevPrev, prev,
     * cur and next. It emits one fill and one stroke per run between zero-valued entries.
     */
    public void drawCubicLine(ILineDataSet dataSet) {
        float phaseY = data.getPhaseY();

        Entry prevPrev = null;
        Entry prev = null;
        Entry cur = null;
        Entry next = null;

        CoordinateMapper trans = chartProvider.getTransformer(dataSet.getAxisDependency());

        // range is a single shared instance, recomputed for each data set.
        range.computeRange(chartProvider, dataSet);

        // the intensity of the cubic lines
        float intensity = dataSet.getCubicIntensity();
        linePath.reset();
        fillPath.reset();

        Entry seperatorPreEntry = null, seperatorNextEntry = null;

        if (range.count >= 1) {
            int nextIndex = -1;
            // The window starts one entry before range.from, clamped to 0, so the first tangent
            // uses a real neighbour when one exists.
            prevPrev = dataSet.getEntryForIndex(Math.max(range.from + 1 - 2, 0));
            prev = dataSet.getEntryForIndex(Math.max(range.from + 1 - 1, 0));
            cur = prev;

            if (cur == null) {
                return;
            }

            // let the spline start
            this.linePath.moveTo(cur.getX(), cur.getY() * phaseY);
            seperatorPreEntry = cur;

            for (int j = range.from + 1; j <= range.from + range.count; j++) {

                // Each pass ends by moving next into cur, and next sits at index j+1. When that
                // index equals j, the fetch is skipped.
                if (nextIndex != j) {
                    cur = dataSet.getEntryForIndex(j);
                }

                // At the last entry, next is the entry itself, which flattens the end tangent.
                nextIndex = j + 1 < dataSet.getEntryCount() ? j + 1 : j;
                next = dataSet.getEntryForIndex(nextIndex);

                // Control points come from neighbour differences scaled by intensity. With
                // intensity 0.2 and x values 0, 1, 2, 3 for prevPrev, prev, cur and next, the
                // controls sit at x 1.4 and 1.6, between prev at 1 and cur at 2.
                float prevDx = (cur.getX() - prevPrev.getX()) * intensity;
                float prevDy = (cur.getY() - prevPrev.getY()) * intensity;
                float curDx = (next.getX() - prev.getX()) * intensity;
                float curDy = (next.getY() - prev.getY()) * intensity;

                // 画线，绘制路径
                linePath.cubicTo(prev.getX() + prevDx, (prev.getY() + prevDy) * phaseY,
                        cur.getX() - curDx,
                        (cur.getY() - curDy) * phaseY, cur.getX(), cur.getY() * phaseY);

                // 保存阶段开始结束位置
                if (cur.getY() == 0) { // 0时
                    // 根据前一段判断，颜色是否正负？

                    // 如果是正线段，高亮正线段填充
                    if (prev.getY() > 0) {
                        // A run ends only at an entry whose y is exactly 0, so a curve that
                        // crosses zero between two entries stays in one run. The run's color
                        // follows prev's sign, and a prev of 0 counts as negative.
                        fillSegment(linePath, seperatorPreEntry, cur, trans, positiveFillColor);
                        // The fill has to come first: strokePath maps linePath to pixels in place,
                        // while fillSegment copies it in data coordinates.
                        strokePath(trans, linePath, lineColor);

                    } else
                    // 如果是负线段, 高亮负线段填充
                    {
                        fillSegment(linePath, seperatorPreEntry, cur, trans, negativeFillColor);
                        strokePath(trans, linePath, negativeLineColor);

                    }

                    // The next run starts from this zero entry.
                    linePath.reset();
                    linePath.moveTo(cur.getX(), cur.getY() * phaseY);
                    seperatorPreEntry = cur;        // 记得下一段的前置
                    // A zero entry at the last visible point leaves nothing pending, so the tail
                    // block draws no empty run. Any later point overwrites this value anyway.
                    seperatorNextEntry = j == range.from + range.count ? null : seperatorPreEntry;
                } else {
                    // 其他情况的点，暂时记录，以便可能绘制结束点的时候，作为下一段的开始点
                    seperatorNextEntry = cur;
                }

                // Slides the window one entry forward.
                prevPrev = prev;
                prev = cur;
                cur = next;

            }

        }

        // 绘制阶段，如果还有结束点存留，则要绘制
        if (seperatorNextEntry != null) {
            // 根据前一段判断，颜色是否正负？

            // 如果是正线段，高亮正线段填充
            if (seperatorNextEntry.getY() > 0) {
                // Draws the unfinished run that ends at the last visible point. Here the color
                // follows that last point's sign, not prev's.
                fillSegment(linePath, seperatorPreEntry, seperatorNextEntry, trans, positiveFillColor);
                strokePath(trans, linePath, lineColor);

            } else
            // 如果是负线段, 高亮负线段填充
            {
                fillSegment(linePath, seperatorPreEntry, seperatorNextEntry, trans, negativeFillColor);
                strokePath(trans, linePath, negativeLineColor);
            }
        }

        // This is also reached when range.count is 0, and the dashed lines then have zero length.
        drawExtremes(trans, dataSet, range, phaseY);

        fillPaint.setPathEffect(null);
    }

    /**
     * 绘制最大值、最小值的虚线
     */
    public final void drawExtremes(CoordinateMapper trans,
                                   ILineDataSet dataSet,
                                   VisibleRange range,
                                   float phaseY) {
        // The dashed lines span from the first to the last drawn entry, using the same range as
        // the curve.
        Entry startEntry = dataSet.getEntryForIndex(range.from);
        Entry endEntry = dataSet.getEntryForIndex(range.from + range.count);
        float startX = startEntry.getX();
        float endX = endEntry.getX();
        //画最大值和最小值的虚线
        float lineWidth = dataSet.getLineWidth();
        float yMax = dataSet.getYMax() * phaseY;
        // The maximum line is drawn only above zero and lifted by twice the line width in pixels,
        // so it clears the stroke.
        if (dataSet.getYMax() > 0) {
            dashPaint.setColor(positiveFillColor);
            ChartPoint chartStart = trans.mapPoint(startX, yMax);
            ChartPoint chartEnd = trans.mapPoint(endX, yMax);
            bitmapCanvas.drawLine((float) chartStart.x, (float) chartStart.y - 2 * lineWidth,
                    (float) chartEnd.x, (float) chartEnd.y - 2 * lineWidth, dashPaint);
        }
        //画最小值的虚线
        float yMin = dataSet.getYMin() * phaseY;
        // The minimum line is drawn only below zero and lowered by one line width.
        if (dataSet.getYMin() < 0) {
            dashPaint.setColor(negativeFillColor);
            ChartPoint chartStart = trans.mapPoint(startX, yMin);
            ChartPoint chartEnd = trans.mapPoint(endX, yMin);
            bitmapCanvas.drawLine((float) chartStart.x, (float) chartStart.y + lineWidth,
                    (float) chartEnd.x, (float) chartEnd.y + lineWidth, dashPaint);
        }

    }

    public void drawDataSet(Canvas c, ILineDataSet dataSet) {

        // An empty data set draws nothing.
        if (dataSet.getEntryCount() < 1) {
            return;
        }

        fillPaint.setStrokeWidth(dataSet.getLineWidth());
        // The data set's dash effect applies to the curve's stroke. It is cleared afterwards so
        // other drawing with fillPaint is not dashed.
        fillPaint.setPathEffect(dataSet.getDashPathEffect());

        drawCubicLine(dataSet);

        fillPaint.setPathEffect(null);

    }

    /**
     * Closes the run into a polygon down to y = 0 at both separator x values, maps it to pixels
     * and fills it.
     */
    public void fillSegment(Path translatedLinePath,
                            Entry seperatorPreEntry,
                            Entry seperatorNextEntry,
                            CoordinateMapper trans,
                            int fillColor) {
        fillPath.reset();
        fillPath.addPath(translatedLinePath);
        fillPath.lineTo(seperatorNextEntry.getX(),
                0);
        fillPath.lineTo(seperatorPreEntry.getX(),
                0);
        fillPath.close();
        trans.transformPath(fillPath);
        fillPath(bitmapCanvas, fillPath, fillColor, 255);
    }

    public void fillPath(Canvas c, Path p, int color, int fillAlpha) {
        // The color's own alpha is replaced by fillAlpha, so with 255 from fillSegment the fills
        // are opaque. fillAlpha 128 would put 0x80 in the top byte. XOR acts as OR here because
        // the two values share no bits.
        int a = (fillAlpha << 24);
        int pure_color = color & 0x00ffffff;
        int filterColor = pure_color ^ a;
        if (supportsClipPath()) {
            // Restoring to the saved count removes the clip, so later drawing on the bitmap is not
            // confined to this run.
            int save = c.save();
            c.clipPath(p);
            c.drawColor(filterColor);
            c.restoreToCount(save);
        } else {
            // save
            Paint.Style previous = fillPaint.getStyle();
            int previousColor = fillPaint.getColor();

            // set
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(filterColor);

            c.drawPath(p, fillPaint);

            // restore
            fillPaint.setColor(previousColor);
            fillPaint.setStyle(previous);
        }

    }


    /**
     * 画空心线
     */
    public final void strokePath(CoordinateMapper trans, Path translatedLinePath, int lineColor) {
        // 空心路径
        fillPaint.setColor(lineColor);
        fillPaint.setStyle(Paint.Style.STROKE);

        // 画路径
        trans.transformPath(translatedLinePath);
        // After this call linePath holds pixel coordinates and must be reset before reuse.
        bitmapCanvas.drawPath(translatedLinePath, fillPaint);
    }

    // region 防内存泄漏

    public void release() {
        // Unbinding the canvas and recycling the bitmap frees its pixels at once. With
        // cacheBitmapRef null, the next drawBackground builds a fresh bitmap and canvas.
        if (bitmapCanvas != null) {
            bitmapCanvas.setBitmap(null);
            bitmapCanvas = null;
        }
        if (cacheBitmapRef != null) {
            Bitmap bitmap = cacheBitmapRef.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            cacheBitmapRef.clear();
            cacheBitmapRef = null;
        }
    }

    // endregion

    public class VisibleRange {
        /**
         * from and to are entry indexes, and count is the number of segments drawn after from.
         */
        public int from, to, count;

        public void computeRange(ChartViewport viewport, ILineDataSet dataSet) {
            float xPhase = Math.max(0.f, Math.min(1.f, data.getPhaseX()));
            float minx = viewport.getLowestVisibleX();
            float maxx = viewport.getHighestVisibleX();
            Entry entryFrom = dataSet.getEntryForXValue(minx, Float.NaN, DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryForXValue(maxx, Float.NaN, DataSet.Rounding.UP);
            // If no entry is found, the index falls back to 0.
            from = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
            to = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);
            // The x animation phase is clamped to 0..1 and truncated into count. With from 10, to
            // 30 and phase 0.5, count is 10, so entries 10 to 20 are drawn.
            count = (int) ((to - from) * xPhase);
        }
    }
}
