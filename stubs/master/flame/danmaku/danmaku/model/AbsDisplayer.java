// Stand-in for DanmakuFlameMaster's AbsDisplayer (barrage library, not served): a displayer bound
// to a drawing target of type T.
package master.flame.danmaku.danmaku.model;

public abstract class AbsDisplayer<T> implements IDisplayer {
    public abstract void setExtraData(T data);

    public abstract T getExtraData();
}
