/*
 * A focusable FrameLayout that steers focus through two helpers built in init. A
 * PrimaryFocusDecorateHelper handles requestFocus and is asked first in focusSearch, and a
 * DirectionOutFocusDecorateHelper is the fallback when it returns null. The primary focus id comes
 * from the primaryFocusId XML attribute or from setPrimaryFocusId, defaults to -1, and is exposed
 * to the helpers through getPrimaryFocusId. superFocusSearch gives the helpers the plain
 * FrameLayout search, since focusSearch itself is routed to them.
 */
package com.dallevex.ui.tv.focus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallevex.ui.tv.R;
import com.dallevex.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper;
import com.dallevex.ui.tv.focus.decoration.IDirectionFocusDecorate;
import com.dallevex.ui.tv.focus.decoration.IPrimaryDecorate;
import com.dallevex.ui.tv.focus.decoration.IRestoreFocusDecorate;
import com.dallevex.ui.tv.focus.decoration.PrimaryFocusDecorateHelper;

/**
 * 如果没有随意移动的需求，只是焦点控制子布局，使用直接将该布局作为子布局，
 * 要不然是需要继承该类
 */
public class PrimaryFocusFrameLayout extends FrameLayout
        implements IPrimaryDecorate, IRestoreFocusDecorate, IDirectionFocusDecorate {
    private static final String TAG = "PrimaryFocusFrameLayout";
    /**
     * -1 when no attribute value was supplied; written only by init and setPrimaryFocusId.
     */
    @IdRes
    private int mFocusId;
    private PrimaryFocusDecorateHelper mPrimaryHelper;
    private DirectionOutFocusDecorateHelper mDirectionHelper;

    public PrimaryFocusFrameLayout(@NonNull Context context) {
        super(context);
        // This constructor calls super directly, so it must call init itself. The two-argument
        // constructor reaches init through the three-argument one, and the four-argument one calls
        // init itself.
        init(context, null);
    }

    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            // With no attributes there is nothing to read, so the id falls back to the same -1
            // default used by getResourceId below.
            mFocusId = -1;
        } else {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PrimaryFocusFrameLayout);
            mFocusId = array.getResourceId(R.styleable.PrimaryFocusFrameLayout_primaryFocusId, -1);
            // The TypedArray must be recycled once read, as the Android API requires.
            array.recycle();
        }

        // Both helpers receive this layout as the view and as the decorate interface they call
        // back into.
        mPrimaryHelper = new PrimaryFocusDecorateHelper(this, this);
        mDirectionHelper = new DirectionOutFocusDecorateHelper(this, this);
        //继承 FrameLayout 必须设置这两行代码，否则 FocusFinder.findNextFocus 方法不会将焦点选给本身
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * {@link #getPrimaryFocusId()}
     */
    public void setPrimaryFocusId(@IdRes int focusId) {
        this.mFocusId = focusId;
        //当改变焦点id时，重新设置 descendantFocusability 为 FOCUS_BEFORE_DESCENDANTS
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * 优先把焦点给 {@link #getPrimaryFocusId()} 所指定的 view
     */
    @Override
    public boolean requestFocus(int focusDirection, Rect previouslyFocusedRect) {
        // Delegated entirely to the primary helper, which decides where focus lands.
        return mPrimaryHelper.requestFocus(focusDirection, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The primary helper is asked first, and only a null answer passes the search on to the
        // direction helper, so a non-null primary result always wins.
        View searchedFocused = mPrimaryHelper.focusSearch(focused, direction);
        if (searchedFocused == null) {
            searchedFocused = mDirectionHelper.focusSearch(focused, direction);
        }
        return searchedFocused;
    }

    /**
     * {@link IPrimaryDecorate}
     */
    @Override
    public int getPrimaryFocusId() {
        return mFocusId;
    }

    /**
     * @param direction the direction of the focus
     * @param previouslyFocusedRect
     *     The rectangle of the view that had focus before in the coordinate system
     *     of the ViewGroup.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Only forwards to FrameLayout; the override leaves descendant focus requests unchanged.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * {@link IRestoreFocusDecorate#superFocusSearch(View, int)}
     */
    @Override
    public View superFocusSearch(View focused, int direction) {
        // Calls FrameLayout's search directly; calling focusSearch here would re-enter the
        // helpers.
        return super.focusSearch(focused, direction);
    }
}
