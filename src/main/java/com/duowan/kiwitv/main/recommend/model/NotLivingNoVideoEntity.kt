/*
 * Mutable state for one game entry: its id, nullable name, visibility and checked flags.
 */
package com.duowan.kiwitv.main.recommend.model

class NotLivingNoVideoEntity {
    var show = true

    var gameName: String? = ""

    var gameId = 0

    var hasChecked = false
}
