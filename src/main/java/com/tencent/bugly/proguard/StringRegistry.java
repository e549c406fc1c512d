/*
 * Keeps one shared set of strings, created on the first getInstance call, with add, remove and
 * membership checks; each instance also gets exactly one of two preference flags set at random.
 */
package com.tencent.bugly.proguard;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class StringRegistry {
    public static StringRegistry sInstance;
    /**
     * Copy-on-write set: adding a string already present does nothing, and each add or remove
     * copies the backing array.
     */
    public final Set<String> items = new CopyOnWriteArraySet<>();
    public boolean preferA;
    public boolean preferB;

    // Randomly picks one of the two flags to be set
    public StringRegistry() {
        // Math.random returns values in [0, 1), so a draw of exactly 0.5 falls to the preferB
        // branch.
        if (Math.random() > 0.5) {
            preferA = true;
            preferB = false;
        } else {
            preferA = false;
            preferB = true;
        }
    }

    public static StringRegistry getInstance() {
        if (sInstance == null) {
            synchronized (StringRegistry.class) {
                if (sInstance == null) {
                    sInstance = new StringRegistry();
                }
            }
        }
        return sInstance;
    }

    public final void addItem(String item) {
        items.add(item);
    }

    public final void removeItem(String item) {
        items.remove(item);
    }

    public final boolean containsItem(String item) {
        return items.contains(item);
    }
}
