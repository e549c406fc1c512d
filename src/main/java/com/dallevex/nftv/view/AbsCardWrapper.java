/*
 * Draws a layered overlay above a FrameLayout's children that follows the rectangle of one content
 * child and changes with the view's drawable state. A LayerDrawable wrapper stacks three layers: a
 * content layer, a state-list layer built from the subclass's buildInfo entries, and a description
 * label layer. Both the wrapper and the state-list layer ignore bounds changes, so every bound is
 * set explicitly. Layout and size changes mark bounds dirty, and the next draw recomputes the
 * content rectangle and lets the subclass place each entry's drawable through updateInfoBounds.
 * State changes move the state-list layer onto the bounds of the matching entry, and the label
 * layer copies those bounds just before drawing.
 */
package com.dallevex.nftv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.R;

import java.util.List;

import app.core.MarginLayerDrawable;

public abstract class AbsCardWrapper extends FrameLayout {
    public static final String TAG = "AbsCardWrapper";
    public LayerDrawable mWrapper;
    public StateListDrawable mDescDrawable;
    public MarginLayerDrawable mContentDrawable;
    public MarginLayerDrawable mDescLabelDrawable;
    /**
     * Set by onLayout and onSizeChanged and consumed by the next draw, which then runs
     * refreshBounds once.
     */
    public boolean mBoundChanged;
    /**
     * Id of the child whose rectangle the overlay follows, read from index 0 of the AbsCardWrapper
     * styleable; -1 when the attribute is absent.
     */
    @IdRes
    public int mContentId;
    public View mContent;
    /**
     * Entries from buildInfo, in the order used both for addState and for the bounds lookup on
     * state change.
     */
    public List<StateEntry> mInfoStateDrawables;

    public AbsCardWrapper(Context context) {
        this(context, null);
    }

    public AbsCardWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsCardWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context, attrs);
    }

    public final void initDrawables(Context context, AttributeSet attrs) {
        // Drawables are built only when an AttributeSet is supplied. The single-argument
        // constructor passes null and leaves mWrapper null, a case setWrapperBounds checks for.
        if (attrs == null) {
            return;
        }
        mContentDrawable = new MarginLayerDrawable();
        mDescLabelDrawable = new MarginLayerDrawable();
        mDescDrawable = new StateListDrawable() {
            // Sets only this drawable's own bounds. Because onBoundsChange below is empty, the
            // entry drawables keep the bounds updateInfoBounds gave them.
            public final void applyBounds(Rect bounds) {
                super.setBounds(bounds);
            }

            @Override
            public void onBoundsChange(Rect bounds) {
            }

            @Override
            public boolean onStateChange(int[] stateSet) {

                if (mInfoStateDrawables == null) {
                    return true;
                }

                // take the bounds of the drawable whose states match
                for (StateEntry entry : mInfoStateDrawables) {
                    // The first match wins, in the same order addState was called below, so the
                    // bounds taken belong to the entry StateListDrawable selects.
                    if (StateSet.stateSetMatches(entry.states, stateSet)) {
                        applyBounds(entry.drawable.getBounds());
                        break;
                    }
                }

                return super.onStateChange(stateSet);
            }
        };

        mWrapper = new LayerDrawable(new Drawable[]{mContentDrawable, mDescDrawable, mDescLabelDrawable}) {

            @Override
            public ConstantState getConstantState() {
                KLog.debug(TAG, "mWrapper getConstantState call ");
                return super.getConstantState();
            }

            // Left empty so setBounds on the wrapper, done on every layout, does not stretch the
            // layers to the whole view; each layer's bounds are set separately.
            @Override
            public void onBoundsChange(Rect bounds) {
            }

            // Pushes the state to every stateful layer and returns true if any of them reported a
            // change.
            @Override
            public boolean onStateChange(int[] stateSet) {
                boolean changed = false;

                int N = getNumberOfLayers();
                for (int i = 0; i < N; i++) {
                    Drawable dr = getDrawable(i);
                    if (dr != null && dr.isStateful()) {
                        if (dr.setState(stateSet)) {
                            changed = true;
                        }
                    }
                }

                return changed;
            }
        };

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbsCardWrapper);

        mContentId = a.getResourceId(0, -1);

        a.recycle();

        // A ViewGroup normally skips its own draw; clearing this flag makes the overridden draw
        // below run so the overlay gets painted.
        setWillNotDraw(false);

        // Invalidations from the layers reach this view through the wrapper.
        mWrapper.setCallback(this);

        mWrapper.setState(getDrawableState());

        mInfoStateDrawables = buildInfo();

        for (StateEntry entry : mInfoStateDrawables) {
            // Each entry drawable reports invalidation to the state-list layer, which passes it up
            // to the wrapper that holds it as a layer.
            entry.drawable.setCallback(mDescDrawable);
            mDescDrawable.addState(entry.states, entry.drawable);
        }

        // 10000 is the top of the Drawable level range, so level-dependent entries show in full.
        mDescDrawable.setLevel(10000);
    }

    /**
     * Bounds are in this view's coordinates, and getX/getY include any translation. Example:
     * content at x=20, y=10, sized 100 by 50 gives Rect(20, 10, 120, 60). The subclass places the
     * entries with it first, and then the content layer takes the same rectangle.
     */
    public final void refreshBounds() {
        if (mContent == null) {
            return;
        }

        float x = mContent.getX();
        float y = mContent.getY();

        Rect contentBound = new Rect((int) x, (int) y, (int) x + mContent.getWidth(), (int) y + mContent.getHeight());

        KLog.debug(TAG, "refreshBounds  content bound l-%d t-%d r-%d b-%d", contentBound.left, contentBound.top, contentBound.right, contentBound.bottom);

        updateInfoBounds(mInfoStateDrawables, contentBound);

        mContentDrawable.setBounds(contentBound);
    }

    public abstract void updateInfoBounds(List<StateEntry> result, Rect contentBound);

    public void cleanContentLabels() {
        mContentDrawable.clearLayers();
    }

    public void cleanDescLabels() {
        mDescLabelDrawable.clearLayers();
    }

    public abstract List<StateEntry> buildInfo();

    public final void setWrapperBounds(int l, int t, int r, int b) {
        if (mWrapper == null) {
            return;
        }
        mWrapper.setBounds(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Recomputes the content rectangle at most once per layout or size change, on the first
        // draw after it.
        if (mBoundChanged) {
            mBoundChanged = false;

            refreshBounds();
        }

        // The overlay is drawn after super.draw, so it sits above the children. The label layer
        // copies the bounds the state-list layer took on its last state change.
        if (mContent != null) {
            mDescLabelDrawable.setBounds(mDescDrawable.getBounds());
            mWrapper.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        mWrapper.setState(getDrawableState());
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        setWrapperBounds(0, 0, right - left, bottom - top);

        mBoundChanged = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content child is looked up again on every measure, so an id set through
        // setMainContentId takes effect at the next measure.
        mContent = findViewById(mContentId);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setWrapperBounds(0, 0, w, h);

        mBoundChanged = true;
    }

    public void setMainContentId(@IdRes int id) {
        mContentId = id;
    }

    public MarginLayerDrawable getContentLayer() {
        return mContentDrawable;
    }

    public MarginLayerDrawable getDescLayer() {
        return mDescLabelDrawable;
    }

    /**
     * Pairs a state set with the drawable that is shown, and whose bounds are used, when the
     * view's drawable state matches it.
     */
    public static class StateEntry {
        public final int[] states;
        public final Drawable drawable;

        public StateEntry(@NonNull int[] states, @NonNull Drawable drawable) {
            this.states = states;
            this.drawable = drawable;
        }
    }
}
