/*
 * Link and network state, resolved by NS.get to the implementation registered under this
 * interface.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.hysignal.core.HySignalIPStack;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.NSApi;

/**
 * State of the links and of the network: connection listeners, link info, ip stack. Served by
 * the implementation registered under this interface (NetLinkStatusManager).
 */
@NSApi(NSNetUtilApi.class)
public interface NSNetUtilApi {

    class LinkInfo {
        public String ip;
        public int port;
    }

    /**
     * Two listener styles: one takes an int link type and only the state, the other takes a
     * LinkType and also the link's LinkInfo. Each style has its own add and remove pair below.
     */
    interface LinkStatusListener {
        void onLinkStatusChanged(int linkType, boolean connected);
    }

    interface LinkStatusInfoListener {
        void onLinkStatusChanged(LinkType linkType, boolean connected, LinkInfo linkInfo);
    }

    boolean addConnStateChangeListener(LinkType linkType, LinkStatusInfoListener listener);

    boolean removeConnStateChangeListener(LinkType linkType, LinkStatusInfoListener listener);

    boolean addLinkStatusListener(int linkType, LinkStatusListener listener);

    boolean removeLinkStatusListener(int linkType, LinkStatusListener listener);

    LinkInfo getLinkInfo(LinkType linkType);

    int getLinkStatus(int linkType);

    HySignalIPStack getLocalIPStack();

    String getNetStatusDesc();

    /**
     * Returns a boxed Boolean, so an implementation may return null as well as true or false.
     */
    Boolean isICMPConnect();

    Boolean isInterNetConnect();

    boolean isLongLinkConnected(int linkType);

    boolean isLongLinkConnected(LinkType linkType);
}
