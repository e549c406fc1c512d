/*
 * Barrage view that enables drawing in every constructor and, after each layout pass, re-syncs its
 * render switch with the renderer's isBarrageRenderOn flag.
 */
package com.dallevex.nftv.barrage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.duowan.kiwi.barrage.BarrageView;

public class TVBarrageView extends BarrageView {
    public TVBarrageView(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        // Clearing the will-not-draw flag makes the framework call onDraw for this view.
        setWillNotDraw(false);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout, so the switch applies to the new bounds.
        switchRender(getRender().isBarrageRenderOn());
    }

    public TVBarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TVBarrageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
