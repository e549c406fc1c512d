/*
 * Routes this LinearLayout's focus requests and searches through a PrimaryFocusDecorateHelper tied
 * to the id in mFocusId, with a DirectionOutFocusDecorateHelper as the fallback. requestFocus goes
 * only to the primary helper. focusSearch asks the primary helper first and asks the direction
 * helper only when that returns null. Every constructor reaches initFromAttributes, which builds
 * both helpers before anything else, so they exist even without an attribute set.
 */
package com.dallevex.nftv.ui.tv.focus;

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
import android.widget.LinearLayout;

import com.dallevex.nftv.ui.tv.R;
import com.dallevex.nftv.ui.tv.focus.decoration.IDirectionFocusDecorate;
import com.dallevex.nftv.ui.tv.focus.decoration.IPrimaryDecorate;
import com.dallevex.nftv.ui.tv.focus.decoration.IRestoreFocusDecorate;

import com.dallevex.nftv.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper;
import app.core.PrimaryFocusDecorateHelper;

public class PrimaryFocusLinearLayout extends LinearLayout implements IPrimaryDecorate, 
        IRestoreFocusDecorate, IDirectionFocusDecorate {

    public static final String TAG = "PrimaryFocusLinearLayout";


    /**
     * 0 when built without attrs, NO_ID when the XML omits primaryFocusId, otherwise the
     * referenced id.
     */
    public int mFocusId;

    public DirectionOutFocusDecorateHelper mDirectionHelper;

    public PrimaryFocusDecorateHelper mPrimaryHelper;

    /**
     * Delegates with null attrs; initFromAttributes still creates both helpers in that case.
     */
    public PrimaryFocusLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public PrimaryFocusLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimaryFocusLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFromAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PrimaryFocusLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }


    public final void initFromAttributes(Context context, AttributeSet attrs) {

        // This runs ahead of the attrs check; moving it below that check would leave the helpers
        // null for the one-argument constructor, and requestFocus and focusSearch would then
        // throw.
        mPrimaryHelper = new PrimaryFocusDecorateHelper(this, this);
        mDirectionHelper = new DirectionOutFocusDecorateHelper(this,this);
        if(attrs == null){
            return;
        }

        // Uses the styleable declared for PrimaryFocusFrameLayout, which both layouts share.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PrimaryFocusFrameLayout);
        int primaryId = ta.getResourceId(R.styleable.PrimaryFocusFrameLayout_primaryFocusId, NO_ID);
        mFocusId = primaryId;
        ta.recycle();
        // The focus flags are set only when attrs is given; without attrs the layout keeps
        // LinearLayout's defaults.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);

    }

    public void setPrimaryFocusId(@IdRes int id) {
        mFocusId = id;
        // Unlike the XML setup, this does not make the layout itself focusable.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public int getPrimaryFocusId() {
        return mFocusId;
    }

    @Override
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Public override of the protected ViewGroup method with no change in behavior.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mPrimaryHelper.requestPrimaryFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View primaryFind = mPrimaryHelper.findPrimaryFocusView(focused, direction);
        // A non-null primary result wins; otherwise the direction helper decides.
        return primaryFind == null ? mDirectionHelper.focusSearch(focused, direction) : primaryFind;
    }

}
