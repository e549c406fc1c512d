package com.duowan.kiwi.game.teamvoice.event

/**
 * 语音面板打开的事件通知
 */
data class OnTeamVoicePanelOpen(val isLandscape: Boolean)
