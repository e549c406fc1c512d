/*
 * Adapts HySignalClient and NSDetectNetMgr to NSNetUtilApi and fans out link status changes.
 * Whenever a listener is added, it registers itself with HySignalClient and keeps the listener in
 * one of two tables, keyed by int link type or by LinkType. Each change it receives goes first to
 * the int-keyed listeners, then to the LinkType listeners, which also get the current LinkInfo.
 * Status and connectivity queries pass straight to the two underlying clients.
 */
package app.core;

import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalIPStack;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.hyns.stat.NSDetectNetMgr;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import com.dallevex.hysignal.core.HySignalIPStack;
import com.dallevex.hysignal.log.HySignalLog;

public class NetLinkStatusManager implements NSNetUtilApi, NSNetUtilApi.LinkStatusListener {
    /**
     * The maps are concurrent but the HashSets inside are not, so every read or change of a set
     * happens under a lock on its own map.
     */
    public final Map<Integer, Set<LinkStatusListener>> linkStatusListeners = new ConcurrentHashMap<>();
    public final Map<LinkType, Set<LinkStatusInfoListener>> linkInfoListeners = new ConcurrentHashMap<>();


    /**
     * Each map is read inside its own lock, so listeners are called while that lock is held; each
     * set is copied before the loop, so a listener may add or remove itself on this thread.
     */
    @Override
    public void onLinkStatusChanged(int linkType, boolean status) {
        synchronized (linkStatusListeners) {
            Set<LinkStatusListener> set = linkStatusListeners.get(linkType);
            if (set != null) {
                Iterator<LinkStatusListener> it = new HashSet<>(set).iterator();
                while (it.hasNext()) {
                    LinkStatusListener listener = it.next();
                    if (listener != null) {
                        listener.onLinkStatusChanged(linkType, status);
                    }
                }
            }
        }
        synchronized (linkInfoListeners) {
            // The int is mapped through LinkType.getType to find this table's set, and getLinkInfo
            // asks HySignalClient afresh for each listener.
            final Set<LinkStatusInfoListener> set = linkInfoListeners.get(LinkType.getType(linkType));
            if (set != null) {
                final Iterator<LinkStatusInfoListener> iterator = new HashSet<>(set).iterator();
                while (iterator.hasNext()) {
                    final LinkStatusInfoListener it = iterator.next();
                    if (it != null) {
                        it.onLinkStatusChanged(LinkType.getType(linkType), status, getLinkInfo(LinkType.getType(linkType)));
                    }
                }
            }
        }
    }

    @Override
    public boolean addConnStateChangeListener(LinkType linkType, LinkStatusInfoListener listener) {
        // Registers this object with HySignalClient on every add, before taking the lock.
        HySignalClient.getInstance().addLinkStatusListener(linkType, this);

        synchronized (linkInfoListeners) {
            Set<LinkStatusInfoListener> set = linkInfoListeners.get(linkType);
            if (set == null) {
                set = new HashSet<>();
                linkInfoListeners.put(linkType, set);
            }
            // Returns false when the listener is already present, since a HashSet keeps one copy
            // of each.
            return set.add(listener);
        }
    }

    @Override
    public boolean addLinkStatusListener(int linkType, LinkStatusListener listener) {
        synchronized (linkStatusListeners) {
            HySignalClient.getInstance().addLinkStatusListener(LinkType.getType(linkType), this);
            Set<LinkStatusListener> set = linkStatusListeners.get(linkType);
            if (set == null) {
                set = new HashSet<>();
                linkStatusListeners.put(linkType, set);
            }
            return set.add(listener);
        }
    }

    @Override
    public NSNetUtilApi.LinkInfo getLinkInfo(LinkType linkType) {
        return HySignalClient.getInstance().getLinkInfo(linkType);
    }

    @Override
    public int getLinkStatus(int linkType) {
        return HySignalClient.getInstance().getLinkStatus(LinkType.getType(linkType));
    }

    @Override
    public HySignalIPStack getLocalIPStack() {
        int ipStack = HySignalClient.getInstance().getLocalIPStack();
        HySignalLog.info("HyNetUtilImpl", "getLocalIPStack: %d", new Object[]{ipStack});
        // The int is used as an ordinal into HySignalIPStack, so 0 maps to the first constant, and
        // a value outside the enum's range throws ArrayIndexOutOfBoundsException.
        return HySignalIPStack.values()[ipStack];
    }

    @Override
    public String getNetStatusDesc() {
        return NSDetectNetMgr.getInstance().getDetectSummary();
    }

    @Override
    public Boolean isICMPConnect() {
        return NSDetectNetMgr.getInstance().getNormalStatus();
    }

    @Override
    public Boolean isInterNetConnect() {
        return NSDetectNetMgr.getInstance().getSignalStatus();
    }

    @Override
    public boolean isLongLinkConnected(int linkType) {
        // Converts through LinkType.getType and then makes the same HySignalClient call as the
        // LinkType overload below.
        return HySignalClient.getInstance().isLongLinkConnected(LinkType.getType(linkType));
    }

    @Override
    public boolean removeConnStateChangeListener(LinkType type, NSNetUtilApi.LinkStatusInfoListener listener) {
        synchronized (linkInfoListeners) {
            final Set<LinkStatusInfoListener> set = linkInfoListeners.get(type);
            // Returns false when the type has no set or the listener is absent; an emptied set
            // stays in the map.
            return set == null ? false : set.remove(listener);
        }
    }

    @Override
    public boolean removeLinkStatusListener(int linkType, LinkStatusListener listener) {
        synchronized (linkStatusListeners) {
            Set<LinkStatusListener> set = linkStatusListeners.get(linkType);
            return set == null ? false : set.remove(listener);
        }
    }

    @Override
    public boolean isLongLinkConnected(LinkType type) {
        return HySignalClient.getInstance().isLongLinkConnected(type);
    }

}
