/*
 * Hands this LinearLayout's focus requests to a RestoreFocusDecorateHelper. On searches it takes
 * that helper's answer unless it is null, in which case a DirectionOutFocusDecorateHelper decides.
 * All four constructors call initHelpers once LinearLayout is built, creating both helpers around
 * this view and making the layout focusable with FOCUS_AFTER_DESCENDANTS. superFocusSearch gives
 * the helpers LinearLayout's own search without recursing through the override.
 */
package com.dallevex.nftv.ui.tv.focus;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dallevex.nftv.ui.tv.focus.decoration.IDirectionFocusDecorate;
import com.dallevex.nftv.ui.tv.focus.decoration.IRestoreFocusDecorate;

import com.dallevex.nftv.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper;
import com.dallevex.nftv.ui.tv.focus.decoration.RestoreFocusDecorateHelper;

public class RestoreFocusLinearLayout extends LinearLayout implements IDirectionFocusDecorate, IRestoreFocusDecorate {

    public static final String TAG = "PrimaryFocusFrameLayout";


    /**
     * Both helpers are created together in initHelpers, and this class never replaces them.
     */
    public DirectionOutFocusDecorateHelper mDirectionFocusDecorateHelper;
    public RestoreFocusDecorateHelper mRestoreFocusDecorateHelper;

    /**
     * This constructor calls initHelpers, so both helpers are ready for requestFocus and
     * focusSearch.
     */
    public RestoreFocusLinearLayout(@NonNull Context context) {
        super(context);
        initHelpers();
    }

    public RestoreFocusLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestoreFocusLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RestoreFocusLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelpers();
    }


    public final void initHelpers() {
        mRestoreFocusDecorateHelper = new RestoreFocusDecorateHelper(this, this);
        mDirectionFocusDecorateHelper = new DirectionOutFocusDecorateHelper(this, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        // This call goes through the override below, so the value is forced to true.
        setFocusableInTouchMode(true);

    }

    @Override
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Public pass-through of ViewGroup's protected method.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Whether the request succeeds is decided entirely by the restore helper; LinearLayout's
        // own requestFocus is not called here.
        return mRestoreFocusDecorateHelper.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View restoreFocusSearch = mRestoreFocusDecorateHelper.focusSearch(focused, direction);
        // Example: if the restore helper returns null for FOCUS_DOWN, the direction helper's
        // result for FOCUS_DOWN is returned instead.
        return restoreFocusSearch == null ? mDirectionFocusDecorateHelper.focusSearch(focused, direction) : restoreFocusSearch;
    }

    @Override
    public void setFocusableInTouchMode(boolean focusable) {
        // Always passes true, so callers cannot turn touch-mode focus off.
        super.setFocusableInTouchMode(true);
    }

    @Override
    public void setFocusable(int focusable) {
        super.setFocusable(focusable);
    }
}
