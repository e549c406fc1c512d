/*
 * Stores whether a home list preview is playing; the getter reports it only while the top activity
 * is an IHomePageActivity.
 */
package com.dallevex.nftv

import com.duowan.ark.app.BaseApp
import com.dallevex.nftv.home.main.IHomePageActivity

object Variable {
    private var homeListPreviewPlaying = false

    fun homeListPreviewPlaying(playing: Boolean) {
        homeListPreviewPlaying = playing
    }

    fun homeListPreviewPlaying() = homeListPreviewPlaying && BaseApp.gStack.topActivity is IHomePageActivity
}
