/*
 * A LinearLayout whose focus search is handed to a BlockOutSideFocusDecorateHelper built by every
 * constructor through init. The helper receives this layout both as the view and as the
 * IBlockOutSideFocusDecorate, and superFocusSearch gives it the unmodified LinearLayout search,
 * because the public focusSearch override now routes to the helper. Blocking directions and
 * trigger listeners are configured through the public setters, which forward unchanged to the same
 * helper.
 */
package com.dallevex.ui.tv.focus;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dallevex.ui.tv.focus.decoration.BlockOutSideFocusDecorateHelper;
import com.dallevex.ui.tv.focus.decoration.IBlockOutSideFocusDecorate;

/**
 * 继承自普通的 LinearLayout， 只是拥有阻止焦点向外部框架的焦点系统转移的能力，所产生的复杂焦点逻辑由
 * 外部处理。
 *
 * Block Focus Shift out of BlockFocusLinearLayout.
 */
public class BlockFocusLinearLayout extends LinearLayout implements IBlockOutSideFocusDecorate {
    /**
     * Created in init by every constructor, so it is non-null once construction finishes;
     * focusSearch relies on that.
     */
    private BlockOutSideFocusDecorateHelper mBlockHelper;

    public BlockFocusLinearLayout(Context context) {
        super(context);
        init();
    }

    public BlockFocusLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlockFocusLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BlockFocusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBlockHelper = new BlockOutSideFocusDecorateHelper(this, this);
    }

    /**
     * {@link IBlockOutSideFocusDecorate#superFocusSearch(View, int)}
     */
    @Override
    public View superFocusSearch(View focused, int direction) {
        // Must call super rather than focusSearch: calling the override here would re-enter the
        // helper instead of running the plain LinearLayout search.
        return super.focusSearch(focused, direction);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return mBlockHelper.focusSearch(focused, direction);
    }

    /**
     * {@link BlockOutSideFocusDecorateHelper#updateBlockDirection(boolean, boolean, boolean, boolean, boolean, boolean)}
     */
    public void setBlockingDirection(boolean left, boolean top, boolean right,
                                  boolean bottom, boolean start, boolean end) {
        // The six flags are passed in the same left, top, right, bottom, start, end order that the
        // helper method takes.
        mBlockHelper.updateBlockDirection(left, top, right, bottom, start, end);
    }

    public void registerBlockingTriggerListener(BlockOutSideFocusDecorateHelper.FocusBlockListener listener) {
        // Registration and removal both go to the one helper created in init, so listeners live as
        // long as this layout's helper.
        mBlockHelper.registerFocusBlockListener(listener);
    }

    public void unregisterBlockingTriggerListener(BlockOutSideFocusDecorateHelper.FocusBlockListener listener) {
        mBlockHelper.unregisterFocusBlockListener(listener);
    }
}
