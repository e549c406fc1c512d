/*
 * Lottie layer that fills a solid-color rectangle sized to the layer model's solid width and
 * height. drawLayer combines the color's own alpha, the transform opacity and the parent alpha. It
 * then maps the rectangle's corners through the parent matrix and draws them as a closed path.
 * getBounds reports the same rectangle through boundsMatrix, and a COLOR_FILTER value callback set
 * through addValueCallback is applied to the paint on each draw.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.value.LottieValueCallback;

public class SolidLayer extends BaseLayer {
    public @Nullable
    BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint();
    /**
     * Four corners stored as x,y pairs, reused across draws rather than allocated per call.
     */
    public final float[] points = new float[8];
    public final Path path = new Path();
    public final Layer layer;

    public SolidLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        this.layer = layerModel;

        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(layerModel.getSolidColor());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only COLOR_FILTER gets extra handling here: a null callback clears the filter animation,
        // while the base class still receives every property.
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int alpha = Color.alpha(layer.getSolidColor());
        // A fully transparent solid color draws nothing, whatever the opacity.
        if (alpha == 0) {
            return;
        }

        int opacity = this.transform.getOpacity().getValue();
        // Opacity is a 0–100 percentage and the alphas are 0–255: parentAlpha 255, color alpha 255
        // and opacity 50 give 1 * 0.5 * 255 = 127.5, truncated to 127.
        alpha = (int) (parentAlpha / 255f * (alpha / 255f * opacity / 100f) * 255);
        paint.setAlpha(alpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        if (alpha > 0) {
            // Corners run (0,0), (w,0), (w,h), (0,h). They are mapped so that rotation or skew in
            // parentMatrix yields the matching quadrilateral instead of an axis-aligned rectangle.
            points[0] = 0;
            points[1] = 0;
            points[2] = layer.getSolidWidth();
            points[3] = 0;
            points[4] = layer.getSolidWidth();
            points[5] = layer.getSolidHeight();
            points[6] = 0;
            points[7] = layer.getSolidHeight();
            parentMatrix.mapPoints(points);
            path.reset();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.lineTo(points[0], points[1]);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        bounds.set(0, 0, layer.getSolidWidth(), layer.getSolidHeight());
        // boundsMatrix comes from BaseLayer; the mapped solid rectangle replaces whatever the
        // super call wrote into outBounds.
        boundsMatrix.mapRect(bounds);
        outBounds.set(bounds);
    }
}
