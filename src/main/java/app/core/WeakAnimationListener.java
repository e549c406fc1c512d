/*
 * Forwards animation callbacks to a weakly held BarrageItem2 through the onTarget hook, which does
 * nothing by default. Once the item is collected, callbacks do nothing.
 */
package app.core;

import com.duowan.kiwi.barrage.render.area.OnAnimationListener;

import java.lang.ref.WeakReference;

/**
 * 只维护对 BarrageItem2 的弱引用
 */
public class WeakAnimationListener implements OnAnimationListener {

    public WeakReference<BarrageItem2> mTarget = null;

    @Override
    public void onAnimation(BarrageItem2 target) {
        // The target argument is ignored, and only the item given to setTarget is used.
        BarrageItem2 item2 = mTarget.get();
        if (item2 != null) {
            onTarget(item2);
        }
    }

    public void onTarget(BarrageItem2 target) {
    }

    public void setTarget(BarrageItem2 item2) {
        if (mTarget != null) {
            BarrageItem2 oldItem = mTarget.get();
            if (oldItem != null) {
                // A previous target that is still alive gets o(null) before it is replaced.
                oldItem.o(null);
            }
        }
        mTarget = new WeakReference<>(item2);
    }
}
