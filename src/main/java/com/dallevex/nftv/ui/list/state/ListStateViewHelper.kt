/*
 * Wraps an AbsStateViewHelper to show either a loading view or a full-page error view over a list.
 * createStateView inflates the loading layout for STATE_LOADING and the error layout for any other
 * state. While building the error view, it also keeps references to that view's two hint views.
 * onLoadError shows the error only when the failing page is the first.
 */
package com.dallevex.nftv.ui.list.state

import android.support.annotation.UiThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dallevex.nftv.ui.R
import com.dallevex.nftv.ui.tv.AbsStateViewHelper

class ListStateViewHelper {
    private val mState: AbsStateViewHelper
    private var mErrorHint: TextView? = null
    private var mErrorPressHint: View? = null



    companion object {
        const val STATE_LOADING = 0
        const val STATE_ERROR = -1
    }

    /**
     * The caller can swap in a different loading layout, but the error layout is always the same.
     */
    constructor(loadingLayoutId: Int = R.layout.layout_loading_state) {
        mState = object : AbsStateViewHelper() {
            override fun createStateView(root: FrameLayout, state: Int): View {
                return if (state == STATE_LOADING) {
                    LayoutInflater.from(root.context).inflate(loadingLayoutId, root, false)
                } else {
                    // The hint fields stay null until the error view has been inflated, which is
                    // why they are accessed with safe calls.
                    LayoutInflater.from(root.context).inflate(R.layout.layout_common_state_error, root, false).also {
                        mErrorPressHint = it.findViewById(R.id.state_error_press_hint)
                        mErrorHint = it.findViewById(R.id.state_error_hint)
                    }
                }
            }
        }
    }

    fun attach2View(rootView: ViewGroup) {
        mState.attach2View(rootView)
    }

    fun hideLoading() {
        mState.hideState()
    }

    fun showLoading() {
        mState.updateState(STATE_LOADING)
    }

    private fun showError() {
        mState.updateState(STATE_ERROR)
    }

    fun isErrorState(): Boolean{
        return mState.currentState == STATE_ERROR
    }

    @UiThread
    fun onLoadError(index: Int, hidePressHint: Boolean) {
        // Errors for any index other than 0 change nothing here.
        if (index == 0) {
            //第一页错误页面给全页面错误处理
            showError()
            if (hidePressHint) {
                // INVISIBLE hides the press hint but keeps its space in the layout.
                mErrorPressHint?.visibility = View.INVISIBLE
            }
        }
    }

    fun registerStateCallback(callback: AbsStateViewHelper.StateCallback?) {
        mState.registerStateCallback(callback)
    }

}
