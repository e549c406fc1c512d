/*
 * Contract a barrage implementation exposes: readiness, enable switch, key, type, frame rate,
 * release and reset.
 */
package com.dallevex.nftv.barrage.factory;

public interface IBarrage {
    boolean isBarrageReady();
    void setBarrageEnabled(boolean isOn);
    String getKey();
    float getFps();
    String getType();
    void release();
    void reset();
}
