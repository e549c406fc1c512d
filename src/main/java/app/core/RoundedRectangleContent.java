/*
 * Builds the Lottie path of a rounded rectangle from three animated values: centre position, size
 * and corner radius. The constructor registers these animations with the owning layer and listens
 * for their updates. Any change calls invalidate, which clears the cached-path flag and asks the
 * drawable to redraw. getPath rebuilds the outline only while that flag is clear, then applies the
 * simultaneous trim path picked up by setContents.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class RoundedRectangleContent implements BaseKeyframeAnimation.AnimationListener, ShapeContent, PathContent {
    public final String name;
    public final LottieDrawable lottieDrawable;
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final BaseKeyframeAnimation<?, PointF> position;
    public final BaseKeyframeAnimation<?, PointF> size;
    public final BaseKeyframeAnimation<?, Float> cornerRadius;
    /**
     * True when path already holds the current outline; getPath sets it after a rebuild and
     * invalidate clears it.
     */
    public boolean dirty;
    /**
     * Set by setContents; while it is null, applyTrimPathIfNeeded receives no trim.
     */
    @Nullable public TrimPathContent trimPath;

    public RoundedRectangleContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeData rectShape) {
        this.name = rectShape.getName();
        this.lottieDrawable = lottieDrawable;

        this.position = rectShape.getPosition().createAnimation();
        this.size = rectShape.getSize().createAnimation();
        this.cornerRadius = rectShape.getCornerRadius().createAnimation();

        // Adding the animations to the layer lets the layer drive their progress.
        layer.addAnimation(this.position);
        layer.addAnimation(this.size);
        layer.addAnimation(this.cornerRadius);

        // The listeners route every value change to onValueChanged and so to invalidate.
        this.position.addUpdateListener(this);
        this.size.addUpdateListener(this);
        this.cornerRadius.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    public final void invalidate() {
        // Clearing the flag forces the next getPath call to rebuild the outline.
        dirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (dirty) {
            return path;
        }

        path.reset();

        PointF size = this.size.getValue();
        // These are half extents: a size of (100, 60) gives width 50 and height 30.
        float width = size.x / 2f;
        float height = size.y / 2f;
        float radius = this.cornerRadius == null ? 0f : this.cornerRadius.getValue().floatValue();
        // The radius is clamped to the smaller half extent: a radius of 40 with halves 50 and 30
        // becomes 30, so the short sides come out fully rounded.
        if (radius > width || radius > height) {
            radius = width < height ? width : height;
        }

        PointF position = this.position.getValue();
        // Starts on the right edge just below the top-right corner and goes clockwise on screen,
        // where y grows downward: right edge, bottom-right, bottom, bottom-left, left, top-left,
        // top, top-right.
        path.moveTo(position.x + width, position.y - height + radius);
        // Line to above bottom right corner
        path.lineTo(position.x + width, position.y + height - radius);

        if (radius > 0) {
            // Each corner arc lies in a 2r by 2r square in that corner. With forceMoveTo false,
            // arcTo joins the arc to the current point with a line, keeping the outline
            // continuous.
            rect.set(position.x + width - 2 * radius,
                    position.y + height - 2 * radius,
                    position.x + width,
                    position.y + height);
            // Bottom right corner
            path.arcTo(rect, 0, 90, false);
        }
        // Line to bottom left before corner
        path.lineTo(position.x - width + radius, position.y + height);

        if (radius > 0) {
            rect.set(position.x - width,
                    position.y + height - 2 * radius,
                    position.x - width + 2 * radius,
                    position.y + height);
            // bottom left
            path.arcTo(rect, 90, 90, false);
        }

        // With radius 0 the arcs are skipped and these lines meet at sharp corners.
        path.lineTo(position.x - width, position.y - height + radius);

        if (radius > 0) {
            rect.set(position.x - width,
                    position.y - height,
                    position.x - width + 2 * radius,
                    position.y - height + 2 * radius);
            // top left
            path.arcTo(rect, 180, 90, false);
        }

        path.lineTo(position.x + width - radius, position.y - height);

        if (radius > 0) {
            rect.set(position.x + width - 2 * radius,
                    position.y - height,
                    position.x + width,
                    position.y - height + 2 * radius);
            // top right
            path.arcTo(rect, 270, 90, false);
        }
        // Closing joins the top-right arc back to the starting point.
        path.close();
        // The trim is applied to the finished outline, and the flag is set afterwards, so the
        // trimmed path is what gets cached.
        LottieUtils.applyTrimPathIfNeeded(path, trimPath);

        dirty = true;
        return path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        MathUtils2.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * Accepts no dynamic value callbacks; every call is ignored.
     */
    @Override
    public <T> void addValueCallback(
            T property, @Nullable LottieValueCallback<T> callback) {
    }

    @Override
    public void setContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter) {
        // Only Simultaneously trims that come before this shape apply. Every match gets this
        // object as a listener, but the field keeps only the last one.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentModel content = contentsBefore.get(i);
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.Simultaneously) {
                trimPath = (TrimPathContent) content;
                trimPath.addListener(this);
            }
        }
    }
}
