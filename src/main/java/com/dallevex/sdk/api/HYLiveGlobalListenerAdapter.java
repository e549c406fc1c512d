/*
 * A plain class rather than an interface, so a new empty callback can be added here without
 * breaking existing subclasses, which override only the methods they want.
 */
package com.dallevex.sdk.api;

/**
 * Receives the SDK-wide notifications HYSDK forwards from the media layer; every callback does
 * nothing until overridden.
 */
public class HYLiveGlobalListenerAdapter {
    public void onMediaSdkReady(long sid, long subSid, int state) {
    }

    public void onSdkInitResult(boolean result) {
    }

    public void onAudioPlaybackData(int channelCount, long sampleRate, byte[] data) {
    }

    public void onLoginVerify(int loginVerify) {
    }

    /**
     * The plug and connect flags arrive as int, not boolean; the default body does not interpret
     * them.
     */
    public void onAudioUsbOtgPlug(int isPlugin) {
    }

    public void onAudioHeadsetPlug(int isPlugin) {
    }

    public void onAudioBluetoothConnect(int isConnect) {
    }

    public void onUsbAudioDeviceReconnectResult(int result) {
    }

    /**
     * Receives a local and a server timestamp as a pair; the default ignores both.
     */
    public void onHYStreamServerTimeSync(long localTime, long serverTime) {
    }

    public void onNoAvailableVPInfo(int type, long uid, long sid, int vpInfo) {
    }
}
