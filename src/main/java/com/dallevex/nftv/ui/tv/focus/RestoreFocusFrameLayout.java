/*
 * Sends this FrameLayout's focus requests to a RestoreFocusDecorateHelper. On searches it asks
 * that helper first and falls back to a DirectionOutFocusDecorateHelper when it returns null. Each
 * constructor calls initHelpers after the super call, which builds both helpers with this view in
 * both parameters and makes the layout focusable, taking focus itself only when no descendant
 * does. superFocusSearch lets the helpers reach FrameLayout's own search without re-entering the
 * override.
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
import android.widget.FrameLayout;

import com.dallevex.nftv.ui.tv.focus.decoration.IDirectionFocusDecorate;
import com.dallevex.nftv.ui.tv.focus.decoration.IRestoreFocusDecorate;

import com.dallevex.nftv.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper;
import com.dallevex.nftv.ui.tv.focus.decoration.RestoreFocusDecorateHelper;

public class RestoreFocusFrameLayout extends FrameLayout implements IDirectionFocusDecorate, IRestoreFocusDecorate {

    public static final String TAG = "PrimaryFocusFrameLayout";


    public DirectionOutFocusDecorateHelper mDirectionFocusDecorateHelper;
    public RestoreFocusDecorateHelper mRestoreFocusDecorateHelper;

    /**
     * Like the other constructors, this one runs initHelpers so both helpers exist before any
     * focus request or search.
     */
    public RestoreFocusFrameLayout(@NonNull Context context) {
        super(context);
        initHelpers();
    }

    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelpers();
    }


    public final void initHelpers() {
        mRestoreFocusDecorateHelper = new RestoreFocusDecorateHelper(this, this);
        mDirectionFocusDecorateHelper = new DirectionOutFocusDecorateHelper(this, this);
        // The setFocusableInTouchMode call below goes through this class's override, which forces
        // true whatever argument it gets.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);

    }

    @Override
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Widens the protected ViewGroup method to public; its behavior is unchanged.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The whole request is handed to the restore helper, and its return value is what callers
        // of requestFocus get.
        return mRestoreFocusDecorateHelper.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View restoreFocusSearch = mRestoreFocusDecorateHelper.focusSearch(focused, direction);
        // A non-null restore result is used as is; null passes the search to the direction helper.
        return restoreFocusSearch == null ? mDirectionFocusDecorateHelper.focusSearch(focused, direction) : restoreFocusSearch;
    }

    @Override
    public void setFocusableInTouchMode(boolean focusable) {
        // Ignores the argument, so setFocusableInTouchMode(false) has no effect and touch-mode
        // focus stays on.
        super.setFocusableInTouchMode(true);
    }

    @Override
    public void setFocusable(int focusable) {
        super.setFocusable(focusable);
    }
}
