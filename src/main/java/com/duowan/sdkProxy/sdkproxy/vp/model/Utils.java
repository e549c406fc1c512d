/*
 * Frames a Marshallable body with a fixed header and parses such frames back. pack writes a Uint32
 * length placeholder, the Uint32 packet type and a Uint16 code of 200, marshals the body, then
 * patches the length with the final size. unpack reads the same three header fields and decodes
 * the rest into a new instance of the given class.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Unpack;

public class Utils {
    private static final String TAG = "Utils";

    private Utils(){

    }

    static public <T extends Marshallable> byte[] pack(T packet, int packetType) {
        if(packet == null){
            KLog.error(TAG, "packet == null");
            return new byte[0];
        }

        // Any exception while marshalling returns an empty array, the same result as a null
        // packet, so callers cannot tell the two apart.
        try {
            Pack pack = new Pack();
            // Placeholder, overwritten once the body is written and the total size is known;
            // pack.size() is taken after the header, so the length includes it.
            pack.push(Uint32.toUInt(0));
            pack.push(Uint32.toUInt(packetType));
            pack.push(Uint16.toUInt(200));

            packet.marshall(pack);

            pack.replaceUint32(0, Uint32.toUInt(pack.size()));

            return pack.toBytes();

        } catch (Exception e) {
            KLog.error(TAG, "pack fail. e=%s", e.toString());
            e.printStackTrace();
            return new byte[0];
        }
    }

    static public<T extends Marshallable> UnpackPacket<T> unpack(byte[] msg, Class<T> tClass){
        if(msg == null || msg.length == 0){
            KLog.error(TAG, "unpack, msg == null || msg.length == 0");
            return null;
        }

        try {
            // tClass needs an accessible no-argument constructor; otherwise the exception is
            // caught and null is returned.
            T packet = tClass.newInstance();
            Unpack unpack = new Unpack(msg);

            // Header values are returned as read, never checked against tClass, the buffer length
            // or the code.
            Uint32 len = unpack.popUint32();
            Uint32 packType = unpack.popUint32();
            Uint16 resCode = unpack.popUint16();

            packet.unmarshall(unpack);

            return new UnpackPacket<T>(len, packType, resCode, packet);

        } catch (Exception e) {
            KLog.error(TAG, "unpack fail. e=%s", e.toString());
            e.printStackTrace();
            return null;
        }
    }

    static public class UnpackPacket<T extends Marshallable>{
        Uint32 packLen;
        Uint32 packType;
        public Uint16 resCode;
        public T packet;

        UnpackPacket(Uint32 packLen, Uint32 packType, Uint16 resCode, T packet){
            this.packLen = packLen;
            this.packType = packType;
            this.resCode = resCode;
            this.packet = packet;
        }
    }
}
