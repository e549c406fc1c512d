/*
 * Immutable bus event carrying the ids of the room being played. The fields are final and set once
 * in the constructor.
 */
package app.core;

/**
 * Sent on the bus when a live room is played from a list, with the room's presenter, game and room
 * ids.
 */
public class PlayLiveInfoEvent {
    public final long presenterUid;
    public final int gameId;
    public final int roomId;

    public PlayLiveInfoEvent(long presenterUid, int gameId, int roomId) {
        this.presenterUid = presenterUid;
        this.gameId = gameId;
        this.roomId = roomId;
    }
}
