/*
 * Derives an int id from a string using a 32-bit FNV-1a hash followed by extra shift-and-add
 * mixing. A negative result is replaced by Math.abs, and each id is logged. Equal strings always
 * give equal ids.
 */
package com.duowan.kiwi.services.downloadservice.notification;

import android.util.Log;

public class NotificationID {

    private static final String TAG = "NotificationID";

    public NotificationID(){
    }

    public static int getHashId( String file_s){
        final int FNV_32_INIT = 0x811c9dc5;
        final int FNV_32_PRIME = 0x01000193;

        int rv = FNV_32_INIT;
        final int len = file_s.length();
        for(int i = 0; i < len; i++) {
            rv ^= file_s.charAt(i);
            rv *= FNV_32_PRIME;
        }
        rv = rv + (rv << 13);
        rv = rv ^ (rv >> 7);
        rv = rv + (rv << 3);
        rv = rv ^ (rv >> 17);
        rv = rv + (rv << 5);
        if( rv < 0 )rv = Math.abs( rv );
        Log.i("Downloader", "gethashid:"+rv);
        return rv;
    }

}
