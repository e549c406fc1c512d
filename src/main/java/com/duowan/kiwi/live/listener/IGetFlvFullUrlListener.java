/*
 * Callback that receives a CDN URL string through one onResponse method.
 */
package com.duowan.kiwi.live.listener;

public interface IGetFlvFullUrlListener {
    public void onResponse(String cdnUrl);
}
