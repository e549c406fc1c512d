// Stand-in for the JCE protocol library, written for this project: the "wup" packet of a servant call.
package com.duowan.jce.wup;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Wire form: a 4-byte big-endian total length, then the request packet struct (version, packet
 * type, message type, request id, servant, function, buffer, timeout, context, status at tags
 * 1-10). The buffer holds the named values, each JCE-encoded at tag 0: version 3 as
 * map&lt;name, bytes&gt;, version 2 as map&lt;name, map&lt;type name, bytes&gt;&gt;.
 */
public class UniPacket {

    private static final Map<String, String> STRING_MAP = Collections.singletonMap("", "");
    private static final Map<String, byte[]> V3_BUFFER = Collections.singletonMap("", new byte[0]);
    private static final Map<String, Map<String, byte[]>> V2_BUFFER = Collections.singletonMap("", V3_BUFFER);

    private short version = 2;
    private byte packetType;
    private int messageType;
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private int timeout;
    private Map<String, String> context = new HashMap<>();
    private Map<String, String> status = new HashMap<>();
    private final Map<String, byte[]> values = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    public UniPacket() {
    }

    public UniPacket(boolean useVersion3) {
        if (useVersion3) {
            useVersion3();
        }
    }

    public void useVersion3() {
        version = 3;
    }

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Each value's type is recorded as its Java class name, such as java.lang.Integer for an
     * Integer, and encode writes that name into version 2 packets; the JCE library's UniPacket
     * records JCE type names such as int32 or string there instead.
     */
    public <T> void put(String name, T value) {
        JceOutputStream os = new JceOutputStream();
        os.write(value, 0);
        values.put(name, os.toByteArray());
        types.put(name, value.getClass().getName());
    }

    /** Decodes the named value into a new object of proto's type, or returns null when absent. */
    public <T> T getByClass(String name, T proto) {
        byte[] data = values.get(name);
        return data == null ? null : new JceInputStream(data).read(proto, 0, true);
    }

    /** Decodes the named value as proto's type, or returns defaultValue when absent. */
    public <T> T get(String name, T proto, T defaultValue) {
        byte[] data = values.get(name);
        return data == null ? defaultValue : new JceInputStream(data).read(proto, 0, true);
    }

    public byte[] encode() {
        JceOutputStream buffer = new JceOutputStream();
        if (version == 3) {
            buffer.write(values, 0);
        } else {
            Map<String, Map<String, byte[]>> typed = new HashMap<>();
            for (Map.Entry<String, byte[]> en : values.entrySet()) {
                typed.put(en.getKey(), Collections.singletonMap(types.get(en.getKey()), en.getValue()));
            }
            buffer.write(typed, 0);
        }
        JceOutputStream os = new JceOutputStream();
        os.write(version, 1);
        os.write(packetType, 2);
        os.write(messageType, 3);
        os.write(requestId, 4);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(buffer.toByteArray(), 7);
        os.write(timeout, 8);
        os.write(context, 9);
        os.write(status, 10);
        byte[] body = os.toByteArray();
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    public void decode(byte[] data) {
        if (data.length < 4) {
            throw new IllegalArgumentException("packet shorter than its size head");
        }
        JceInputStream is = new JceInputStream(Arrays.copyOfRange(data, 4, data.length));
        version = is.read(version, 1, true);
        packetType = is.read(packetType, 2, true);
        messageType = is.read(messageType, 3, true);
        requestId = is.read(requestId, 4, true);
        servantName = is.readString(5, true);
        funcName = is.readString(6, true);
        byte[] buffer = is.read(new byte[0], 7, true);
        timeout = is.read(timeout, 8, true);
        context = is.read(STRING_MAP, 9, true);
        status = is.read(STRING_MAP, 10, true);

        values.clear();
        types.clear();
        JceInputStream bis = new JceInputStream(buffer);
        if (version == 3) {
            values.putAll(bis.read(V3_BUFFER, 0, true));
        } else {
            for (Map.Entry<String, Map<String, byte[]>> en : bis.read(V2_BUFFER, 0, true).entrySet()) {
                for (Map.Entry<String, byte[]> typed : en.getValue().entrySet()) {
                    types.put(en.getKey(), typed.getKey());
                    values.put(en.getKey(), typed.getValue());
                }
            }
        }
    }
}
