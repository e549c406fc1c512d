/*
 * Pairs a GameLiveInfo with an optional list of stream infos and a mutable source tag. The
 * two-argument constructor leaves streams null, so readers must check it.
 */
package app.core;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.SimpleStreamInfo;

import java.util.ArrayList;

public class LiveInfoHolder {
    public final GameLiveInfo liveInfo;
    public final ArrayList<SimpleStreamInfo> streams;
    public String sourceTag;

    public LiveInfoHolder(GameLiveInfo gameWrap, String sourceTag) {
        this.liveInfo = gameWrap;
        this.streams = null;
        this.sourceTag = sourceTag;
    }

    public LiveInfoHolder(GameLiveInfo gameWrap, ArrayList<SimpleStreamInfo> streams, String sourceTag) {
        this.liveInfo = gameWrap;
        this.streams = streams;
        this.sourceTag = sourceTag;
    }
}
