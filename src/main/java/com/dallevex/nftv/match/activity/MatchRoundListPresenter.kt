package com.dallevex.nftv.match.activity

/**
 * Log tag for the match round list presenter.
 */
private const val TAG = "MatchRoundListPresenter"
