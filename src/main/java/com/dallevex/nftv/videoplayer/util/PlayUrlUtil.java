/*
 * Decides whether two play addresses name the same episode, treating them as equal outright or
 * when they differ only by host; one overload takes KUrl wrappers, the other raw strings, with
 * identical steps.
 */
package com.dallevex.nftv.videoplayer.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.nftv.videoplayer.KUrl;

/**
 * 源工具类
 *
 */
public class PlayUrlUtil {

    public static boolean isKUrlEquals(KUrl src,KUrl des){
        if (src == null || des == null || TextUtils.isEmpty(src.getPlayUrl()) || TextUtils.isEmpty(des.getPlayUrl())){
            return false;
        }

        if (src.equals(des)){
            return true;
        }
        //如果ip不一样，而pid相同，也判为同一集
        String ipSrc = Uri.parse(src.getPlayUrl()).getHost();
        String ipDes = Uri.parse(des.getPlayUrl()).getHost();
        // A URL with no host, such as a relative path, cannot be host-swapped, so two unequal
        // strings without hosts are never matched.
        if ( TextUtils.isEmpty(ipSrc) || TextUtils.isEmpty(ipDes)){
            return false;
        }

        // Every occurrence of the target host anywhere in the string is swapped for the source
        // host, so a URL on host B with pid=7 compared to the same path on host A becomes
        // identical and returns true.
        String desUrlToBeCompare = des.getPlayUrl().replaceAll(ipDes,ipSrc);
        if (TextUtils.equals(src.getPlayUrl(),desUrlToBeCompare)){
            return true;
        }

        return false;
    }


    public static boolean isKUrlEquals(String src,String des){
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(des)){
            return false;
        }

        if (src.equals(des)){
            return true;
        }
        //如果ip不一样，而pid相同，也判为同一集
        String ipSrc = Uri.parse(src).getHost();
        String ipDes = Uri.parse(des).getHost();
        if ( TextUtils.isEmpty(ipSrc) || TextUtils.isEmpty(ipDes)){
            return false;
        }

        String desUrlToBeCompare = des.replaceAll(ipDes,ipSrc);
        if (TextUtils.equals(src,desUrlToBeCompare)){
            return true;
        }
        return false;
    }
}
