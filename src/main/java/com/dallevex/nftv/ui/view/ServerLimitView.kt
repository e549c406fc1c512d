/*
 * Shows a server limit message in a view inflated from a ViewStub on the first call. Later calls
 * reuse the same view and only change its text, and hiding before the first show does nothing.
 */
package com.dallevex.nftv.ui.view

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.duowan.ark.app.BaseApp
import com.dallevex.nftv.ui.R

class ServerLimitView(val rootView: View) {

    private var mServerLimitView: View? = null
    private var mServerLimitTextView: TextView? = null

    fun setServerLimit(text: String) {
        // Inflation and the extra bottom padding happen only once, because a ViewStub can be
        // inflated a single time.
        if (mServerLimitView == null) {
            val stub: ViewStub = rootView.findViewById(R.id.vs_server_limit)!!
            mServerLimitView = stub.inflate()
            mServerLimitTextView = mServerLimitView?.findViewById(R.id.tv_no_content_text)
            mServerLimitTextView?.setPadding(
                mServerLimitTextView!!.paddingLeft,
                mServerLimitTextView!!.paddingTop,
                mServerLimitTextView!!.paddingRight,
                BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.dph100)
            )
        }
        mServerLimitTextView?.apply {
            setText(text)
        }
        mServerLimitView?.visibility = View.VISIBLE
    }

    fun hideServerLimitView() {
        mServerLimitView?.visibility = View.GONE
    }
}
