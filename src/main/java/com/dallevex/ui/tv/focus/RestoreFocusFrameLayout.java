package com.dallevex.ui.tv.focus;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallevex.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper;
import com.dallevex.ui.tv.focus.decoration.IDirectionFocusDecorate;
import com.dallevex.ui.tv.focus.decoration.IRestoreFocusDecorate;
import com.dallevex.ui.tv.focus.decoration.RestoreFocusDecorateHelper;

/**
 * This Layout is like PrimaryFrameLayout, but Layout is not update primary focus,
 * it is not designed rightly for some case,
 * unless you know how {@link ViewGroup#requestFocus(int, Rect)} and
 * {@link ViewGroup#onRequestFocusInDescendants(int, Rect)} function,
 * or you only want to restore focus for ViewGroup.
 */
public class RestoreFocusFrameLayout extends FrameLayout
        implements IDirectionFocusDecorate, IRestoreFocusDecorate {
    /**
     * The tag reads PrimaryFocusFrameLayout, so log lines from this class carry that name.
     */
    private static final String TAG = "PrimaryFocusFrameLayout";
    private RestoreFocusDecorateHelper mRestoreFocusDecorateHelper;
    private DirectionOutFocusDecorateHelper mDirectionFocusDecorateHelper;

    public RestoreFocusFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Restore helper first, direction helper second; focusSearch asks them in that order.
        mRestoreFocusDecorateHelper = new RestoreFocusDecorateHelper(this, this);
        mDirectionFocusDecorateHelper = new DirectionOutFocusDecorateHelper(this, this);
        //继承 FrameLayout 必须设置这两行代码，否则 FocusFinder.findNextFocus 方法不会将焦点选给本身
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void setFocusable(int focusable) {
        // Only passes through to FrameLayout.
        super.setFocusable(focusable);
    }

    /**
     * 始终设置为 true，忽略传入的参数
     */
    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        // The argument is ignored, so this layout can never be made non-focusable in touch mode.
        // That also covers the call in init.
        super.setFocusableInTouchMode(true);
    }

    /**
     * {@link IRestoreFocusDecorate#requestFocus(int, Rect)}
     */
    @Override
    public boolean requestFocus(int focusDirection, Rect previouslyFocusedRect) {
        // The helper decides whether to return focus to a child that held it before or take focus
        // itself.
        return mRestoreFocusDecorateHelper.requestFocus(focusDirection, previouslyFocusedRect);
    }

    /**
     * 代码逻辑与{@link PrimaryFocusFrameLayout#focusSearch(View, int)} 类似
     */
    @Override
    public View focusSearch(View focused, int direction) {
        // The direction helper is asked only when the restore helper finds no target.
        View searchedFocused = mRestoreFocusDecorateHelper.focusSearch(focused, direction);
        if (searchedFocused == null) {
            searchedFocused = mDirectionFocusDecorateHelper.focusSearch(focused, direction);
        }
        return searchedFocused;
    }

    /**
     * {@link IRestoreFocusDecorate#superFocusSearch(View, int)}
     */
    @Override
    public View superFocusSearch(View focused, int direction) {
        // Returns the plain framework result to the helpers, skipping this class's override.
        return super.focusSearch(focused, direction);
    }


    /**
     * @param direction the direction of the focus
     * @param previouslyFocusedRect
     *     The rectangle of the view that had focus before in the coordinate system
     *     of the ViewGroup.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Passes through to FrameLayout; the helpers may call it to hand focus to descendants.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
