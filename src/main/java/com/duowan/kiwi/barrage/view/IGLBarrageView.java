/*
 * Marker type: adds no members to the barrage view contract.
 */
package com.duowan.kiwi.barrage.view;

public interface IGLBarrageView extends IBarrageView {

}
