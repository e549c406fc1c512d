// Stand-in for the barrage library's view controller (library not in the tree): what HYBarrage
// asks of the barrage view it creates.
package com.duowan.kiwi.barrage.view;

import app.core.BarrageModeEvent;
import app.core.BarrageSizeEvent;
import app.core.FloatValue;

import com.duowan.kiwi.barrage.BarrageRender;

public interface IBarrageViewController extends IBarrageView {

    BarrageRender getRender();

    float getFps();

    void clearCanvas();

    void onBarrageModelChanged(BarrageModeEvent event);

    void onBarrageAlphaChanged(FloatValue alpha);

    void onBarrageSizeChanged(BarrageSizeEvent event);
}
