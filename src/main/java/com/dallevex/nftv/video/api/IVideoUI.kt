/*
 * Creates a MediaController view bound to the given Android Context.
 */
package com.dallevex.nftv.video.api

import android.content.Context

import com.dallevex.nftv.video.api.view.MediaController

interface IVideoUI {

    fun createMediaControlView(context: Context): MediaController
}
