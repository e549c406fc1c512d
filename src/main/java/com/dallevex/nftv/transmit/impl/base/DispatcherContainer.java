/*
 * Keeps a two-way record of subscriptions. mKeys holds every subscribed key with an optional extra
 * value, and mDispatchers holds one entry per dispatcher listing the keys it subscribed to.
 * subscribe adds the key to both and creates the dispatcher's entry on first use. unSubscribe
 * removes the key from that dispatcher's entry, drops entries left empty, and drops the key from
 * mKeys once no other entry holds it. Every public method except getExtra and the two-argument
 * subscribe is synchronized on the container; that subscribe delegates to the synchronized one.
 */
package com.dallevex.nftv.transmit.impl.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.ListSafeOps;
import app.core.SafeMaps;
import app.core.SafeSetUtils;

public class DispatcherContainer<Dispatcher, T, Extra> {
    public class DispatcherEntry {
        public final Dispatcher dispatcher;
        public Set<T> keys = new HashSet<T>();
        public DispatcherEntry(Dispatcher dispatcher, T key) {
            this.dispatcher = dispatcher;
            SafeSetUtils.add(keys, key);
        }
    }

    public List<DispatcherEntry> mDispatchers = new ArrayList<DispatcherEntry>();


    public Map<T, Extra> mKeys = new HashMap<T, Extra>();

    public synchronized Set<T> getAllKeys() {
        return SafeMaps.keySet(mKeys);
    }

    public synchronized Set<T> getDispatcherKeys(Dispatcher match) {
        // Dispatchers are matched by reference here. A match returns the entry's own key set
        // rather than a copy, and no match returns a new empty set.
        for (DispatcherEntry dispatcherEntry : mDispatchers) {
            if (dispatcherEntry.dispatcher == match) {
                return dispatcherEntry.keys;
            }
        }
        return new HashSet<T>();
    }

    public synchronized List<Dispatcher> getDispatchers(T key) {
        List<Dispatcher> dispatchers = new ArrayList<Dispatcher>();
        for (DispatcherEntry dispatcherEntry : mDispatchers) {
            if (SafeSetUtils.contains(dispatcherEntry.keys, key, false)) {
                ListSafeOps.add(dispatchers, dispatcherEntry.dispatcher);
            }
        }
        return dispatchers;
    }

    public Extra getExtra(T key) {
        return SafeMaps.get(mKeys, key, null);
    }

    public synchronized boolean hasSubscribe(Dispatcher dispatcher, T key) {
        if (!SafeSetUtils.contains(SafeMaps.keySet(mKeys), key, false)) {
            return false;
        }
        for (DispatcherEntry entry : mDispatchers) {
            if (entry.dispatcher.equals(dispatcher)) {
                if (SafeSetUtils.contains(entry.keys, key, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void subscribe(Dispatcher dispatcher, T key) {
        subscribe(dispatcher, key, null);
    }

    public synchronized void subscribe(Dispatcher dispatcher, T key, Extra extra) {
        Set<T> keys = SafeMaps.keySet(mKeys);
        if (keys != null) {
            // A new key is recorded even with a null extra, and the next check lets a non-null
            // extra replace an earlier one; a null extra never clears it. Example: subscribe(d1,
            // k, "a") and then subscribe(d2, k, null) keeps "a", and a later subscribe(d2, k, "b")
            // stores "b".
            if (!SafeSetUtils.contains(keys, key, false)) {
                SafeMaps.put(mKeys, key, extra);
            }

            if (extra != null) {
                SafeMaps.put(mKeys, key, extra);
            }

            boolean find = false;
            // Dispatchers are matched with equals here. A found entry gains the key only once, and
            // the method then returns without adding a new entry.
            for (DispatcherEntry entry : mDispatchers) {
                if (entry.dispatcher.equals(dispatcher)) {
                    find = true;
                    if (!SafeSetUtils.contains(entry.keys, key, false)) {
                        SafeSetUtils.add(entry.keys, key);
                    }
                    break;
                }
            }

            if (find) {
                return;
            }
        }

        // Reached when no entry matched, or when keySet gave null, in which case the key was never
        // recorded in mKeys.
        DispatcherEntry entry = new DispatcherEntry(dispatcher, key);
        ListSafeOps.add(mDispatchers, entry);
    }


    public synchronized void unSubscribe(Dispatcher dispatcher, T key) {
        Set<T> keys = SafeMaps.keySet(mKeys);
        if (keys == null) {
            return;
        }

        if (!SafeSetUtils.contains(keys, key, false)) {
            return;
        }

        // one stays true only if no other entry still holds the key. Example: d1 and d2 both hold
        // k. unSubscribe(d1, k) sees d2 still holding k, so k stays in mKeys. A later
        // unSubscribe(d2, k) removes k from mKeys and drops d2's entry if k was its last key.
        boolean one = true;
        Iterator<DispatcherEntry> iter = ListSafeOps.iterator(mDispatchers);
        while (iter.hasNext()) {
            DispatcherEntry entry = iter.next();
            if (entry.dispatcher == dispatcher && SafeSetUtils.contains(entry.keys, key, false)) {
                SafeSetUtils.remove(entry.keys, key);
                if (entry.keys.isEmpty()) {
                    iter.remove();
                }
            } else {
                if (SafeSetUtils.contains(entry.keys, key, false)) {
                    one = false;
                }
            }
        }

        if (one) {
            SafeMaps.remove(mKeys, key);
        }
    }


    public synchronized List<Dispatcher> getDispatchers() {
        List<Dispatcher> dispatchers = new ArrayList<Dispatcher>();
        for (DispatcherEntry dispatcherEntry : mDispatchers) {
            ListSafeOps.add(dispatchers, dispatcherEntry.dispatcher);
        }
        return dispatchers;
    }

}
