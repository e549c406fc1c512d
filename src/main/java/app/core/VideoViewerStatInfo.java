/*
 * Scene parameters for a video viewer, carrying title, subtitle, icon and size, with two boolean
 * flags read from the spec map when it is constructed.
 */
package app.core;

import java.util.Map;

public class VideoViewerStatInfo extends SceneParams {
    final public String title;

    final public String subtitle;

    final public String iconUrl;

    final public int width;

    final public int height;

    final public boolean hasFlag536;

    final public boolean hasFlag537;

    public VideoViewerStatInfo(long miniAppId,
                               Map<Integer, Integer> spec,
                               int reportCount,
                               String epTitle,
                               String epSubTitle,
                               String iconUrl,
                               int width,
                               int height) {
        // The mini-app id, spec map and report count are passed unchanged to SceneParams.
        super(miniAppId, spec, reportCount);
        this.title = epTitle;
        this.subtitle = epSubTitle;
        this.iconUrl = iconUrl;
        this.width = width;
        this.height = height;

        // The flag is true only when key 536 is present and its value is exactly 1; if the key is
        // missing, or its value is 0, 2 or anything else, the flag is false.
        if (SafeMaps.containsKey(spec, 536, false)) {
            hasFlag536 = SafeMaps.get(spec, 536, 0) == 1;
        } else {
            hasFlag536 = false;
        }

        // Key 537 follows the same rule: present with a value of exactly 1 gives true, anything
        // else gives false.
        if (SafeMaps.containsKey(spec, 537, false)) {
            hasFlag537 = SafeMaps.get(spec, 537, 0) == 1;
        } else {
            hasFlag537 = false;
        }
    }
}
