/*
 * Keeps the subscription state and subscriber count for one uid as LiveData, and subscribes or
 * unsubscribes through the injected module. changeSubscribedUser must run first: it sets the uid,
 * clears all four LiveData values and fetches the state. subscribe and unSubscribe refuse to act
 * until that fetch has produced a non-null state. Their callbacks switch to the main thread and
 * update the values locally: the count goes up or down by one, the state flips and the action is
 * recorded. Every onError body here is empty, so module errors leave the values unchanged.
 */
package com.dallevex.nftv.room.model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.duowan.ark.app.BaseApp
import com.dallevex.nftv.subscribe.api.ISubscribeModule
import com.dallevex.nftv.userinfo.api.IUserInfoModule
import com.dallevex.nftv.util.module.AsyncCallBack

class SubscribeViewModel(val subscribeModule: ISubscribeModule):ViewModel(){

    /**
     * 用户订阅状态
     */
    val mSubscribeState = MutableLiveData<Boolean>()
    val mSubscribeCount = MutableLiveData<Long>()
    val mSubscribeErrorMsg = MutableLiveData<String>()
    /**
     * Null means no subscribe or unsubscribe has succeeded since the last reset; it becomes true
     * after a subscribe and false after an unsubscribe.
     */
    val mSubscribeAction: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = null
    }
    /**
     * 0 means no user is selected, and every method that talks to the module returns early while
     * it is 0.
     */
    var mUid = 0L
    var mJustCheckNetService = false

    /**
     * Observers see null in all four values, which subscribe and unSubscribe treat as an unknown
     * state.
     */
    private fun resetValue(){
        mSubscribeState.postValue(null)
        mSubscribeCount.postValue(null)
        mSubscribeErrorMsg.postValue(null)
        mSubscribeAction.postValue(null)
    }

    private fun updateSubscribeState() {
        if (mUid.equals(0L)){
            return
        }
        // The uid is captured at request time so the callback can compare it against mUid when the
        // response arrives.
        val uid = mUid
        subscribeModule.getSubscribeState(
            uid, true,
            object : AsyncCallBack<ISubscribeModule.SubscribeState>{
                override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {
                }

                override fun onResponse(rsp: ISubscribeModule.SubscribeState?, state: Any?) {
                    // Drops a late response for a uid the user has already switched away from.
                    if (uid != mUid) {
                        return
                    }
                    // A null response posts null for both values, which keeps subscribe and
                    // unSubscribe blocked.
                    mSubscribeState.postValue(rsp?.subscribed)
                    mSubscribeCount.postValue(rsp?.subscribedCount)
                }
            }
        )
    }

    fun changeSubscribedUser(uid: Long, justCheckNetService: Boolean){
        // This is set before the uid check, so calling again with the same uid still updates the
        // flag.
        mJustCheckNetService = justCheckNetService
        // The same uid returns without a reset or refetch, so the current values survive repeated
        // calls.
        if (uid == mUid)
            return
        mUid = uid
        resetValue()
        updateSubscribeState()

    }

    fun subscribe() {
        if (mUid == 0L) {
            return
        }
        // Null here means the state fetch has not returned, returned nothing, or was cleared by a
        // uid change.
        if (mSubscribeState.value == null) {
            mSubscribeErrorMsg.postValue("获取订阅信息失败，无法订阅")
            return
        }

        subscribeModule.subscribeTo(mUid,object :AsyncCallBack<IUserInfoModule.SubscribeInfo>{
            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {

            }

            override fun onResponse(rsp: IUserInfoModule.SubscribeInfo, state: Any?) {
                // Running on the main thread lets setValue be used and keeps the reads of .value
                // in step with the writes.
                BaseApp.runOnMainThread(Runnable {
                    // Responses for a room other than the current uid are ignored.
                    if (rsp.roomId == mUid) {
                        // If the response reports it is not subscribed, its name is shown as the
                        // error message.
                        if (rsp.subscribed) {
                            // The count changes only if it is already known, so 41 becomes 42 and
                            // null stays null.
                            mSubscribeCount.value?.let { mSubscribeCount.value = it.plus(1) }
                            mSubscribeState.value = true
                            mSubscribeAction.value = true
                        } else {
                            //关注失败，更新错误提示
                            mSubscribeErrorMsg.value = rsp.name
                        }
                    }
                })

            }
        })
    }

    fun unSubscribe() {
        if (mUid == 0L) {
            return
        }
        if (mSubscribeState.value == null) {
            mSubscribeErrorMsg.postValue("获取订阅信息失败，无法订阅")
            return
        }

        subscribeModule.unSubscribeTo(mUid,object : AsyncCallBack<IUserInfoModule.WatchHistoryId>{
            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {

            }

            override fun onResponse(rsp: IUserInfoModule.WatchHistoryId, state: Any?) {
                BaseApp.runOnMainThread(Runnable {
                    if (rsp.roomId == mUid && rsp.subscribed) {
                        // A known count such as 42 becomes 41.
                        mSubscribeCount.value?.let { mSubscribeCount.value = it.minus(1) }
                        mSubscribeState.value = false
                        mSubscribeAction.value = false
                    }
                })
            }

        })
    }
}
