/*
 * Defines the contract for a view that loads a URL image into the ImageView it wraps, with
 * placeholder and failure images and corner or circle shape settings. The three display overloads
 * differ only in the Activity, Context or Fragment used as the loading scope. Each one takes an
 * optional placeholder that defaults to 0 and an optional ImageLoadResultListener.
 */
package com.dallevex.nftv.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import android.widget.ImageView

interface ITvImageView {
    // 配置加载时占位图以及加载失败时展示的图资源
    val placeHolder: Int // 展位图
    val failHolder: Int // 加载失败

    // img type
    val cornerType: Int // 圆角类型
    val cornerRadius: Int // 圆角半径
    fun asCircle(): Boolean // 是否是圆形

    // 获取ImageView
    fun getImageView(): ImageView

    fun display(
        activity: Activity,
        url: String?,
        placeHolder: Int = 0,
        listener: ImageLoadResultListener? = null
    )

    fun display(
        context: Context,
        url: String?,
        placeHolder: Int = 0,
        listener: ImageLoadResultListener? = null
    )

    fun display(
        fragment: Fragment,
        url: String?,
        placeHolder: Int = 0,
        listener: ImageLoadResultListener? = null
    )

    @Deprecated("已废弃，请使用其他方法")
    fun display(url: String?)


    interface ImageLoadResultListener {
        fun onResult(drawable: Drawable?)
    }
}
