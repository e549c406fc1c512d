// Stand-in for DanmakuFlameMaster's IDisplayer (barrage library, not served): what draws danmaku.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_DEFAULT = -1;
    int DANMAKU_STYLE_NONE = 0;
    int DANMAKU_STYLE_SHADOW = 1;
    int DANMAKU_STYLE_STROKEN = 2;

    int getWidth();

    int getHeight();

    void draw(BaseDanmaku danmaku, float left, float top);

    int getDensityDpi();

    boolean isHardwareAccelerated();

    int getMaximumCacheWidth();

    int getMaximumCacheHeight();
}
