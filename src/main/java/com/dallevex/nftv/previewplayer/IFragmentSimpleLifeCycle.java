/*
 * Callbacks for when a fragment becomes visible or invisible to the user.
 */
package com.dallevex.nftv.previewplayer;

public interface IFragmentSimpleLifeCycle {

    void onVisibleToUser();

    void onInVisibleToUser();
}
