/*
 * Holds layers that are added one by one and places each one by gravity, by its MarginLabel margin
 * and by the padding. On API 23 and above it hands placement to the platform's gravity, inset and
 * size settings. After a change it sets mNeedUpdateBound, and the next draw recomputes the layers.
 * Below 23 the no-arg constructor creates eight placeholder slots, addLayer fills them in turn,
 * and onBoundsChange computes each child's bounds itself from gravity stored in mGravity.
 * mTrueLayerCount marks how many leading slots hold real layers, and cleanLayer rewinds it so the
 * slots can be filled again.
 */
package com.dallevex.ui.tv.drawable;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;

/**
 * 兼容低版本的LayerDrawable
 *
 * 更新逻辑
 * 1. 如果是android 23 及以上的版本直接调用系统的layerDrawable逻辑
 * 2. 如果不是，预先创建固定数量的空layer，添加时依次替换，并自行按gravity和margin计算bound
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LayerDrawableCompact extends LayerDrawable implements MarginLabel {
    private static final String TAG = LayerDrawableCompact.class.getSimpleName();

    /**
     * Shared placeholder for unused slots. It is compared by identity so that placement skips
     * empty slots.
     */
    private static final EmptyDrawable EMPTY_DRAWABLE = new EmptyDrawable();
    private static Method mAddLayer = null;

    /**
     * Count of leading slots that hold real layers. The loops in onBoundsChange, cleanLayer and
     * findIndexByLayerId stop here.
     */
    private int mTrueLayerCount;

    /**
     * Scratch rects reused across methods to avoid allocation, so their contents are valid only
     * within one call.
     */
    private Rect mTmpBound = new Rect();
    private Rect mTmpBound2 = new Rect();
    private Rect mTmpContainer = new Rect();
    /**
     * Per-index gravity for the pre-23 path. An index with no entry reads as 0, which
     * resolveGravity turns into fill on both axes.
     */
    private SparseIntArray mGravity = new SparseIntArray();

    private final Rect mMargin = new Rect();

    /**
     * Set when layer geometry changed on API 23+. draw then runs onBoundsChange once before
     * drawing, and that clears the flag.
     */
    private boolean mNeedUpdateBound = false;

    /**
     * On API 23+ it starts empty and grows through super.addLayer. Below that it starts with eight
     * placeholders, which caps the number of layers on that path at eight.
     */
    public LayerDrawableCompact() {
        this(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new Drawable[]{} : new Drawable[]{EMPTY_DRAWABLE,
                EMPTY_DRAWABLE, EMPTY_DRAWABLE, EMPTY_DRAWABLE, EMPTY_DRAWABLE, EMPTY_DRAWABLE, EMPTY_DRAWABLE,
                EMPTY_DRAWABLE});
    }

    public LayerDrawableCompact(@NonNull Drawable[] layers) {
        super(layers);
        init();
    }

    private void init() {
        // With each id equal to its index, the pre-23 addLayer can reach slot i through
        // setDrawableByLayerId(getId(i), ...).
        for (int i = 0; i < getNumberOfLayers(); i++) {
            //后面 findDrawableByLayerId 需要用到
            setId(i, i);
        }
        mTrueLayerCount = 0;
    }


    @Override
    public void setLayerGravity(int index, int gravity) {
        // On API 23+ the gravity goes to the platform and takes effect on the next draw. Below
        // that it is only stored, and it is applied right away only if this drawable already has
        // non-empty bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setLayerGravity(index, gravity);
            mNeedUpdateBound = true;
        } else {
            mGravity.put(index, gravity);
        }
        updateLayerBound(index);
    }

    /**
     * Marks the layers dirty and requests a redraw. The flag is read only on API 23+, so below
     * that only the invalidate has an effect.
     */
    public void forceUpdateBound() {
        mNeedUpdateBound = true;
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        boolean levelChange = super.onLevelChange(level);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return levelChange;
        }

        // On API 23+ a level change reruns the full layer update with the current bounds, so each
        // layer's inset and size are re-read from its current intrinsic size.
        onBoundsChange(getBounds());
        return levelChange;
    }

    /**
     * On API 23+ this only sets the inset from the margin and the size from the child's intrinsic
     * size, leaving placement to the platform. Below that it computes the child's bounds directly,
     * and skips this while this drawable has zero width or height.
     */
    private void updateLayerBound(int index) {
        Drawable drawable = getDrawable(index);
        if (drawable == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTmpBound.setEmpty();
            // 有 margin 的 drawable 以 inset 的方式留出边距
            if (drawable instanceof MarginLabel) {
                ((MarginLabel) drawable).getMargin(mTmpBound);
                setLayerInset(index, mTmpBound.left, mTmpBound.top, mTmpBound.right, mTmpBound.bottom);
            }
            // An intrinsic size of -1 leaves that axis unset, so the platform fills the available
            // space on it.
            setLayerSize(index, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {

            Rect bounds = getBounds();
            if (bounds.width() == 0 || bounds.height() == 0) {
                return;
            }
            updateDrawableBoundByIndexInternal(index, bounds);
        }
    }


    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);

        KLog.debug(TAG, "setBounds %s", bounds.toShortString());
    }

    /**
     * Setting the flag first makes the next draw on API 23+ recompute the layers even when the
     * bounds are unchanged, because setBounds with equal bounds does not call onBoundsChange.
     */
    public void setBoundsAndForceUpdate(@NonNull Rect bounds) {
        mNeedUpdateBound = true;
        setBounds(bounds);
    }

    /**
     * Pre-23 placement: the container is this drawable's bounds shrunk by the child's margin and
     * by getPadding, and Gravity.apply places the child's intrinsic size inside it. For bounds
     * 0,0,100,50, left margin 10, no padding, gravity LEFT|TOP and a 20x20 child, the container is
     * 10,0,100,50 and the child gets 10,0,30,20.
     */
    private void updateDrawableBoundByIndexInternal(int index, Rect bounds) {
        final int gravity = mGravity.get(index);
        final Drawable drawable = getDrawable(index);

        if (drawable == EMPTY_DRAWABLE) {
            return;
        }

        if (drawable == null) {
            return;
        }


        mTmpBound.setEmpty();
        // 有 margin 的 drawable 需要从容器中扣除边距
        if (drawable instanceof MarginLabel) {
            ((MarginLabel) drawable).getMargin(mTmpBound);
        }

        // Width and height are passed as -1, so an axis with no gravity becomes fill, and a child
        // with a negative intrinsic size also fills that axis.
        final int resolveGravity = resolveGravity(gravity, -1, -1,
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Rect out = mTmpContainer;
        mTmpBound2.setEmpty();
        getPadding(mTmpBound2);
        out.set(bounds.left + mTmpBound.left + mTmpBound2.left, bounds.top + mTmpBound.top + mTmpBound2.top,
                bounds.right - mTmpBound.right - mTmpBound2.right, bounds.bottom - mTmpBound.bottom - mTmpBound2.bottom);
        // mTmpBound is reused as the output once the margin in it has been applied.
        mTmpBound.setEmpty();
        Gravity.apply(resolveGravity, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), out, mTmpBound);
        drawable.setBounds(mTmpBound);
    }

    /**
     * An axis with no gravity becomes fill when the requested size is negative, otherwise START or
     * TOP. A negative requested size together with a negative intrinsic size forces fill on that
     * axis.
     */
    private static int resolveGravity(int gravity, int width, int height, int intrinsicWidth,
                                      int intrinsicHeight) {
        if (!Gravity.isHorizontal(gravity)) {
            if (width < 0) {
                gravity |= Gravity.FILL_HORIZONTAL;
            } else {
                gravity |= Gravity.START;
            }
        }
        if (!Gravity.isVertical(gravity)) {
            if (height < 0) {
                gravity |= Gravity.FILL_VERTICAL;
            } else {
                gravity |= Gravity.TOP;
            }
        }
        if (width < 0 && intrinsicWidth < 0) {
            gravity |= Gravity.FILL_HORIZONTAL;
        }
        if (height < 0 && intrinsicHeight < 0) {
            gravity |= Gravity.FILL_VERTICAL;
        }
        return gravity;
    }

    // reset all
    public void cleanLayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < mTrueLayerCount; i++) {
                setId(i, i);
                setDrawable(i, EMPTY_DRAWABLE);
                setLayerInset(i, 0, 0, 0, 0);
                setLayerSize(i, -1, -1);
                super.setLayerGravity(i, 0);
            }
        } else {
            for (int i = 0; i < mTrueLayerCount; i++) {
                setId(i, i);
                // Works because the line above has just restored id i.
                setDrawableByLayerId(i, EMPTY_DRAWABLE);
                setLayerInset(i, 0, 0, 0, 0);
            }
        }
        mTrueLayerCount = 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        KLog.debug(TAG, "layer size %d onBoundsChange size %s ", mTrueLayerCount, bounds.toShortString());
        mNeedUpdateBound = false;
        for (int i = 0; i < mTrueLayerCount; i++) {
            updateLayerBound(i);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onBoundsChange(bounds);
        }
    }

    @Override
    public void getMargin(Rect outRect) {
        if (outRect != null) {
            outRect.set(mMargin);
        }
    }

    /**
     * Copies the values in. Null is ignored.
     */
    public void setMargin(Rect margins) {
        if (margins != null) {
            mMargin.set(margins);
        }
    }

    /**
     * Returns the index used, or -1 when the pre-23 path has no free placeholder left. The id is
     * set last, so it becomes the key for findIndexByLayerId.
     */
    public int addLayer(@NonNull Drawable layer, int id) {

        int numberOfLayers = getNumberOfLayers();

        mTmpBound.setEmpty();
        if (layer instanceof MarginLabel) {
            ((MarginLabel) layer).getMargin(mTmpBound);
        }

        int addIndex = -1;

        // On API 23+ slots freed by cleanLayer are filled before the drawable grows.
        if (mTrueLayerCount < numberOfLayers) {
            // 复用预先创建的空 layer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDrawable(mTrueLayerCount, layer);
                KLog.debug(TAG, "addLayer use preview success %s", true);
            } else {
                // Below 23 the slot is addressed by its current id, which init or cleanLayer set
                // to its index.
                boolean success = setDrawableByLayerId(getId(mTrueLayerCount), layer);
                KLog.debug(TAG, "addLayer use preview success %s", success);
            }
            addIndex = mTrueLayerCount;
            ++mTrueLayerCount;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mNeedUpdateBound = true;
            }
            // Below 23 this places the child immediately if bounds already exist.
            updateLayerBound(addIndex);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addIndex = super.addLayer(layer);
            KLog.debug(TAG, "addLayer add new index %d", addIndex);
            mTrueLayerCount = getNumberOfLayers();
            mNeedUpdateBound = true;
            updateLayerBound(addIndex);
        }

        if (addIndex >= 0) {
            // This clears the inset just set from the margin. On API 23+ the dirty flag makes the
            // next draw run updateLayerBound again, which restores the inset.
            setLayerInset(addIndex, 0, 0, 0, 0);
            // findDrawableByLayerId
            setId(addIndex, id);
        }
        return addIndex;
    }

    @Override
    public int addLayer(@NonNull Drawable layer) {
        return addLayer(layer, -1);
    }


    @Override
    public void draw(Canvas canvas) {
        // This is where pending changes from addLayer, setLayerGravity or forceUpdateBound are
        // applied on API 23+, before any drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mNeedUpdateBound) {
            this.onBoundsChange(getBounds());
        }
        super.draw(canvas);
    }

    @Override
    public int findIndexByLayerId(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.findIndexByLayerId(id);
        }

        // Below 23 only used slots are searched, so placeholder ids never match. The first match
        // wins when ids repeat, and -1 means not found.
        for (int i = 0; i < mTrueLayerCount; i++) {
            if (getId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return null;
    }

    @Override
    public Drawable mutate() {
        return this;
    }


    /**
     * Draws nothing and keeps the default intrinsic size of -1, so an unused slot takes no space.
     */
    private static final class EmptyDrawable extends Drawable {
        @Override
        public void draw(@NonNull Canvas canvas) {
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return 0;
        }

        @Override
        public boolean isStateful() {
            return false;
        }

        @Override
        @Nullable
        public Drawable.ConstantState getConstantState() {
            KLog.debug(TAG, "EmptyDrawable getConstantState  ");
            return null;
        }
    }

    static class LayerStateWraper extends Drawable.ConstantState {

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return null;
        }
    }

}
