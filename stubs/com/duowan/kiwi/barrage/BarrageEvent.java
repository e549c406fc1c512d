// Stand-in for the barrage library's view events (library not in the tree): the size, alpha and
// mode changes a barrage view is told about, as the app's own events carry them.
package com.duowan.kiwi.barrage;

import app.core.BarrageModeEvent;
import app.core.BarrageSizeEvent;
import app.core.FloatValue;

public class BarrageEvent {

    public static class BarrageSizeChanged extends BarrageSizeEvent {
        public BarrageSizeChanged(int size) {
            super(size);
        }
    }

    public static class BarrageAlphaChanged extends FloatValue {
        public BarrageAlphaChanged(float alpha) {
            super(alpha);
        }
    }

    public static class BarrageModelChanged extends BarrageModeEvent {
        public BarrageModelChanged(int mode) {
            super(mode);
        }
    }
}
