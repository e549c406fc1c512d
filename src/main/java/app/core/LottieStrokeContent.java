/*
 * Draws a Lottie shape stroke whose paint color comes from a keyframe animation built from the
 * ShapeStroke. The constructor passes the stroke settings to BaseStrokeContent and registers this
 * object as a listener on the color animation. It also adds that animation to the layer so it
 * advances with the layer. addValueCallback lets a COLOR callback override the animated colors and
 * a COLOR_FILTER callback install or clear a filter animation. draw copies the current color and
 * filter onto the paint before the base class strokes the path.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * stroke drawer
 */
public class LottieStrokeContent extends BaseStrokeContent {

  public final BaseLayer layer;
  public final String strokeName;
  public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;

  @Nullable
  public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public LottieStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke stroke) {
    super(lottieDrawable, layer, stroke.a().toPaintCap(), stroke.d().toPaintJoin(),
        stroke.e(), stroke.g(), stroke.h(), stroke.getLineDashPattern(), stroke.c());
    this.layer = layer;
    strokeName = stroke.f();

    colorAnimation = stroke.b().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);

    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        // Each non-null callback builds a new animation, wired to this listener and to the layer
        // the same way as the color animation.
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Set on every draw because the animated color can change between frames and the base draw
    // uses this paint.
    paint.setColor(colorAnimation.getValue());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return strokeName;
  }
}
