/*
 * Classifies a live room into four kinds, each with a numeric value and a flag bitmask. The static
 * getType overloads derive the kind from a stored value, a ticket, a begin-live notice or a game
 * live info. Source-type predicates are tried in the order mobile, FM, star show, with GAME_ROOM
 * when none matches or the input is null.
 */
package com.dallevex.nftv.player.live.api.liveinfo;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GameLiveInfo;

import org.jetbrains.annotations.NotNull;

public enum LiveRoomType {
    GAME_ROOM(1, 0x0001),

    SJ_ROOM(0, 0x0002 | 0x0001),

    /**
     * FM room type
     */
    FM_ROOM(0x0002, 0),

    STAR_SHOW_ROOM(0x0003, 0x0002 | 0x0001);

    public final int value;

    public final int flag;

    LiveRoomType(int value, int flag) {
        this.value = value;
        this.flag = flag;
    }

    /**
     * Unknown values fall back to GAME_ROOM: getType(5) returns GAME_ROOM, while getType(0)
     * returns SJ_ROOM.
     */
    public static LiveRoomType getType(int value) {
        if (GAME_ROOM.value == value) {
            return GAME_ROOM;
        } else if (SJ_ROOM.value == value) {
            return SJ_ROOM;
        } else if (FM_ROOM.value == value) {
            return FM_ROOM;
        } else if (STAR_SHOW_ROOM.value == value) {
            return STAR_SHOW_ROOM;
        } else {
            return GAME_ROOM;
        }
    }

    public static boolean isFMRoom(BeginLiveNotice notice) {
        return null != notice && notice.getISourceType() == 10;
    }

    /**
     * 手机直播间
     */
    public static boolean isMobileLivingRoom(BeginLiveNotice notice) {
        // Mobile rooms are types 2 or 6, and for a notice the screen type must also be 0.
        return (null != notice && (notice.getISourceType() == 0x2 || notice.getISourceType() == 6) && notice.getIScreenType() == 0);
    }

    public static boolean isStarShowRoom(BeginLiveNotice notice) {
        return null != notice && notice.getISourceType() == 11;
    }

    public int getFlag() {
        return flag;
    }

    public static boolean isFMRoom(GameLiveInfo info) {
        return null != info && info.getISourceType() == 10;
    }

    public static boolean isStarShowRoom(GameLiveInfo info) {
        return null != info && info.getISourceType() == 11;
    }

    /**
     * 手机直播间
     */
    public static boolean isMobileLivingRoom(GameLiveInfo info) {
        // Unlike the notice overload, this does not check screen type, so source type 2 or 6
        // counts as mobile at any screen type.
        return (null != info && (info.getISourceType() == 0x2 || info.getISourceType() == 6));
    }

    /**
     * A ticket that is not living returns GAME_ROOM whatever its room flags say.
     */
    @NotNull
    public static LiveRoomType getType(@NotNull ILiveTicket ticket) {
        if (ticket.isLiving()) {
            if (ticket.isMobileLiveRoom()) {
                return SJ_ROOM;
            } else if (ticket.isFMLiveRoom()) {
                return FM_ROOM;
            } else if (ticket.isStarShowRoom()) {
                return STAR_SHOW_ROOM;
            }
        }
        return GAME_ROOM;
    }
    /**
     * A notice with source type 2 and a nonzero screen type fails every check and becomes
     * GAME_ROOM.
     */
    public static LiveRoomType getType(BeginLiveNotice notice) {
        if (isMobileLivingRoom(notice)) {
            return SJ_ROOM;
        } else if(isFMRoom(notice)) {
            return FM_ROOM;
        }  else if (isStarShowRoom(notice)) {
            return STAR_SHOW_ROOM;
        } else {
            return GAME_ROOM;
        }
    }

    public static LiveRoomType getType(GameLiveInfo info) {
        if (isMobileLivingRoom(info)) {
            return SJ_ROOM;
        } else if(isFMRoom(info)) {
            return FM_ROOM;
        }  else if (isStarShowRoom(info)) {
            return STAR_SHOW_ROOM;
        } else {
            return GAME_ROOM;
        }
    }

    public int getValue() {
        return value;
    }
}
