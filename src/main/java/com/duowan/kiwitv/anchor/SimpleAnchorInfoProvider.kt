/*
 * Keeps a SimpleAnchorLayout in step with the shared ChannelRepository while the screen is alive.
 * create() subscribes two observers, one for the presenter's profile and one for the channel pid,
 * using the context as the lifecycle owner. release() detaches both observers.
 */
package com.duowan.kiwitv.anchor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Context

import com.duowan.HUYA.UserProfile
import com.duowan.kiwitv.livingroom.repositorys.ChannelRepository

class SimpleAnchorInfoProvider(private val context: Context, infoItem: SimpleAnchorLayout) : BaseAnchorInfoProvider(context, infoItem) {
    override fun create() {
        super.create()
        // Observation only starts when the context is a LifecycleOwner. Otherwise the layout gets
        // no repository updates.
        if (context is LifecycleOwner) {
            ChannelRepository.instance.presenterInfo.observe(context, mAnchorInfoObserver)
            ChannelRepository.instance.channelPid.observe(context, mPidObserver)
        }
    }

    override fun release() {
        super.release()
        ChannelRepository.instance.presenterInfo.removeObserver(mAnchorInfoObserver)
        ChannelRepository.instance.channelPid.removeObserver(mPidObserver)
    }

    /**
     * A profile is ignored unless both its user base and its presenter base are present. Name and
     * room id come from the presenter base, and the avatar comes from the user base.
     */
    private val mAnchorInfoObserver = Observer<UserProfile> { userProfile ->
        userProfile?.let { profile ->
            profile.tUserBase ?: return@let
            profile.tPresenterBase ?: return@let
            infoItem.setAnchorName(profile.tPresenterBase.sPresenterName)
            infoItem.setAnchorAvatar(profile.tUserBase.sAvatarUrl)
            infoItem.setRoomId(profile.tPresenterBase.iRoomId)
        }
    }

    /**
     * A null pid is skipped. A pid is forwarded only when the inherited subscribe view model
     * exists.
     */
    private val mPidObserver = Observer<Long> { pid ->
        pid?.let { mSubscribeViewModel?.changeSubscribedUser(it) }
    }
}
