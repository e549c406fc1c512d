/*
 * A layer that draws its model's shapes through a single content group built from them. Drawing,
 * bounds and key-path lookups all go to that group.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends BaseLayer {

    public final ContentGroup contents;

    public ContainerLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);

        ShapeGroup shapeGroup = new ShapeGroup("__container", layerModel.getShapes());
        contents = new ContentGroup(lottieDrawable, this, shapeGroup);
        // Both lists passed here are empty, so the group is linked to no other contents before or
        // after it.
        contents.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contents.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // The group is measured against boundsMatrix, inherited from the base layer, not against
        // the parent matrix passed in; the super call runs first so the outer bounds start from
        // the base result.
        contents.getBounds(outBounds, boundsMatrix);
    }

    @Override public void resolveChildKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        contents.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

}
