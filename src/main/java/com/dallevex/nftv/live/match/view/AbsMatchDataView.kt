/*
 * Base LinearLayout for match data panel modules. setDataCallback stores an empty-result callback
 * and a request-finished callback, and doEmptyCallback and doRequestFinishedCallback invoke them
 * with the subclass's getViewType value. Until setDataCallback runs, both do* calls do nothing.
 */
package com.dallevex.nftv.live.match.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.duowan.WebMatchData.MatchDataScheduleCurInfo

abstract class AbsMatchDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IMatchPanelDataView {

    private var emptyDataCallback: ((viewType: Int) -> Unit)? = null
    private var requestFinishedCallback: ((viewType: Int) -> Unit)? = null

    var currentRound: MatchDataScheduleCurInfo? = null

    abstract fun getViewType(): Int

    /** 请求到最后，没有内容的回调 **/
    fun doEmptyCallback() {
        emptyDataCallback?.invoke(getViewType())
    }

    /** 请求对应接口完成的回调 **/
    fun doRequestFinishedCallback() {
        requestFinishedCallback?.invoke(getViewType())
    }

    /**
     * A later call replaces both stored callbacks. The second parameter is named dataCallback here
     * but fills the interface's requestFinishCallback position.
     */
    override fun setDataCallback(
        emptyCallback: (viewType: Int) -> Unit,
        dataCallback: (viewType: Int) -> Unit
    ) {
        emptyDataCallback = emptyCallback
        requestFinishedCallback = dataCallback
    }
}
