/*
 * Routes this LinearLayout's focus search through a BlockOutSideFocusDecorateHelper, which
 * receives this view for both of its constructor parameters. Every constructor builds the helper
 * right after the super call, so focusSearch, the listener methods and setBlockingDirection can
 * use it once construction ends. superFocusSearch gives code that holds this view as an
 * IBlockOutSideFocusDecorate a way to run the stock LinearLayout search without going back through
 * the override.
 */
package com.dallevex.nftv.ui.tv.focus;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dallevex.nftv.ui.tv.focus.decoration.BlockOutSideFocusDecorateHelper;
import com.dallevex.nftv.ui.tv.focus.decoration.IBlockOutSideFocusDecorate;

public class BlockFocusLinearLayout extends LinearLayout implements IBlockOutSideFocusDecorate {

    /**
     * Set by initBlockHelper in every constructor; the methods below use it without a null check.
     */
    public BlockOutSideFocusDecorateHelper mBlockHelper;

    //region super constructors
    public BlockFocusLinearLayout(Context context) {
        super(context);
        initBlockHelper();
    }


    public BlockFocusLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBlockHelper();
    }

    public BlockFocusLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBlockHelper();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BlockFocusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBlockHelper();
    }

    //endregion

    public final void initBlockHelper() {
       // This view fills both helper parameters, once as the layout and once as the interface that
       // supplies superFocusSearch.
       mBlockHelper = new BlockOutSideFocusDecorateHelper(this, this);
    }

    @Override
    public View superFocusSearch(View focused, int direction) {
        // Calls LinearLayout's search directly; calling focusSearch here would go back into the
        // helper.
        return super.focusSearch(focused, direction);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Whatever the helper returns, null included, becomes the next focus target instead of the
        // stock result.
        return mBlockHelper.findNextFocus(focused, direction);
    }

    public void registerBlockingTriggerListener(BlockOutSideFocusDecorateHelper.FocusBlockListener listener) {
        mBlockHelper.addFocusBlockListener(listener);
    }

    public void unregisterBlockingTriggerListener(BlockOutSideFocusDecorateHelper.FocusBlockListener listener) {
        mBlockHelper.removeFocusBlockListener(listener);
    }

    public void setBlockingDirection(boolean left, boolean right, boolean top, boolean bottom, boolean before, boolean after){
        mBlockHelper.setBlockedDirections(left,right,top,bottom,before,after);
    }
    
}
