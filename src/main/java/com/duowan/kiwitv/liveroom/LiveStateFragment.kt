/*
 * Shows the live room's status overlay: a loading view, a slow-loading view, an error dialog or a
 * not-live panel, chosen by an integer state that LiveStateViewModel publishes. That view model is
 * taken from the activity, so this fragment shares its instance with anything else in the activity
 * that asks for it, while SubscribeViewModel belongs to this fragment alone. onInitView binds the
 * views before subscribeUi registers observers, because every observer touches them. Data
 * observers feed the not-live panel only while it is shown, so toState fills it from current
 * values when state 3 makes it visible.
 */
package com.duowan.kiwitv.liveroom

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.HUYA.VideoInfo
import com.duowan.ark.util.KLog
import com.duowan.base.app.BaseFragment
import com.duowan.base.widget.TvToast
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.channelpage.alerts.widget.AlertProgress
import com.duowan.kiwitv.channelpage.alerts.widget.AlertProgressSlow
import com.duowan.kiwitv.liveroom.viewmodels.LiveStateViewModel
import com.duowan.kiwitv.liveroom.viewmodels.NFTVViewModelFactory
import com.duowan.kiwitv.liveroom.viewmodels.SubscribeViewModel
import com.duowan.kiwitv.liveroom.widgets.Callback
import com.duowan.kiwitv.liveroom.widgets.LiveErrorDialog
import com.duowan.kiwitv.liveroom.widgets.NoLivingView
import com.duowan.kiwitv.utils.ActivityNavigation
import com.dallevex.nftv.R

class LiveStateFragment : BaseFragment() {
    private lateinit var mErrorDialog: LiveErrorDialog
    private lateinit var mViewModel: LiveStateViewModel
    private lateinit var mSubscribeViewModel: SubscribeViewModel
    private lateinit var mNoLivingView: NoLivingView
    private lateinit var mLoadingView: AlertProgress
    private lateinit var mSlowView: AlertProgressSlow
    /**
     * Starts at 0, so if the first published state is 0, toState returns at once and changes no
     * view.
     */
    private var mState = 0
    /**
     * Set only when the user opens a recorded video from the not-live panel, and never reset here.
     */
    private var isLiveEnd: Boolean = false
    override fun onInitView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.live_room_state_fragment, container, false)
        // Throws if the fragment is not attached to an activity.
        mViewModel = ViewModelProviders.of(activity!!, NFTVViewModelFactory()).get(LiveStateViewModel::class.java)
        mNoLivingView = view.findViewById(R.id.noLiving)
        mLoadingView = view.findViewById(R.id.loading)
        mSlowView = view.findViewById(R.id.slow)
        subscribeUi()
        return view
    }
    fun isNotLive(): Boolean{
        return isLiveEnd
    }

    private fun subscribeUi() {
        // Null states are skipped; every other value goes to toState.
        mViewModel.mViewState.observe(this@LiveStateFragment, Observer {
            it?.run { toState(it) }
        })

        // Lists that arrive while the panel is hidden are dropped, not queued; state 3 reads the
        // latest value itself.
        mViewModel.mVideoList.observe(this@LiveStateFragment, Observer {
            if (mNoLivingView.isShown) {
                mNoLivingView.updateListData(it)
            }
        })

        mViewModel.mScheduleInfo.observe(this@LiveStateFragment, Observer {
            if (mNoLivingView.isShown) {
                mNoLivingView.setScheduleInfo(it)
            }
        })

        // Created here so it exists before the mChannelPid observer below calls
        // changeSubscribedUser on it.
        mSubscribeViewModel = ViewModelProviders.of(this@LiveStateFragment, NFTVViewModelFactory()).get(SubscribeViewModel::class.java)
        mSubscribeViewModel.mSubscribeState.observe(this@LiveStateFragment, Observer {
            if (mNoLivingView.isShown) {
                mNoLivingView.updateSubscribeState(it)
            }
        })

        mViewModel.mPresenterInfo.observe(this@LiveStateFragment, Observer {
            it?.run {
                if (mNoLivingView.isShown) {
                    mNoLivingView.updatePresenterInfo(it)
                }
            }
        })

        mSubscribeViewModel.mSubscribeErrorMsg.observe(this@LiveStateFragment, Observer {
            it?.also {
                TvToast.text(it)
            }
        })
        mViewModel.mChannelPid.observe(this@LiveStateFragment, Observer {
            // Only a positive pid changes the subscribed user; null, 0 and negative values are
            // ignored.
            if (it != null && it > 0) {
                mSubscribeViewModel.changeSubscribedUser(it)
            }
        })

    }


    /**
     * Repeated states are ignored, so a second 2 does not open another dialog. Otherwise every
     * view is hidden and any earlier dialog is dismissed before the new state is applied; a value
     * outside 0, 2, 3 and 4, such as 1, leaves everything hidden.
     */
    private fun toState(state: Int) {
        if (mState == state) {
            return
        }
        this.mState = state
        mNoLivingView.visibility = View.INVISIBLE
        mLoadingView.visibility = View.INVISIBLE
        mSlowView.visibility = View.INVISIBLE
        if(this::mErrorDialog.isInitialized){
            mErrorDialog.dismiss()
        }
        when (state) {
            0 -> {
                mLoadingView.visibility = View.VISIBLE
            }
            2 -> {
                // A new dialog is built each time state 2 is entered; the previous one was
                // dismissed above.
                mErrorDialog = LiveErrorDialog(activity!!)
                mErrorDialog.setListener(object : LiveErrorDialog.OnReLoad {
                    override fun onRestart() {
                        val pid = mViewModel.mChannelPid.value
                        // A restart needs a non-null, non-zero pid; otherwise only an error is
                        // logged.
                        if (pid != null && pid != 0L) {
                            (activity as LiveRoomActivity).startLive(pid)
                        } else {
                            KLog.error(TAG, "==this play maybe has stop by user==")
                        }
                    }
                })
                mErrorDialog.show()
            }
            3 -> {
                // The refresh runs before the panel becomes visible, so a result delivered before
                // the next line is dropped by the mVideoList observer. Any value already present
                // is read again below.
                mViewModel.refreshPresenterVideoList()
                mNoLivingView.visibility = View.VISIBLE
                mNoLivingView.setMCallBack(object : Callback {
                    override fun toVideoRoom(videoInfo: VideoInfo) {
                        if (activity != null) {
                            // Set before navigating, so isNotLive returns true from then on.
                            isLiveEnd = true
                            ActivityNavigation.toVideoRoom(activity, videoInfo)
                        }
                    }

                    override fun unSubscribe() {
                        mSubscribeViewModel.unSubscribe()
                    }
                    override fun subscribe() {
                        mSubscribeViewModel.subscribe()
                        Report.event("click/notLive/subscription")
                    }

                    override fun onRefreshDataList() {
                        mViewModel.refreshPresenterVideoList()
                    }

                })
                //初始化部分元素
                mNoLivingView.updatePresenterInfo(mViewModel.mPresenterInfo.value)
                // The observers skipped these updates while the panel was hidden, so each one is
                // pushed now, even when the value is null.
                mNoLivingView.updateSubscribeState(mSubscribeViewModel.mSubscribeState.value)
                mNoLivingView.updateListData(mViewModel.mVideoList.value)
                mNoLivingView.setScheduleInfo(mViewModel.mScheduleInfo.value)
                // Reported on each entry into state 3, since repeats of the same state return
                // early.
                Report.event("pageview/notlive")
            }
            4 -> {
               mSlowView.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Log tag used when a restart is requested without a usable pid.
         */
        const val TAG = "LiveStateFragment"
    }
}
