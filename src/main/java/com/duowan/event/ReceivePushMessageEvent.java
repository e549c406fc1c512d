/*
 * Pairs a push packet's numeric type with its Jce struct; both fields are final.
 */
package com.duowan.event;

import com.duowan.taf.jce.JceStruct;

public class ReceivePushMessageEvent {
    public ReceivePushMessageEvent(long packetType, JceStruct packet) {
        this.packetType = packetType;
        this.packet = packet;
    }

    public final long packetType;
    public final JceStruct packet;
}
