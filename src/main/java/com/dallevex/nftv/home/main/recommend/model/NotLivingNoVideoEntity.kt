/*
 * Plain data behind one row: a game name, a show flag and a game id.
 */
package com.dallevex.nftv.home.main.recommend.model

class NotLivingNoVideoEntity {
    var gameName: String? = ""
    var show: Boolean = true
    var gameId: Int = 0
    var hasChecked: Boolean = false
}
