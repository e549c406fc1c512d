// Stand-in for DanmakuFlameMaster's DanmakuFactory (barrage library, not served): makes danmaku of
// the supported types.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type) {
        // Only scroll right-to-left is made here; the library also makes left-to-right, top,
        // bottom and special danmaku.
        if (type != BaseDanmaku.TYPE_SCROLL_RL) {
            return null;
        }
        return new BaseDanmaku(type);
    }
}
