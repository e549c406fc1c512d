package app.core;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public interface SubscribeListener {

    /**
     * Receives one BaseDanmaku per call.
     */
    void onValue(BaseDanmaku danmakuItem);
}
