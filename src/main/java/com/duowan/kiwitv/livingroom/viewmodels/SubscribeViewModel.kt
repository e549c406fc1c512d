/*
 * Keeps the subscribe state, subscriber count and error message for one anchor uid as LiveData.
 * changeSubscribedUser switches the uid, clears all three values and fetches the state again.
 * subscribe and unSubscribe are refused with an error message until a fetched state has arrived.
 * Their replies are handled on the main thread and are ignored if the uid has changed since. The
 * onError callbacks are empty, so a failed request leaves the values unchanged.
 */
package com.duowan.kiwitv.livingroom.viewmodels

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.duowan.ark.app.BaseApp
import com.duowan.biz.userinfo.api.IUserInfoModule
import com.duowan.module.AsyncCallBack
import com.dallevex.nftv.subscribe.api.ISubscribeModule

/**
 * 直播间订阅的viewModel
 */

class SubscribeViewModel (private val subscribeModule: ISubscribeModule) : ViewModel() {

    var mUid: Long = 0

    /**
     * false 没订阅
     * true 订阅了
     */
    val mSubscribeState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * @see ISubscribeModule.SubscribeInfoEvent.mSubscribeCount
     */
    val mSubscribeCount: MutableLiveData<Long> = MutableLiveData()

    val mSubscribeErrorMsg = MutableLiveData<String>()

    /**
     * Passing the same uid again does not clear anything or fetch again.
     */
    fun changeSubscribedUser(uid: Long) {
        if (uid == mUid) {
            return
        }
        mUid = uid
        resetValue()
        updateSubscribeState()
    }

    /**
     * postValue applies these changes later on the main thread; a null state keeps subscribe and
     * unSubscribe blocked until the new fetch arrives.
     */
    private fun resetValue() {
        mSubscribeState.postValue(null)
        mSubscribeCount.postValue(null)
        mSubscribeErrorMsg.postValue(null)
    }

    private fun updateSubscribeState() {
        // A uid of 0 means no anchor is set, so nothing is fetched.
        if (mUid == 0L) {
            return
        }
        // Captured so the reply can be checked against whatever uid is current when it arrives.
        val uid = mUid
        subscribeModule.getSubscribeState(uid, object :AsyncCallBack<ISubscribeModule.SubscribeInfoEvent>{
            override fun onResponse(rsp: ISubscribeModule.SubscribeInfoEvent?, extra: Any?) {
                // Drops a late response for a uid the user has already switched away from.
                if (uid != mUid) {
                    return
                }
                // postValue is used because this callback is not moved to the main thread; a null
                // rsp posts null, so subscribing stays blocked.
                mSubscribeState.postValue(rsp?.mSubscribed)
                mSubscribeCount.postValue(rsp?.mSubscribeCount)
            }

            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {

            }
        })
    }

    fun subscribe() {
        if (mUid == 0L) {
            return
        }

        // A null state means it was never fetched or the fetch returned nothing.
        if(mSubscribeState.value == null) {
            mSubscribeErrorMsg.postValue("获取订阅信息失败，无法订阅")
            return
        }

        subscribeModule.subscribeTo(mUid, object :AsyncCallBack<IUserInfoModule.SubscribeEvent> {
            override fun onResponse(rsp: IUserInfoModule.SubscribeEvent, extra: Any?) {
                // Running on the main thread allows setting value directly and reading the current
                // count.
                BaseApp.runOnMainThread(object: Runnable {
                    override fun run() {
                        if (rsp.mUid != mUid) {
                            return
                        }
                        if (rsp.isSuccess) {
                            // The count is only adjusted when it is known; for example, 120
                            // becomes 121.
                            mSubscribeCount.value?.apply {
                                mSubscribeCount.value = this + 1
                            }
                            mSubscribeState.value = true
                        } else {
                            // A failed subscribe shows the server's message through
                            // mSubscribeErrorMsg.
                            mSubscribeErrorMsg.value = rsp.msg
                        }
                    }
                })
            }

            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {

            }
        })
    }

    fun unSubscribe() {

        if (mUid == 0L) {
            return
        }
        if(mSubscribeState.value == null) {
            // Uses the same message as subscribe.
            mSubscribeErrorMsg.postValue("获取订阅信息失败，无法订阅")
            return
        }

        subscribeModule.unSubscribeTo(mUid, object : AsyncCallBack<IUserInfoModule.UnSubscribeEvent>{
            override fun onResponse(rsp: IUserInfoModule.UnSubscribeEvent, extra: Any?) {
                BaseApp.runOnMainThread(object: Runnable{
                    override fun run() {
                        if (rsp.mUid != mUid) {
                            return
                        }
                        // A failed unsubscribe sets no error message; on success a count of 120
                        // becomes 119.
                        if (rsp.isSuccess) {
                            mSubscribeCount.value?.apply {
                                mSubscribeCount.value = this - 1
                            }
                            mSubscribeState.value = false
                        }
                    }
                })
            }

            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {

            }
        })
    }


}
