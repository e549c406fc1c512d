// Stand-in for the barrage library's queued item (library not in the tree): one barrage text,
// offered to a barrage view like the app's BarrageItem.
package com.duowan.kiwi.barrage;

import app.core.BarrageItem;

public class GunPowder extends BarrageItem {
    public GunPowder(String text, int size, int color, int style, float speed) {
        super(text, size, color, style, speed);
    }
}
