/*
 * Remembers recently seen ad uuids in two bounded lists, one for exposures and one for clicks, so
 * reporting code can skip duplicates. The boolean overloads pick the list, and the synchronized
 * static inner methods do the work, so both lists share the class lock.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import java.util.LinkedList;

import app.core.AdLog;

public class AdExposureCacheManager {
    public static final LinkedList<String> uuidList = new LinkedList<>();

    public static final LinkedList<String> clickedUuidList = new LinkedList<>();

    public static final String TAG = "AdExposureCacheManager";

    public static final int CACHE_LIMIT = 100;

    public static void cacheUUID(String uuid) {
        cacheUUID(uuid, false);
    }

    public static synchronized void cacheUUIDInner(LinkedList<String> linkedList, String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            AdLog.info(TAG, "uuid is empty");
            return;
        }

        // The oldest entry is dropped at the cap before the duplicate check, so the size never
        // exceeds CACHE_LIMIT; empty uuids are never stored.
        if(linkedList.size() >= CACHE_LIMIT){
            linkedList.removeFirst();
        }

        if(!linkedList.contains(uuid)){
            linkedList.add(uuid);
        }
    }

    public static boolean isUUIDExist(String uuid) {
        return isUUIDExist(uuid, false);
    }

    public static synchronized boolean isUUIDExistInner(LinkedList<String> linkedList, String uuid) {
        return linkedList.contains(uuid);
    }

    public static void cacheUUID(String uuid, boolean isClicked) {
        if (isClicked) {
            cacheUUIDInner(clickedUuidList, uuid);
        } else {
            cacheUUIDInner(uuidList, uuid);
        }
    }

    public static boolean isUUIDExist(String uuid, boolean isClicked) {
        return isUUIDExistInner(isClicked ? clickedUuidList : uuidList, uuid);
    }
}
