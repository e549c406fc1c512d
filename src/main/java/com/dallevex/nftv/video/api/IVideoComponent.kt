/*
 * Declares a component whose only member hands out its IVideoUI factory.
 */
package com.dallevex.nftv.video.api

interface IVideoComponent {

    fun getUI(): IVideoUI
}
