/*
 * Barrage view contract: enqueue items on a line, toggle rendering, report top-margin
 * customization.
 */
package com.duowan.kiwi.barrage.view;

import app.core.BarrageItem;

public interface IBarrageView extends IBarrageConfigView {

    void offerGunPowder(BarrageItem barrage, int queueLine);

    void switchRender(boolean enable);

    boolean hasCustomTopMargin();

}
