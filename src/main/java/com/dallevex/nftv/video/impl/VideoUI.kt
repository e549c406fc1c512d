/*
 * Creates the playback media controller, returning a new DefaultMediaControllerView for the given
 * context on every call.
 */
package com.dallevex.nftv.video.impl

import android.content.Context
import com.dallevex.nftv.room.view.DefaultMediaControllerView
import com.dallevex.nftv.video.api.IVideoUI
import com.dallevex.nftv.video.api.view.MediaController

class VideoUI : IVideoUI {

    override fun createMediaControlView(context: Context): MediaController {
        return DefaultMediaControllerView(context)
    }
}
