/*
 * Builds and reads UniPacket messages. Both create overloads end in a new packet that uses version
 * 3, has its servant and function names set, and holds every entry of the params map. getObject
 * and getCode read a typed value or an int code back out of a packet, and turn any exception into
 * ParseException.
 */
package com.dallevex.mtp.hyns.wup;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.hyns.utils.Reflect;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WupUtil {

    private static final String TAG = "WupUtil";

    /**
     * Puts jceStruct into params under objName, so the caller's own map is changed and an earlier
     * value for that key is replaced. A null params gets a fresh map holding only that entry.
     */
    public static UniPacket create(String servantName, String funcName, String objName, JceStruct jceStruct, Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(objName, jceStruct);
        return create(servantName, funcName, params);
    }

    public static UniPacket create(String servantName, String funcName, Map<String, Object> params) {
        UniPacket packet = new UniPacket(true);
        packet.useVersion3();
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        if (params != null) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                packet.put(key, params.get(key));
            }
        }
        return packet;
    }

    /**
     * A null defaultVal returns null at once, because both getByClass and the Reflect call need
     * its runtime class. Any exception from decoding or filling surfaces as ParseException.
     */
    public static <T> T getObject(UniPacket _newData, String responseName, T defaultVal) throws ParseException {
        if (defaultVal == null) {
            return null;
        }
        try {
            Object object = _newData.getByClass(responseName, defaultVal);

            //根据fillNull属性把为null的对象构造空对象
            return (T) Reflect.on(defaultVal.getClass(), object).fillNull().get();
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    /**
     * Any exception from the read is rethrown as ParseException, including the
     * NullPointerException raised when _newData is null.
     */
    public static int getCode(UniPacket _newData, String ret) throws ParseException {
        try {
            return _newData.get(ret, 0, -1);
        } catch (Exception e) {
            throw new ParseException("Wup getCode but _newData is null! ", e);
        }
    }

}
