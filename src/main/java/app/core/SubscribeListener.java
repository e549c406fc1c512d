package app.core;

public interface SubscribeListener {

    /**
     * Receives one DanmakuItem per call.
     */
    void onValue(DanmakuItem danmakuItem);
}
