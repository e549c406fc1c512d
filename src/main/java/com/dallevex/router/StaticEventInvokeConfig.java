/*
 * Holds a fixed table, built once when the class loads, from route keys to lists of classes. Five
 * keys map to ActivityNavigation and "/d+" maps to SpringBoard.
 */
package com.dallevex.router;

import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.utils.SpringBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class StaticEventInvokeConfig {

    private static HashMap sRouteConfig = new HashMap();

    static {
        ArrayList<Class> dlna2start = new ArrayList<>();
        dlna2start.add(ActivityNavigation.class);
        sRouteConfig.put("dlna2start", dlna2start);

        ArrayList<Class> param = new ArrayList<>();
        param.add(SpringBoard.class);
        sRouteConfig.put("/d+", param);

        ArrayList<Class> videoList = new ArrayList<>();
        videoList.add(ActivityNavigation.class);
        sRouteConfig.put("video-category", videoList);

        ArrayList<Class> video = new ArrayList<>();
        video.add(ActivityNavigation.class);
        sRouteConfig.put("video", video);

        ArrayList<Class> live = new ArrayList<>();
        live.add(ActivityNavigation.class);
        sRouteConfig.put("live", live);

        ArrayList<Class> home = new ArrayList<>();
        home.add(ActivityNavigation.class);
        sRouteConfig.put("home", home);
    }

    public StaticEventInvokeConfig() {
    }

    static Map getStaticInvokeClass() {
        // HashMap.clone is shallow. Callers get their own map, so removing entries leaves the
        // static table intact, but the ArrayList values are the same objects.
        return (Map) sRouteConfig.clone();
    }
}
