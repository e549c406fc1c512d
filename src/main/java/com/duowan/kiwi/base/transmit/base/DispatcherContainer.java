/*
 * Many-to-many registry between dispatchers and keys. Each dispatcher's wrapper holds its own key
 * set, while mKeys records every subscribed key together with an optional extra value. subscribe
 * adds the key on both sides. unSubscribe removes the key from the dispatcher's wrapper and drops
 * it from mKeys once no wrapper holds it. getDispatchers answers which dispatchers receive a given
 * key.
 */
package com.duowan.kiwi.base.transmit.base;

import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.SetEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * 一个Dispatcher订阅多个Key
 * 多个Dispatcher同时订阅一个Key
 *
 */
public class DispatcherContainer<Dispatcher, T, Extra> {
    private List<DispatcherWrap> mDispatchers = new ArrayList<>();
    private Map<T, Extra> mKeys = new HashMap<>();

    public synchronized void subscribe(Dispatcher dispatcher, T t, Extra extra) {

        Set<T> allKey =  MapEx.keySet(mKeys);
        if (null != allKey) {
            // A new key is stored with the given extra, even when that extra is null.
            if (!SetEx.contains(allKey, t, false)) {
                MapEx.put(mKeys, t, extra);
            }

            // For a key that is already present, a non-null extra replaces only a non-null stored
            // extra; a key stored with null keeps null.
            if (null != MapEx.get(mKeys, t, null) && null != extra) {
                MapEx.put(mKeys, t, extra);
            }

            // Dispatchers are matched here by equals; on a match the key joins that wrapper's set
            // and the method returns without creating another wrapper.
            for (DispatcherWrap wrap : mDispatchers) {
                if (wrap.mDispatcher.equals(dispatcher)) {
                    if (!SetEx.contains(wrap.mKeys, t, false)) {
                        SetEx.add(wrap.mKeys, t);
                    }
                    return;
                }
            }
        }

        // Reached when no wrapper matched, so this creates the dispatcher's only wrapper, starting
        // with this key.
        DispatcherWrap wrap = new DispatcherWrap(dispatcher, t);
        ListEx.add(mDispatchers, wrap);
    }

    public void subscribe(Dispatcher dispatcher, T t) {
        subscribe(dispatcher, t, null);
    }

    public synchronized void unSubscribe(Dispatcher dispatcher, T t) {
        Set<T> allKey =  MapEx.keySet(mKeys);
        if (null == allKey) {
            return;
        }
        // Unknown keys are ignored.
        if (!SetEx.contains(allKey, t, false)) {
            return;
        }

        boolean empty = true;
        Iterator<DispatcherWrap> iterator = ListEx.iterator(mDispatchers);
        while (iterator.hasNext()) {
            DispatcherWrap wrap = iterator.next();
            // Here the dispatcher is matched by identity; a wrapper left with no keys is removed,
            // and any other wrapper still holding the key keeps the key registered.
            if (wrap.mDispatcher == dispatcher && SetEx.contains(wrap.mKeys, t, false)) {
                SetEx.remove(wrap.mKeys, t);
                if (wrap.mKeys.isEmpty()) {
                    iterator.remove();
                }
            } else if (SetEx.contains(wrap.mKeys, t, false)) {
                empty = false;
            }
        }

        // Example: dispatchers A and B both hold key k. When A unsubscribes, k stays in mKeys
        // because B still holds it; when B unsubscribes too, k and its extra are removed.
        if (empty) {
            MapEx.remove(mKeys, t);
        }
    }

    public synchronized List<Dispatcher> getDispatchers(T key) {
        ArrayList<Dispatcher> result = new ArrayList<>();
        for (DispatcherWrap wrap : mDispatchers) {
            if (SetEx.contains(wrap.mKeys, key, false)) {
                ListEx.add(result, wrap.mDispatcher);
            }
        }
        return result;
    }

    public synchronized Set<T> getAllKeys() {
        return MapEx.keySet(mKeys);
    }

    public synchronized Set<T> getDispatcherKeys(Dispatcher dispatcher) {
        for (DispatcherWrap wrap : mDispatchers) {
            if (wrap.mDispatcher == dispatcher) {
                // Returns the wrapper's own key set, so later subscribe and unSubscribe calls show
                // up in it; an unknown dispatcher gets a new empty set.
                return wrap.mKeys;
            }
        }
        return new HashSet<>();
    }

    public Extra getExtra(T t) {
        return MapEx.get(mKeys, t, null);
    }

    private class DispatcherWrap {
        final Dispatcher mDispatcher;
        Set<T> mKeys = new HashSet<>();

        DispatcherWrap(Dispatcher dispatcher, T t) {
            mDispatcher = dispatcher;
            SetEx.add(mKeys, t);
        }
    }
}
