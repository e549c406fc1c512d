package com.dallevex.nftv.player.live.impl.liveinfo.data;

import androidx.annotation.Keep;

import com.duowan.ark.NoProguard;
import com.google.gson.JsonObject;

import java.io.Serializable;

@Keep
public class LiveVoiceEliminationData implements Serializable, NoProguard {

    /**
     * Fixed so serialized instances still read back after fields are added or reordered.
     */
    public static final long serialVersionUID = 2320446757950587847L;

    public String text;                    //禁言内容
    public String reqKey;
    public long begin;
    public long end;
    public int type;
    /**
     * Stays null when the payload carries no mute style; callers must check.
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
}
