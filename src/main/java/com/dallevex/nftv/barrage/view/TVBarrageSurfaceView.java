/*
 * After the parent handles each surface change, the render switch is reapplied from the renderer's
 * current isBarrageRenderOn state.
 */
package com.dallevex.nftv.barrage.view;

import android.content.Context;
import android.view.SurfaceHolder;

import com.duowan.kiwi.barrage.BarrageSurfaceView;

public class TVBarrageSurfaceView extends BarrageSurfaceView {
    public TVBarrageSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        // Runs after super, so the switch acts on the updated surface size.
        switchRender(getRender().isBarrageRenderOn());
    }
}
