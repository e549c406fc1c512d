/*
 * Routes this FrameLayout's focus requests and searches through two helpers: a
 * PrimaryFocusDecorateHelper tied to the id in mFocusId, and a DirectionOutFocusDecorateHelper
 * used as the fallback. requestFocus goes to the primary helper. focusSearch asks the primary
 * helper first and asks the direction helper only when that returns null. Both helpers get this
 * view in both parameters and can reach the stock search through superFocusSearch. The primary id
 * comes from the primaryFocusId XML attribute or from setPrimaryFocusId.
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
import android.widget.FrameLayout;

import com.dallevex.nftv.ui.tv.R;
import com.dallevex.nftv.ui.tv.focus.decoration.IDirectionFocusDecorate;
import com.dallevex.nftv.ui.tv.focus.decoration.IPrimaryDecorate;
import com.dallevex.nftv.ui.tv.focus.decoration.IRestoreFocusDecorate;

import com.dallevex.nftv.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper;
import app.core.PrimaryFocusDecorateHelper;

public class PrimaryFocusFrameLayout extends FrameLayout implements IPrimaryDecorate, 
        IRestoreFocusDecorate, IDirectionFocusDecorate {

    public static final String TAG = "PrimaryFocusFrameLayout";


    /**
     * Returned by getPrimaryFocusId; NO_ID when the XML omits the attribute, 0 when neither XML
     * nor the setter has set it.
     */
    public int mFocusId;

    public DirectionOutFocusDecorateHelper mDirectionHelper;

    public PrimaryFocusDecorateHelper mPrimaryHelper;

    /**
     * Builds both helpers; the XML constructor leaves them null when attrs is null. requestFocus and
     * focusSearch need them.
     */
    public PrimaryFocusFrameLayout(@NonNull Context context) {
        super(context);
        mPrimaryHelper = new PrimaryFocusDecorateHelper(this, this);
        mDirectionHelper = new DirectionOutFocusDecorateHelper(this, this);
    }

    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both XML constructors depend on initFromAttributes for the helpers and the focus flags.
     */
    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFromAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }


    public final void initFromAttributes(Context context, AttributeSet attrs) {

        if(attrs == null){
            return;
        }

        // Reads the id reference with NO_ID as the default, and recycles the array before the
        // helpers are built.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PrimaryFocusFrameLayout);
        int primaryId = ta.getResourceId(R.styleable.PrimaryFocusFrameLayout_primaryFocusId, NO_ID);
        mFocusId = primaryId;
        ta.recycle();
        mPrimaryHelper = new PrimaryFocusDecorateHelper(this, this);
        mDirectionHelper = new DirectionOutFocusDecorateHelper(this,this);
        // Together with the focusable flags, this lets the layout take focus itself only when no
        // child does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);

    }

    public void setPrimaryFocusId(@IdRes int id) {
        mFocusId = id;
        // Resets descendant focusability but not the focusable flags, so a layout built without
        // attrs keeps FrameLayout's focus defaults.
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
        // Widens the protected ViewGroup method to public and leaves its behavior unchanged.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mPrimaryHelper.requestPrimaryFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View primaryFind = mPrimaryHelper.findPrimaryFocusView(focused, direction);
        // A non-null primary result wins; otherwise the direction helper's answer is returned.
        return primaryFind == null ? mDirectionHelper.focusSearch(focused, direction) : primaryFind;
    }

}
