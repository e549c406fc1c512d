package com.dallevex.nftv.match.activity

/**
 * Log tag for the match round list screen.
 */
private const val TAG = "MatchRoundListActivity"
