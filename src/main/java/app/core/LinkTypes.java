/*
 * Two fixed link type lists; the fallback list is the default list without its first entry,
 * DEF_PUSH_LONG_LINK.
 */
package app.core;

import com.dallevex.mtp.hyns.LinkType;

public class LinkTypes {
	public static final LinkType[] defaultLinkTypes = new LinkType[]{LinkType.DEF_PUSH_LONG_LINK,
			LinkType.DEF_REQUEST_LONG_LINK,
			LinkType.DEF_QUIC_LINK,
			LinkType.IA_GAME_LONG_LINK};
	public static final LinkType[] fallbackLinkTypes = new LinkType[]{LinkType.DEF_REQUEST_LONG_LINK,
			LinkType.DEF_QUIC_LINK,
			LinkType.IA_GAME_LONG_LINK};
}
