/*
 * Contract for a match panel module: refresh takes the current round, which may be null, and
 * setDataCallback registers two callbacks that each receive the module's Int view type.
 */
package com.dallevex.nftv.live.match.view

import com.duowan.WebMatchData.MatchDataScheduleCurInfo

interface IMatchPanelDataView {
    fun refresh(current: MatchDataScheduleCurInfo?)
    /**
     * 设置模块请求相关回调
     * @param emptyCallback 请求返回为空时的回调
     * @param requestFinishCallback 对应请求接口返回后的回调
     */
    fun setDataCallback(
        emptyCallback: (viewType: Int) -> Unit,
        requestFinishCallback: (viewType: Int) -> Unit
    )
}
