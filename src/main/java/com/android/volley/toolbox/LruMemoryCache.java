/*
 * Keeps Volley cache entries in memory and evicts the least recently used ones once their combined
 * data bytes exceed 2 MiB. size tracks that sum and is updated under the instance lock by put,
 * remove and eviction.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruMemoryCache implements Cache {

	public final LinkedHashMap<String, Entry> map;

	public final int maxSize;
	public int size;

	public LruMemoryCache() {
		this.maxSize = 2 * 1024 * 1024;
		// Access order (third argument true) moves a key to the end on every get or put, so
		// iteration starts at the least recently used entry.
		this.map = new LinkedHashMap<String, Entry>(0, 0.75f, true);
	}

	private int sizeOf(String key, Entry value) {
		return value != null && value.data != null ? value.data.length : 0;
	}

	@Override
	public final Entry get(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}

		synchronized (this) {
			return map.get(key);
		}
	}

	public Collection<String> keys() {
		synchronized (this) {
			return new HashSet<String>(map.keySet());
		}
	}

	@Override
	public void put(String key, Entry value) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}

		synchronized (this) {
			// Adds the new byte count before subtracting the replaced entry's, so putting the same
			// entry again leaves size unchanged.
			size += sizeOf(key, value);
			Entry previous = map.put(key, value);
			if (previous != null) {
				size -= sizeOf(key, previous);
			}
		}

		// Runs outside the lock and locks again for each eviction. For example, putting 1.5 MiB
		// and then 1 MiB gives 2.5 MiB, so the older entry is evicted, leaving 1 MiB.
		trimToSize(maxSize);
	}

	private void trimToSize(int maxSize) {
		while (true) {
			String key;
			Entry value;
			synchronized (this) {
				if (size < 0 || (map.isEmpty() && size != 0)) {
					throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
				}

				if (size <= maxSize || map.isEmpty()) {
					break;
				}

				Map.Entry<String, Entry> toEvict = map.entrySet().iterator().next();
				if (toEvict == null) {
					break;
				}
				key = toEvict.getKey();
				value = toEvict.getValue();
				map.remove(key);
				size -= sizeOf(key, value);
			}
		}
	}

	@Override
	public final void remove(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}

		synchronized (this) {
			Entry previous = map.remove(key);
			if (previous != null) {
				size -= sizeOf(key, previous);
			}
		}
	}

	@Override
	public void invalidate(String key, boolean fullExpire) {
		Entry entry = get(key);
		if (entry == null) {
			return;
		}
		entry.softTtl = 0;
		if (fullExpire) {
			entry.ttl = 0;
		}
		// Putting the entry back marks it recently used without changing size.
		put(key, entry);
	}

	@Override
	public void initialize() {
	}

	@Override
	public void clear() {
		// A limit of -1 is below any valid size, so every entry is evicted and size returns to 0.
		trimToSize(-1);
	}

	@Override
	public synchronized final String toString() {
		return String.format("LruCache[maxSize=%d],[currentSize=%d]", maxSize, size);
	}
}
