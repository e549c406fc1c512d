/*
 * Process-wide singleton holding a list of path segments. setPath replaces them with one entry;
 * getPath joins them with "/" and returns a fixed message when the list is empty.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class PathTracker {

    public static final Object LOCK = new Object();
    /**
     * Declared volatile so the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    public static volatile PathTracker instance = null;
    public final List<String> segments = new ArrayList<>();

    public static PathTracker getInstance() {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new PathTracker();
                }
            }
        }
        return instance;
    }

    public String getPath() {
        if (segments.size() <= 0) {
            return "已退出直播间";
        }
        StringBuilder sb = new StringBuilder().append(ListSafeOps.get(segments, 0, ""));
        // Segments "a" and "b" give "a/b"; each read passes "" as the default value.
        for (int i = 1; i < segments.size(); i++) {
            sb.append("/").append(ListSafeOps.get(segments, i, ""));
        }
        return sb.toString();
    }

    public void setPath(final String path) {
        ListSafeOps.clear(segments);
        ListSafeOps.add(segments, path);
    }
}
