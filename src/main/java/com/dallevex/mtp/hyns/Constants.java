/*
 * CONNECT_CHANGE_VERIFY_LINKS is the same array object as ALL_VERIFY_LINKS, so writing an element
 * of one changes the other.
 */
package com.dallevex.mtp.hyns;

/**
 * Which links get their token verified: all of them on a verify request, and a link on its own
 * when it reconnects.
 */
public class Constants {
    public static final LinkType[] ALL_VERIFY_LINKS = {LinkType.DEF_PUSH_LONG_LINK, LinkType.DEF_REQUEST_LONG_LINK,
            LinkType.DEF_QUIC_LINK, LinkType.IA_GAME_LONG_LINK};
    public static final LinkType[] CONNECT_CHANGE_VERIFY_LINKS = ALL_VERIFY_LINKS;
}
