/*
 * Immutable model of a fill: a name, optional animated color and opacity, a Path fill rule and an
 * enabled flag. toContent turns it into a FillContent bound to the drawable and layer, passing
 * itself as the model.
 */
package app.core;

import android.graphics.Path;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;

/**
 * Animatable fill.
 */
public class ShapeFill implements ContentFactory {
  public final String name;
  /**
   * Color and opacity may be null; callers of the getters must check.
   */
  @Nullable public final AnimatableColorValue color;
  @Nullable public final AnimatableIntegerValue opacity;
  public final Path.FillType fillType;
  public final boolean fillEnabled;

  public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, @Nullable
      AnimatableColorValue color, @Nullable AnimatableIntegerValue opacity) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public String getName() {
    return name;
  }

  @Nullable
  public AnimatableColorValue getColor() {
    return color;
  }

  @Nullable
  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  @Override
  public ContentModel toContent(LottieDrawable drawable, BaseLayer layer) {
    return new FillContent(drawable, layer, this);
  }

  @Override
  public String toString() {
    // Only fillEnabled is printed; color and opacity are left out.
    return "ShapeFill{" +
        "color=, fillEnabled=" + fillEnabled +
        '}';
  }
}
