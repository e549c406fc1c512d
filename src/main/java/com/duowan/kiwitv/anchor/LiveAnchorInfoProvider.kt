/*
 * Extends the base provider for the live room by observing the shared ChannelRepository. Presenter
 * profile updates fill the item's name, avatar and room id. Presenter uid updates retarget the
 * subscribe view model at that anchor.
 */
package com.duowan.kiwitv.anchor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Context

import com.duowan.HUYA.UserProfile
import com.duowan.kiwitv.livingroom.repositorys.ChannelRepository

class LiveAnchorInfoProvider(private val context: Context, infoItem: AnchorInfoItem) : BaseAnchorInfoProvider(context, infoItem) {

    /**
     * Skips the update unless both the user base and the presenter base are present.
     */
    private val mAnchorInfoObserver = Observer<UserProfile?> { userProfile ->
        userProfile?.tUserBase ?: return@Observer
        userProfile.tPresenterBase ?: return@Observer
        infoItem.setAnchorName(userProfile.tPresenterBase.sPresenterName)
        infoItem.setAnchorAvatar(userProfile.tUserBase.sAvatarUrl)
        infoItem.setRoomId(userProfile.tPresenterBase.iRoomId)
    }

    private val mPidObserver = Observer<Long> { presenterUid ->
        presenterUid ?: return@Observer
        mSubscribeViewModel?.changeSubscribedUser(presenterUid)
    }

    override fun create(){
        super.create()
        // Observers are registered only for a lifecycle-owning context. release removes them
        // unconditionally, which LiveData treats as a no-op when they were never added.
        if (context is LifecycleOwner){
            ChannelRepository.instance.presenterInfo.observe(context,mAnchorInfoObserver)
            ChannelRepository.instance.channelPid.observe(context,mPidObserver)
        }
    }

    override fun release(){
        super.release()
        ChannelRepository.instance.presenterInfo.removeObserver(mAnchorInfoObserver)
        ChannelRepository.instance.channelPid.removeObserver(mPidObserver)
    }
}
