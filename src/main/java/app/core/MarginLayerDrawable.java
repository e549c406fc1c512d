/*
 * Stacks drawables as layers, each placed inside the shared bounds and shrunk by the margin that a
 * MarginLabel layer reports. addLayer fills slots in order and usedLayers counts the filled ones,
 * while clearLayers puts the shared EMPTY_DRAWABLE placeholder back so those slots can be reused.
 * From Android 6 the margins become LayerDrawable insets and sizes, and the pendingUpdate flag
 * makes the next draw re-run onBoundsChange to apply them. Below Android 6 a fixed set of
 * placeholder slots is replaced by id, and each layer is laid out by hand through layoutLayer and
 * the gravities map. The labelMargin, padding and contentBounds rects are scratch space that every
 * call reuses.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.drawable.MarginLabel;

import java.util.Arrays;
import android.view.View;

public class MarginLayerDrawable extends LayerDrawable implements MarginLabel {
    public static final String TAG = MarginLayerDrawable.class.getSimpleName();


    public final Rect outerMargin = new Rect();
    public Rect labelMargin = new Rect();
    public Rect padding = new Rect();
    public Rect contentBounds = new Rect();

    /**
     * Per-layer gravity keyed by index, read only below Android 6; an unset index reads as 0,
     * which computeGravity turns into fill on both axes.
     */
    public SparseIntArray gravities = new SparseIntArray();
    public int usedLayers;

    public MarginLayerDrawable() {
        this(createEmptyLayers());
    }

    // below android 6 the layers must exist up front, so they are pre-filled with placeholders
    private static Drawable[] createEmptyLayers() {
        // On Android 6+ the array starts empty and addLayer grows it; below that, the eight
        // placeholders are a hard cap and addLayer returns -1 once all are used.
        Drawable[] layers = new Drawable[Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 0 : 8];
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Arrays.fill(layers, EMPTY_DRAWABLE);
        }
        return layers;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Fills in missing gravity axes: an axis with no gravity gets fill when its c0 or r0 argument
     * is negative, and START or TOP otherwise; a negative measured size on a negative-argument
     * axis then forces fill. Example from layoutLayer with c0 = r0 = -1: gravity 0 becomes
     * FILL_HORIZONTAL | FILL_VERTICAL, while CENTER with intrinsic width -1 and height 20 gains
     * FILL_HORIZONTAL and stays vertically centred.
     */
    public static int computeGravity(int initialGravity, int c0, int r0, int measuredWidth, int measureHeight) {
        int computeGravity = initialGravity;
        if (!Gravity.isHorizontal(computeGravity)) {
            if (c0 < 0) {
                computeGravity |= Gravity.FILL_HORIZONTAL;
            } else {
                computeGravity |= Gravity.START;
            }
        }
        if (!Gravity.isVertical(computeGravity)) {
            if (r0 < 0) {
                computeGravity |= Gravity.FILL_VERTICAL;
            } else {
                computeGravity |= Gravity.TOP;
            }
        }
        if (c0 < 0 && (measuredWidth < 0)) {
            computeGravity |= Gravity.FILL_HORIZONTAL;
        }
        if (r0 < 0 && (measureHeight < 0)) {
            computeGravity |= Gravity.FILL_VERTICAL;
        }
        return computeGravity;
    }

    @Override
    public void getMargin(final Rect rect) {
        if (rect != null) {
            rect.set(outerMargin);
        }
    }

    @Override
    public int addLayer(@NonNull Drawable dr) {
        return addLayer(dr, View.NO_ID);
    }

    /**
     * Fills the next free slot and returns its index, or -1 below Android 6 when no slot is left;
     * on Android 6+ a full drawable appends a new layer instead. Below Android 6 the slot is found
     * by its id, which works because a slot only becomes free through clearLayers or
     * resetLayerIds, and both give slot i the id i.
     */
    public int addLayer(@NonNull Drawable dr, int id) {
        final int numberOfLayers = getNumberOfLayers();
        labelMargin.setEmpty();
        if (dr instanceof MarginLabel) {
            MarginLabel marginLabel = (MarginLabel) dr;
            marginLabel.getMargin(labelMargin);
        }
        int index = -1;
        if (usedLayers < numberOfLayers) {
            boolean success;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDrawable(usedLayers, dr);
                success = true;
            } else {
                int layerId = getId(usedLayers);
                success = setDrawableByLayerId(layerId, dr);
            }
            KLog.debug(TAG, "addLayer use preview success %s", success);
            index = usedLayers;
            usedLayers++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The zero inset set further down overwrites the inset applyLayerMargin sets now,
                // so the flag makes the next draw apply it again.
                pendingUpdate = true;
            }
            applyLayerMargin(index);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                index = super.addLayer(dr);
                KLog.debug(TAG, "addLayer add new index %d", index);
                usedLayers = getNumberOfLayers();
            }
        }
        if (index >= 0) {
            setLayerInset(index, 0, 0, 0, 0);
            setId(index, id);
        }
        return index;
    }

    /**
     * Resets every used slot to the placeholder, with id equal to its index and no inset, and
     * keeps the layer count so that later addLayer calls refill the same slots; on Android 6+ it
     * also drops the layer size and gravity.
     */
    public void clearLayers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < usedLayers; i++) {
                setId(i, i);
                setDrawable(i, EMPTY_DRAWABLE);
                setLayerInset(i, 0, 0, 0, 0);
                setLayerSize(i, -1, -1);
                super.setLayerGravity(i, 0);
            }
        } else {
            for (int i = 0; i < usedLayers; i++) {
                setId(i, i);
                setDrawableByLayerId(i, EMPTY_DRAWABLE);
                setLayerInset(i, 0, 0, 0, 0);
            }
        }
        usedLayers = 0;
    }

    /**
     * Marks all slots free and gives slot i the id i, without touching their drawables.
     */
    public final void resetLayerIds() {
        for (int i = 0; i < getNumberOfLayers(); i++) {
            setId(i, i);
        }
        usedLayers = 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Applies insets and sizes recorded since the last layout before LayerDrawable draws
            // with them.
            if (pendingUpdate) {
                onBoundsChange(getBounds());
            }
        }

        super.draw(canvas);
    }

    @Override
    public Drawable mutate() {
        return this;
    }

    @Override
    public ConstantState getConstantState() {
        return null;
    }

    /**
     * Positions one layer by hand, used only below Android 6; placeholder and null slots are
     * skipped. The content area is bounds minus the layer's margin and this drawable's padding,
     * and the layer's intrinsic size is placed in it by gravity. Example: bounds (0,0,100,50),
     * left margin 10, no padding and no stored gravity give fill on both axes, so the layer gets
     * (10,0,100,50).
     */
    public final void layoutLayer(int index, Rect bounds) {
        int l = index;
        int gravity = gravities.get(l);
        Drawable drawable = getDrawable(index);
        if (drawable == EMPTY_DRAWABLE) {
            return;
        }
        if (drawable == null) {
            return;
        }
        labelMargin.setEmpty();
        if (drawable instanceof MarginLabel) {
            MarginLabel marginLabel = (MarginLabel) drawable;
            marginLabel.getMargin(labelMargin);
        }

        gravity = computeGravity(gravity, -1, -1, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        padding.setEmpty();
        getPadding(padding);
        this.contentBounds.set(bounds.left + labelMargin.left + padding.left,
                bounds.top + labelMargin.top + padding.top,
                bounds.right - labelMargin.right - padding.right,
                bounds.bottom - labelMargin.bottom - padding.bottom);
        labelMargin.setEmpty();
        Gravity.apply(gravity, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), contentBounds, labelMargin);
        drawable.setBounds(labelMargin);
    }

    @Override
    public int findIndexByLayerId(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.findIndexByLayerId(id);
        }
        // Below Android 6 only used slots are searched, so a free placeholder is never matched
        // even though its id equals its index.
        for (int i = 0; i < usedLayers; i++) {
            if (getId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * On Android 6+ a MarginLabel's margin becomes the layer inset and the layer takes the
     * drawable's intrinsic size; below that, the layer is positioned directly by layoutLayer.
     */
    public final void applyLayerMargin(int index) {
        Drawable dr = getDrawable(index);
        if (dr == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            labelMargin.setEmpty();
            if (dr instanceof MarginLabel) {
                MarginLabel marginLabel = (MarginLabel) dr;
                marginLabel.getMargin(labelMargin);
                setLayerInset(index, labelMargin.left, labelMargin.top, labelMargin.right, labelMargin.bottom);
            }

            setLayerSize(index, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
        } else {
            //android 6以下兼容处理
            Rect bounds=getBounds();
            // Zero-sized bounds mean no layout has happened yet; onBoundsChange calls this again
            // once the bounds are real.
            if (bounds.width() != 0 && bounds.height() != 0) {
                layoutLayer(index, bounds);
            }
        }
    }

    public boolean pendingUpdate = false;

    @Override
    public void onBoundsChange(Rect bounds) {
        KLog.debug(TAG, "layer size %d onBoundsChange size %s ", usedLayers, bounds.toShortString());
        pendingUpdate = false;
        for (int i = 0; i < usedLayers; i++) {
            applyLayerMargin(i);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6+ LayerDrawable then lays out the layers with the insets and sizes just
            // set; below that, layoutLayer has already set each layer's bounds.
            super.onBoundsChange(bounds);
        }
    }

    @Override
    public boolean onLevelChange(int level) {
        final boolean change = super.onLevelChange(level);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onBoundsChange(getBounds());
        }

        return change;
    }


    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        KLog.debug(TAG, "setBounds %s", bounds.toShortString());
    }

    public void setBoundsAndForceUpdate(@NonNull Rect bounds) {
        // Drawable.setBounds skips onBoundsChange when the bounds are unchanged, so the flag is
        // set first to make the next draw re-apply the margins anyway.
        pendingUpdate = true;
        setBounds(bounds);
    }

    @Override
    public void setLayerGravity(int index, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setLayerGravity(index, gravity);
            pendingUpdate = true;
        } else {
            gravities.put(index, gravity);
        }
        applyLayerMargin(index);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart);
    }

    /**
     * Placeholder that draws nothing and has no state; the slot logic recognises it by reference
     * to EMPTY_DRAWABLE.
     */
    public static final class EmptyDrawable extends Drawable {
        @Override
        public void draw(@NonNull Canvas canvas) {
        }

        @Override
        public void setAlpha(final int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        @Nullable
        @Override
        public ConstantState getConstantState() {
            KLog.debug(TAG, "EmptyDrawable getConstantState  ");

            return null;
        }

        @Override
        public boolean isStateful() {
            return false;
        }
    }

    public static final EmptyDrawable EMPTY_DRAWABLE = new EmptyDrawable();

    /**
     * Every passed layer, placeholder or not, becomes a free slot after resetLayerIds, so the
     * first addLayer calls overwrite them starting at index 0.
     */
    public MarginLayerDrawable(@NonNull Drawable[] layers) {
        super(layers);
        resetLayerIds();
    }
}
