/*
 * Immutable description of a rectangle shape layer: its name, animated position and size, and a
 * hidden flag. toContent turns it into a RectangleContent bound to the given drawable and layer,
 * handing over this object itself.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;

public class RectShapeData implements ShapeData {
  public final String name;
  public final AnimatableValue<PointF, PointF> position;
  public final AnimatablePointValue size;
  public final boolean hidden;

  public RectShapeData(String name, AnimatableValue<PointF, PointF> position, AnimatablePointValue size,
      boolean hidden) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.hidden = hidden;
  }

  public String getName() {
    return name;
  }

  public AnimatablePointValue getSize() {
    return size;
  }

  public boolean isHidden() {
    return hidden;
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  /**
   * Each call builds a new RectangleContent.
   */
  @Override public ContentModel toContent(LottieDrawable drawable, BaseLayer layer) {
    return new RectangleContent(drawable, layer, this);
  }
}
