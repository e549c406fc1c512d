/*
 * No-argument callback; implementers get neither a view nor direction.
 */
package com.dallevex.nftv.ui.tv.focus.direction

interface IOnFocusEdgeListener {
    fun onEdgeFocused()
}
