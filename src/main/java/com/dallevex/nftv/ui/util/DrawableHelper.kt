package com.dallevex.nftv.ui.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.duowan.ark.app.BaseApp

object DrawableHelper {

    /**
     * 创建点击效果，选中拥有pressedDrawable资源,其它拥有normalDrawable资源
     * @param normalDrawable [Drawable] 其它
     * @param pressedDrawable [Drawable] 选中
     * @return [Drawable]
     */
    @JvmStatic
    fun createStatePressedDrawable(
        normalDrawable: Drawable,
        pressedDrawable: Drawable
    ): Drawable {
        // StateListDrawable takes the first matching state, so the empty catch-all must be added
        // last.
        val selector = StateListDrawable()
        selector.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        // Empty state set matches everything and serves as the fallback.
        selector.addState(intArrayOf(), normalDrawable)
        return selector
    }

    /**
     * 创建选中效果，选中拥有selectedDrawable资源,其它拥有normalDrawable资源
     * @param normalDrawable [Drawable] 其它
     * @param selectedDrawable [Drawable] 选中
     * @return [Drawable]
     */
    @JvmStatic
    fun createStateSelectedDrawable(
        normalDrawable: Drawable,
        selectedDrawable: Drawable
    ): Drawable {
        val selector = StateListDrawable()
        selector.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        selector.addState(intArrayOf(), normalDrawable)
        return selector
    }

    /**
     * 创建选中和勾选效果，选中拥有selectedDrawable资源,勾选拥有checkedDrawable资源,其它拥有normalDrawable资源
     * @param normalDrawable [Drawable] 其它
     * @param selectedDrawable [Drawable] 选中
     * @param checkedDrawable [Drawable] 勾选
     * @return [Drawable]
     */
    @JvmStatic
    fun createStateSelectedCheckedDrawable(
        normalDrawable: Drawable,
        selectedDrawable: Drawable,
        checkedDrawable: Drawable
    ): Drawable {
        val selector = StateListDrawable()
        selector.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        // Added after selected, so a view both selected and checked shows selectedDrawable.
        selector.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        selector.addState(intArrayOf(), normalDrawable)
        return selector
    }

    /**
     * 创建勾选效果，勾选拥有checkedDrawable资源,其它拥有normalDrawable资源
     * @param normalDrawable [Drawable] 其它
     * @param checkedDrawable [Drawable] 勾选
     * @return [Drawable]
     */
    @JvmStatic
    fun createStateCheckedDrawable(
        normalDrawable: Drawable,
        checkedDrawable: Drawable
    ): Drawable {
        val selector = StateListDrawable()
        selector.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        selector.addState(intArrayOf(), normalDrawable)
        return selector
    }

    /**
     * 创建按下、勾选、选中、获得焦点和其它效果
     * @param normalDrawable [Drawable] 其它
     * @param otherDrawable [Drawable] 按下、勾选、选中、获得焦点
     * @return [Drawable]
     */
    @JvmStatic
    fun createStateAllDrawable(
        normalDrawable: Drawable,
        otherDrawable: Drawable
    ): Drawable {
        val selector = StateListDrawable()
        // Each state is added alone, so any one of pressed, checked, selected or focused picks
        // otherDrawable.
        selector.addState(intArrayOf(android.R.attr.state_pressed), otherDrawable)
        selector.addState(intArrayOf(android.R.attr.state_checked), otherDrawable)
        selector.addState(intArrayOf(android.R.attr.state_selected), otherDrawable)
        selector.addState(intArrayOf(android.R.attr.state_focused), otherDrawable)
        selector.addState(intArrayOf(), normalDrawable)
        return selector
    }

    /**
     * 创建圆角背景
     * @param radius [Float] 圆角角度
     * @param color [Int] 颜色
     * @param strokeWidth [Int] 边框线的宽度
     * @param strokeColor [Int] 边框线的颜色
     * @return [GradientDrawable]
     */
    @JvmStatic
    fun createShapeDrawable(
        radius: Float,
        color: Int,
        strokeWidth: Int = 0,
        strokeColor: Int = Color.TRANSPARENT
    ): Drawable {
        val drawable = createShapeDrawable(color, strokeWidth, strokeColor)
        drawable.cornerRadius = radius
        return drawable
    }

    /**
     * 创建圆角背景
     * @param radius [FloatArray] 圆角角度
     * @param color [Int] 颜色
     * @param strokeWidth [Int] 边框线的宽度
     * @param strokeColor [Int] 边框线的颜色
     * @return [GradientDrawable]
     */
    @JvmStatic
    fun createShapeDrawable(
        radius: FloatArray,
        color: Int,
        strokeWidth: Int = 0,
        strokeColor: Int = Color.TRANSPARENT
    ): Drawable {
        val drawable = createShapeDrawable(color, strokeWidth, strokeColor)
        // cornerRadii takes eight values, an x/y pair per corner starting top-left and going
        // clockwise.
        drawable.cornerRadii = radius
        return drawable
    }

    /**
     * 创建渐变圆角背景
     * @param radius [Float] 圆角
     * @param colors [IntArray] 颜色数组
     * @param orientation [GradientDrawable.Orientation] 渐变方向
     * @param strokeWidth [Int] 边框线的宽度
     * @param strokeColor [Int] 边框线的颜色
     * @return [GradientDrawable]
     */
    @JvmStatic
    fun createShapeDrawable(
        radius: Float,
        colors: IntArray,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
        strokeWidth: Int = 0,
        strokeColor: Int = Color.TRANSPARENT
    ): Drawable {
        // Gradient form: colors replace a solid fill; orientation defaults to top to bottom.
        val drawable = GradientDrawable(orientation, colors)
        drawable.cornerRadius = radius
        // A width of 0 draws no stroke, whatever strokeColor is.
        if (strokeWidth != 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        return drawable
    }

    /**
     * 创建矩形背景
     * @param color [Int] 填充颜色
     * @param strokeWidth [Int] 边框线宽
     * @param strokeColor [Int] 边框线颜色
     * @return [GradientDrawable]
     */
    private fun createShapeDrawable(
        color: Int,
        strokeWidth: Int = 0,
        strokeColor: Int = Color.TRANSPARENT
    ): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        if (strokeWidth != 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        return drawable
    }

    /**
     * 创建只有上方圆角背景
     * @param radius [Float] 圆角角度
     * @param color [Int] 填充颜色
     * @param strokeWidth [Int]  边框线宽
     * @param strokeColor [Int] 边框线颜色
     * @return [GradientDrawable]
     */
    @JvmStatic
    fun createTopShapeDrawable(
        radius: Float,
        color: Int,
        strokeWidth: Int = 0,
        strokeColor: Int = 0
    ): Drawable {
        val drawable = createShapeDrawable(color, strokeWidth, strokeColor)
        // First four values are the x/y radii of top-left and top-right; the bottom corners stay
        // square.
        drawable.cornerRadii = floatArrayOf(
            radius, radius, radius, radius,
            0f, 0f, 0f, 0f
        )
        return drawable
    }

    /**
     * 创建只有底部圆角背景
     * @param radius [Float] 圆角角度
     * @param color [Int] 填充颜色
     * @param strokeWidth [Int]  边框线宽
     * @param strokeColor [Int] 边框线颜色
     * @return [GradientDrawable]
     */
    @JvmStatic
    fun createBottomShapeDrawable(
        radius: Float,
        color: Int,
        strokeWidth: Int = 0,
        strokeColor: Int = 0
    ): Drawable {
        val drawable = createShapeDrawable(color, strokeWidth, strokeColor)
        // Only the bottom-right and bottom-left pairs get the radius.
        drawable.cornerRadii = floatArrayOf(
            0f, 0f, 0f, 0f,
            radius, radius, radius, radius
        )
        return drawable
    }

    /**
     * 对Drawable资源进行着色
     * @param source [Drawable] 原资源
     * @param color [Int] 颜色
     * @return [Drawable]
     */
    private fun tintAction(source: Drawable?, @ColorInt color: Int): Drawable? {
        // A missing drawable gives null instead of a tinted result.
        source ?: return null
        // mutate() gives the wrapper its own state, so tinting does not alter other users of the
        // same resource.
        val drawable = DrawableCompat.wrap(source).mutate()
        DrawableCompat.setTint(drawable, color)
        return drawable
    }

    /**
     * 对Drawable资源进行着色
     * @param drawableId [Int] Drawable资源
     * @param colorId [Int] 新Color
     * @return [Drawable]
     */
    @JvmStatic
    fun tint(
        @DrawableRes drawableId: Int,
        @ColorRes colorId: Int,
        context: Context = BaseApp.gContext
    ): Drawable? {
        // getDrawable may return null for this id, which passes through as a null result.
        val source = ContextCompat.getDrawable(context, drawableId)
        val color = ContextCompat.getColor(context, colorId)
        return tintAction(source, color)
    }

    /**
     * 对Drawable资源进行着色
     * @param drawableId [Int] Drawable资源
     * @param color [Int] 新颜色
     * @return [Drawable]
     */
    @JvmStatic
    fun tintInt(
        @DrawableRes drawableId: Int,
        @ColorInt color: Int,
        context: Context = BaseApp.gContext
    ): Drawable? {
        val source = ContextCompat.getDrawable(context, drawableId)
        return tintAction(source, color)
    }

    /**
     * 对Drawable资源进行着色
     * @param drawable [Drawable] 原资源
     * @param colorId [Int] 新颜色
     * @return [Drawable]
     */
    @JvmStatic
    fun tint(drawable: Drawable, @ColorRes colorId: Int, context: Context = BaseApp.gContext): Drawable {
        val color = ContextCompat.getColor(context, colorId)
        // The non-null drawable means tintAction never returns null here, so !! cannot throw.
        return tintAction(drawable, color)!!
    }

    /**
     * 对ImageView的Drawable进行着色
     * @param imageView [ImageView] 原拥有Drawable的ImageView
     * @param colorId [Int] 新Color
     * @return [Drawable]
     */
    @JvmStatic
    fun tint(
        imageView: ImageView,
        @ColorRes colorId: Int,
        context: Context = BaseApp.gContext
    ): Drawable? {
        val color = ContextCompat.getColor(context, colorId)
        // Colour comes from the given context, by default the application one, not the ImageView's
        // own context.
        return tintInt(imageView, color)
    }

    /**
     * 对ImageView的Drawable进行着色，颜色从ImageView的Context读取
     * @param imageView [ImageView] 原拥有Drawable的ImageView
     * @param colorId [Int] 新Color
     * @return [Drawable]
     */
    @JvmStatic
    fun tint(imageView: ImageView, @ColorRes colorId: Int): Drawable? {
        // Colour comes from the ImageView's context, so themed colour resources follow that view.
        val color = ContextCompat.getColor(imageView.context, colorId)
        return tintInt(imageView, color)
    }

    /**
     * 对Drawable资源进行着色
     * @param drawable [Drawable] 原资源
     * @param color [Int] 新颜色
     * @return [Drawable]
     */
    @JvmStatic
    fun tintInt(drawable: Drawable, @ColorInt color: Int): Drawable {
        return tintAction(drawable, color)!!
    }

    /**
     * 对View的background进行着色
     * @param view [View] 原拥有background资源的View
     * @param colorId [Int] 新Color
     * @return [Drawable]
     */
    @JvmStatic
    fun tint(
        view: View,
        @ColorRes colorId: Int,
        context: Context = BaseApp.gContext
    ): Drawable? {
        val color = ContextCompat.getColor(context, colorId)
        return tintInt(view, color)
    }

    /**
     * 对ImageView的Drawable进行着色，着色成功则替换ImageView的Drawable
     * @param imageView [ImageView] 原拥有Drawable的ImageView
     * @param color [Int] 新Color
     * @return [Drawable]
     */
    @JvmStatic
    fun tintInt(
        imageView: ImageView,
        @ColorInt color: Int
    ): Drawable? {
        val drawable = tintAction(imageView.drawable, color)
        // ImageView with no drawable is left alone and null is returned.
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
        }
        return drawable
    }

    /**
     * 对View的background进行着色
     * @param view [View] 原拥有background资源的View
     * @param colorId [Int] 新Color
     * @return [Drawable]
     */
    @JvmStatic
    fun tint(view: View, @ColorRes colorId: Int): Drawable? {
        val color = ContextCompat.getColor(view.context, colorId)
        return tintInt(view, color)
    }

    /**
     * 对View的background进行着色，着色成功则替换View的background
     * @param view [View] 原拥有background资源的View
     * @param color [Int] 新Color
     * @return [Drawable]
     */
    @JvmStatic
    fun tintInt(view: View, @ColorInt color: Int): Drawable? {
        val drawable = tintAction(view.background, color)
        // A view with no background keeps none and null is returned.
        if (drawable != null) {
            view.background = drawable
        }
        return drawable
    }
}
