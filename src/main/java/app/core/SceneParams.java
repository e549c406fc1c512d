/*
 * Reads a limit and an enabled flag from an integer map through SafeMaps, defaulting to 0 and
 * false when the keys are absent.
 */
package app.core;

import java.util.Map;

public class SceneParams {
    public final int index;
    public final int limit;
    public final boolean enabled;

    public SceneParams(long key, Map<Integer, Integer> mapSource, int index) {
        this.index = index;
        if (SafeMaps.containsKey(mapSource, Integer.valueOf(535), false)) {
            this.limit = SafeMaps.get(mapSource, Integer.valueOf(535), Integer.valueOf(0)).intValue();
        } else {
            this.limit = 0;
        }
        if (SafeMaps.containsKey(mapSource, Integer.valueOf(530), false)) {
            // Only a stored value of exactly 1 turns enabled on; any other value, 0 included,
            // leaves it false.
            this.enabled = SafeMaps.get(mapSource, Integer.valueOf(530), Integer.valueOf(0)).intValue() == 1;
        } else {
            this.enabled = false;
        }
    }
}
