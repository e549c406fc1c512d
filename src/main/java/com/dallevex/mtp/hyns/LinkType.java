/*
 * Each constant pairs a numeric channel id with a lowercase name, and getType maps an id back by
 * scanning values().
 */
package com.dallevex.mtp.hyns;

/**
 * The links of the signal client, by channel id.
 */
public enum LinkType {
    DEF_PUSH_LONG_LINK(5, "def_push_long_link"),
    DEF_REQUEST_LONG_LINK(1, "def_request_long_link"),
    DEF_QUIC_LINK(6, "def_quic_link"),
    IA_GAME_LONG_LINK(7, "ia_game_long_link");

    private final int typeId;
    /**
     * getName returns this string, not the Java constant name from Enum.name(). For example,
     * getName() gives "def_push_long_link" while name() gives "DEF_PUSH_LONG_LINK".
     */
    private final String name;

    LinkType(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    /** The link with this channel id, or null for an unknown id. */
    public static LinkType getType(int typeId) {
        // values() returns a fresh array on each call. For example, getType(6) returns
        // DEF_QUIC_LINK on the third check, and getType(2) falls through to null.
        for (LinkType type : values()) {
            if (type.typeId == typeId) {
                return type;
            }
        }
        return null;
    }
}
