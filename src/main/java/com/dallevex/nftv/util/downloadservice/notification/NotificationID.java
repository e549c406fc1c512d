/*
 * Turns a string key into an int id: each character is XORed in and then multiplied, and shift
 * steps spread the bits, so equal keys always give equal ids.
 */
package com.dallevex.nftv.util.downloadservice.notification;

import android.util.Log;

public class NotificationID {

    private static final String TAG = "NotificationID";
    public static int getHashId(String key) {
        int seed = 0x811C9DC5;
        int hashId = seed;
        for (int i = 0; i < key.length(); i++) {
            hashId = hashId ^ key.charAt(i);
            hashId *= 0x01000193;
        }
        // Mixes high and low bits after the per-character loop.
        hashId += hashId << 13;
        hashId ^= hashId >> 7;
        hashId += hashId << 3;
        hashId ^= hashId >> 17;
        hashId += hashId << 5;
        if(hashId < 0){
            hashId = Math.abs(hashId);
        }
        Log.i("Downloader","gethashid:"+hashId);
        return hashId;
    }
}
