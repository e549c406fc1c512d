/*
 * Holds one mute notice (text, request key, begin and end values, type code) plus an optional Gson
 * style object. Serialization writes the five listed fields by default and then appends the style
 * as a JSON string, which readObject reads back in the same order.
 */
package com.dallevex.nftv.player.live.impl.liveinfo.data;

import androidx.annotation.Keep;

import com.duowan.ark.NoProguard;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.OptionalDataException;
import java.io.Serializable;

@Keep
public class LiveVoiceEliminationData implements Serializable, NoProguard {

    public static final long serialVersionUID = 2320446757950587847L;

    /**
     * The mute style is written as its JSON text by writeObject, so it is kept out of the default fields.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("text", String.class),
            new ObjectStreamField("reqKey", String.class),
            new ObjectStreamField("begin", long.class),
            new ObjectStreamField("end", long.class),
            new ObjectStreamField("type", int.class)
    };

    public String text;                    //禁言内容
    public String reqKey;
    public long begin;
    public long end;
    public int type;
    /**
     * Kept out of the default fields by serialPersistentFields, so it travels only through
     * writeObject and readObject.
     */
    public JsonObject muteStyle = null;

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public JsonObject getMuteStyle() {
        return muteStyle;
    }

    public String getReqKey() {
        return reqKey;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }


    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setMuteStyle(JsonObject muteStyle) {
        this.muteStyle = muteStyle;
    }

    public void setReqKey(String reqKey) {
        this.reqKey = reqKey;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Must follow defaultWriteObject, because readObject reads it at this position; with no
        // style, a null reference is written.
        out.writeObject(muteStyle == null ? null : muteStyle.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            String style = (String) in.readObject();
            // Parses the text into a new JsonObject; text that is not a JSON object makes the
            // parse throw and the read fail.
            muteStyle = style == null ? null : new JsonParser().parse(style).getAsJsonObject();
        } catch (OptionalDataException e) {
            // Reached when no object follows the default fields, so the style stays null instead
            // of the read failing.
            muteStyle = null;
        }
    }
}
