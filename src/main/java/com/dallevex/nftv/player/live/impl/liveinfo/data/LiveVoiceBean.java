/*
 * Serializable holder for a list of voice-elimination entries, with a plain getter and setter; the
 * androidx @Keep annotation stops build-time shrinking from removing the class.
 */
package com.dallevex.nftv.player.live.impl.liveinfo.data;

import androidx.annotation.Keep;

import com.duowan.ark.NoProguard;

import java.io.Serializable;
import java.util.List;

@Keep
public class LiveVoiceBean implements Serializable, NoProguard {

    /**
     * Keeping this value fixed lets data serialized earlier still load after the class changes.
     */
    public static final long serialVersionUID = 5540446757950587848L;

    public List<LiveVoiceEliminationData> voiceEliminationData;

    public List<LiveVoiceEliminationData> getVoiceEliminationData() {
        return voiceEliminationData;
    }

    public void setVoiceEliminationData(List<LiveVoiceEliminationData> voiceEliminationData) {
        this.voiceEliminationData = voiceEliminationData;
    }
}
