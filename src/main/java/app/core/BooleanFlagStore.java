/*
 * Keeps named boolean flags in one lazily created shared store; a key that was never set reads as
 * false.
 */
package app.core;

import java.util.HashMap;
import java.util.Set;

public class BooleanFlagStore {
    public HashMap<String, Boolean> flags = new HashMap<>();

    public static BooleanFlagStore instance;

    public static BooleanFlagStore getInstance() {
        if(instance == null){
            instance = new BooleanFlagStore();
        }
        return instance;
    }

    public Boolean getFlag(String key) {
        if (!flags.containsKey(key)) {
            return false;
        }
        return flags.get(key);
    }

    public void setFlag(String key, boolean flag) {
        flags.put(key, flag);
    }

    /**
     * Returns the map's own key view, so removing a key from it also removes that flag.
     */
    public Set<String> keySet(){
        return flags.keySet();
    }
}
