/*
 * Holds the subscription state and subscriber count for one uid at a time as LiveData for
 * observers, with mSubscribeErrorMsg carrying messages to show. changeSubscribedUser has to run
 * first: it stores the uid, clears the old values and asks subscribeModule for the current state.
 * subscribe and unSubscribe act only once that state has arrived, and their results switch to the
 * main thread to adjust count and state locally. Each callback compares its uid with mUid, so
 * replies for a uid that is no longer current are dropped.
 */
package com.duowan.kiwitv.liveroom.viewmodels

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.duowan.ark.app.BaseApp
import com.duowan.biz.subscribe.api.ISubscribeModule
import com.duowan.biz.userinfo.api.IUserInfoModule
import com.duowan.module.BaseModule

class SubscribeViewModel(val subscribeModule: ISubscribeModule) : ViewModel() {

    /**
     * Stays null until changeSubscribedUser runs; while it is null, the fetch, subscribe and
     * unSubscribe all return at once.
     */
    var mUid: Long? = null

    /**
     * Null means the state is unknown, either just reset or not yet loaded; subscribe and
     * unSubscribe refuse to act while it is null.
     */
    val mSubscribeState = MutableLiveData<Boolean>()
    val mSubscribeCount = MutableLiveData<Int>()
    val mSubscribeErrorMsg = MutableLiveData<String>()

    fun changeSubscribedUser(uid: Long) {
        // Calling again with the same uid does nothing, so passing 42 twice fetches only once.
        if (mUid == null || uid != mUid) {
            mUid = uid
            // Clearing first stops observers from seeing the previous uid's values while the new
            // fetch is pending.
            resetValue()
            updateSubscribeState()
        }
    }

    private fun resetValue() {
        mSubscribeState.postValue(null)
        mSubscribeCount.postValue(null)
    }

    private fun updateSubscribeState() {
        if (mUid == null) {
            return
        }
        // Captured locally so the callback can check, at response time, that this uid is still the
        // current one.
        val uid = mUid!!
        subscribeModule.getSubscribeState(uid, object : BaseModule.AsyncCallBack<ISubscribeModule.SubscribeInfoEvent> {
            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {
            }

            override fun onResponse(rsp: ISubscribeModule.SubscribeInfoEvent?, extra: Any?) {
                // Responses for a uid other than the current one are dropped.
                if (uid != mUid) {
                    return
                }
                // A null response posts null to both, which leaves the state unknown.
                mSubscribeState.postValue(rsp?.mSubscribed)
                mSubscribeCount.postValue(rsp?.mSubscribeCount)
            }

        })
    }

    fun subscribe() {
        if (mUid == null) {
            return
        }
        // value holds only what has already been delivered, so a fetch result still pending
        // through postValue counts as unknown here.
        val subscribeState = mSubscribeState.value
        if (subscribeState == null) {
            mSubscribeErrorMsg.postValue("获取订阅信息失败，无法订阅")
            return
        }
        subscribeModule.subscribeTo(mUid!!, object : BaseModule.AsyncCallBack<IUserInfoModule.SubscribeEvent> {
            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {
            }

            override fun onResponse(rsp: IUserInfoModule.SubscribeEvent, extra: Any?) {

                // LiveData.value may only be set on the main thread, so the update is moved there.
                BaseApp.runOnMainThread(object : Runnable {
                    override fun run() {
                        // The uid comes from the response itself and must match the current mUid
                        // before anything changes.
                        val uid = rsp.mUid
                        if (mUid == null || uid != mUid) {
                            return
                        }
                        if (rsp.isSuccess) {
                            // The count is adjusted locally instead of being fetched again, so 10
                            // becomes 11.
                            mSubscribeCount.value = mSubscribeCount.value!! + 1
                            mSubscribeState.value = true
                        } else {
                            // A failed subscribe reports the server's message; a failed
                            // unSubscribe below posts nothing.
                            mSubscribeErrorMsg.value = rsp.msg
                        }
                    }
                })
            }
        })
    }

    fun unSubscribe() {
        if (mUid == null) {
            return
        }
        val subscribeState = mSubscribeState.value
        if (subscribeState == null) {
            mSubscribeErrorMsg.postValue("获取订阅信息失败，无法订阅")
            return
        }
        subscribeModule.unSubscribeTo(mUid!!, object : BaseModule.AsyncCallBack<IUserInfoModule.UnSubscribeEvent> {
            override fun onError(errorCode: Int, exception: String?, fromCache: Boolean) {
            }

            override fun onResponse(rsp: IUserInfoModule.UnSubscribeEvent, extra: Any?) {
                BaseApp.runOnMainThread(object : Runnable {
                    override fun run() {
                        val uid = rsp.mUid
                        if (mUid == null || uid != mUid) {
                            return
                        }
                        if (rsp.isSuccess) {
                            // Mirrors subscribe: on success 11 becomes 10 and the state turns
                            // false.
                            mSubscribeCount.value = mSubscribeCount.value!! - 1
                            mSubscribeState.value = false
                        }
                    }
                })
            }

        })
    }
}
