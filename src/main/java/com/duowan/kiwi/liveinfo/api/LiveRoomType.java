/*
 * Classifies a live room as one of four kinds from a numeric value, an ILiveTicket, a
 * BeginLiveNotice or a GameLiveInfo. The object classifiers test mobile, then FM, then star show,
 * and fall back to GAME_ROOM, so a null or unmatched input never yields null. Notice and
 * GameLiveInfo checks key on the source type.
 */
package com.duowan.kiwi.liveinfo.api;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GameLiveInfo;

import org.jetbrains.annotations.NotNull;

public enum LiveRoomType {
    /**
     * value is what getType(int) matches; flag is only returned by getFlag(), and SJ_ROOM and
     * STAR_SHOW_ROOM share flag 3, so a flag does not identify one kind.
     */
    GAME_ROOM(1, 1),
    SJ_ROOM(0, 3),
    FM_ROOM(2, 0),
    STAR_SHOW_ROOM(3, 3);

    private final int value;
    private final int flag;
    LiveRoomType(int value, int flag) {
        this.value = value;
        this.flag = flag;
    }

    public int getValue() {
        return value;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * For example 2 returns FM_ROOM, and any unmatched value such as 7 falls back to GAME_ROOM.
     */
    public static LiveRoomType getType(int value) {
        if (GAME_ROOM.value == value){
            return GAME_ROOM;
        } else if (SJ_ROOM.value == value){
            return SJ_ROOM;
        } else if (FM_ROOM.value == value) {
            return FM_ROOM;
        } else if (STAR_SHOW_ROOM.value == value) {
            return STAR_SHOW_ROOM;
        }
        return GAME_ROOM;
    }

    @NotNull
    public static LiveRoomType getType(@NotNull ILiveTicket liveTicket) {
        //is living room
        if (liveTicket.isLiving()) {
            if (liveTicket.isMobileLiveRoom()) {
                return SJ_ROOM;
            }
            if (liveTicket.isFMLiveRoom()) {
                return FM_ROOM;
            }
            if (liveTicket.isStarShowRoom()) {
                return STAR_SHOW_ROOM;
            }
        }

        return GAME_ROOM;
    }

    public static LiveRoomType getType(BeginLiveNotice beginLiveNotice) {
        if (isMobileLivingRoom(beginLiveNotice)) {
            return SJ_ROOM;
        }
        if (isFMRoom(beginLiveNotice)) {
            return FM_ROOM;
        }
        if (isStarShowRoom(beginLiveNotice)) {
            return STAR_SHOW_ROOM;
        }
        // 默认为游戏房间
        return GAME_ROOM;
    }

    private static boolean isStarShowRoom(BeginLiveNotice beginLiveNotice) {
        if (beginLiveNotice == null) {
            return false;
        }
        return beginLiveNotice.getISourceType() == 11 ;
    }

    private static boolean isMobileLivingRoom(BeginLiveNotice beginLiveNotice) {
        if (beginLiveNotice == null) {
            return false;
        }
        // Source type 2 or 6 counts as mobile only with screen type 0; source 6 with screen 1
        // falls through every check to GAME_ROOM.
        return (beginLiveNotice.getISourceType() == 2
                || beginLiveNotice.getISourceType() == 6)
                && beginLiveNotice.getIScreenType() == 0;
    }

    private static boolean isFMRoom(BeginLiveNotice beginLiveNotice) {
        if (beginLiveNotice == null) {
            return false;
        }
        return beginLiveNotice.getISourceType() == 10;

    }

    public static LiveRoomType getType(GameLiveInfo tGameLiveInfo) {
        if (isMobileLivingRoom(tGameLiveInfo)) {
            return SJ_ROOM;
        }
        if (isFMRoom(tGameLiveInfo)) {
            return FM_ROOM;
        }
        if (isStarShowRoom(tGameLiveInfo)) {
            return STAR_SHOW_ROOM;
        }
        return GAME_ROOM;
    }

    private static boolean isStarShowRoom(GameLiveInfo tGameLiveInfo) {
        if (tGameLiveInfo == null) {
            return false;
        }
        return tGameLiveInfo.getISourceType() == 11;
    }

    private static boolean isMobileLivingRoom(GameLiveInfo tGameLiveInfo) {
        if (tGameLiveInfo == null) {
            return false;
        }
        // Screen type is not checked here, so source type 6 gives SJ_ROOM from a GameLiveInfo
        // whatever its screen type.
        return tGameLiveInfo.getISourceType() == 2
                || tGameLiveInfo.getISourceType() == 6
                ;
    }

    private static boolean isFMRoom(GameLiveInfo tGameLiveInfo) {
        if (tGameLiveInfo == null) {
            return false;
        }
        return tGameLiveInfo.getISourceType() == 10;
    }
}
