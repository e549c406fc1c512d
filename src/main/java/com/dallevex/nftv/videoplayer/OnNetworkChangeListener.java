/*
 * Single-method callback interface taking one boolean, for reporting network changes.
 */
package com.dallevex.nftv.videoplayer;

public interface OnNetworkChangeListener {

    void onNetworkChanged(boolean netJson);

}
