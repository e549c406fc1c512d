// Stand-in for DanmakuFlameMaster's AbsDisplayer (barrage library, not served): a displayer bound
// to a drawing target of type T.
package master.flame.danmaku.danmaku.model;

import android.graphics.Bitmap;

public abstract class AbsDisplayer<T> implements IDisplayer {
    public abstract void setExtraData(T data);

    public abstract T getExtraData();

    /** Draws the danmaku into the given bitmap at (left, top). */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Bitmap bitmap, float left, float top, boolean fromWorkerThread);
}
