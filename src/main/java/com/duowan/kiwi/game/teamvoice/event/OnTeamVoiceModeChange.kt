package com.duowan.kiwi.game.teamvoice.event

/**
 * 语音模式发生变化时的事件通知
 */
data class OnTeamVoiceModeChange(val mode: Int)
