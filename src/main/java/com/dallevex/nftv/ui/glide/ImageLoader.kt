/*
 * Loads images into ITvImageView widgets through Glide, with one main-thread path that every
 * display overload calls. displayInternal checks that the Fragment, Activity or View still has a
 * usable activity and picks the placeholder and error drawables. It then attaches a listener that
 * retries a failed HTTPS load once over HTTP and applies a circle or rounded-corner
 * transformation. Work started off the main thread is posted to it. The object also caches a
 * shared circle-transform option and passes low-memory and trim-memory events on to Glide.
 */
package com.dallevex.nftv.ui.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import app.core.ActivityUtils
import app.core.GlideHelper
import app.core.AdaptRequestOptions
import app.core.LowMemoryEvent
import com.dallevex.nftv.wup.util.NetConfigUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.nftv.ui.UIEvent
import com.dallevex.nftv.ui.app.BaseFragment
import com.dallevex.nftv.ui.widget.ITvImageView
import com.dallevex.nftv.ui.widget.ITvImageView.ImageLoadResultListener
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import kotlin.jvm.JvmStatic

/**
 * Glide使用的管理类
 */
@Suppress("UNCHECKED_CAST")
object ImageLoader {

    /**
     * Filled on the first call to getCircleRequestOptions and reused after that.
     */
    @JvmField
    var circleRequestOptions: AdaptRequestOptions? = null

    init {
        // Runs when the object is first accessed, registering it with ArkUtils. The @Subscribe
        // memory handlers below are the event methods it carries.
        ArkUtils.register(this)
    }

    /**
     * Each public overload passes allowReplaceUrl = true, so the URL can be switched to HTTPS. A
     * placeholder of 0 means the view's own placeholder is used.
     */
    @JvmStatic
    fun display(fragment: Fragment, imageView: ITvImageView, url: String?) {
        displayInternal(fragment, imageView, url, true, 0)
    }

    @JvmStatic
    fun display(
        fragment: Fragment,
        imageView: ITvImageView,
        url: String?,
        placeHolder: Int = 0,
        listener: ImageLoadResultListener? = null
    ) {
        displayInternal(fragment, imageView, url, true, placeHolder, listener)
    }

    @JvmStatic
    fun display(activity: Activity, imageView: ITvImageView, url: String?) {
        displayInternal(activity, imageView, url, true, 0)
    }

    @JvmStatic
    fun display(
        activity: Activity,
        imageView: ITvImageView,
        url: String?,
        placeHolder: Int = 0,
        listener: ImageLoadResultListener? = null
    ) {
        displayInternal(activity, imageView, url, true, placeHolder, listener)
    }

    @JvmStatic
    fun display(context: Context, imageView: ITvImageView, url: String?) {
        displayInternal(context, imageView, url, true, 0)
    }

    @JvmStatic
    fun display(
        context: Context,
        imageView: ITvImageView,
        url: String?,
        placeHolder: Int = 0,
        listener: ImageLoadResultListener? = null,
        useOriginSize: Boolean = false
    ) {
        displayInternal(context, imageView, url, true, placeHolder, listener, useOriginSize)
    }

    /**
     * The image view itself is passed as the owner, so which branch of displayInternal handles it
     * depends on its runtime type.
     */
    @JvmStatic
    fun displayUseOriginalSize(
        imageView: ITvImageView,
        url: String?,
        listener: ImageLoadResultListener? = null
    ) {
        displayInternal(imageView, imageView, url, true, 0, listener, true)
    }

    @JvmStatic
    fun display(
        view: View,
        imageView: ITvImageView,
        url: String?,
        placeHolder: Int = 0,
        listener: ImageLoadResultListener? = null
    ) {
        displayInternal(view, imageView, url, true, placeHolder, listener)
    }

    /**
     * If any is none of the four handled types, the builder is null. In that case nothing is
     * loaded and the listener is never called.
     */
    @JvmStatic
    fun displayInternal(
        any: Any,
        imageView: ITvImageView,
        url: String?,
        allowReplaceUrl: Boolean,
        placeHolder: Int = 0,
        listener: ImageLoadResultListener? = null,
        useOriginSize: Boolean = false
    ) {
        // Every Glide call happens inside this runnable, which the code at the end runs either
        // directly or through the main thread.
        val imageLoaderRunnable: Runnable = Runnable {
            val realUrl = if (allowReplaceUrl) NetConfigUtil.imageReplaceToHttpsIfNeed(url) else url
            // Activity is tested before Context because an Activity is also a Context. Only the
            // Context branch skips the activity-state check.
            val builder: GlideRequest<Drawable>? = when (any) {
                is Fragment -> {
                    if (!checkActivity(any.activity)) {
                        KLog.error(TAG, "fragment's activity is null or error state, ignore it")
                        return@Runnable
                    }
                    GlideHelper.with(any as Fragment).load(realUrl)
                }
                is Activity -> {
                    if (!checkActivity(any as Activity)) {
                        KLog.error(TAG, "activity is null or error state, ignore it")
                        return@Runnable
                    }
                    GlideHelper.with(any as Activity).load(realUrl)
                }
                is Context -> {
                    GlideHelper.with(any).load(realUrl)
                }
                is View -> {
                    val activity = ActivityUtils.getActivity((any as View).context)
                    if (!checkActivity(activity)) {
                        KLog.error(TAG, "view's activity is null or error state, ignore it")
                        return@Runnable
                    }
                    GlideHelper.with(any).load(realUrl)
                }
                else -> null
            }

            // Placeholder rule: NO_PLACE_HOLD forces no placeholder, 0 falls back to
            // imageView.placeHolder when that is non-zero, and any other value is used as given.
            builder?.let { gRequestBuilder ->
                when (placeHolder) {
                    NO_PLACE_HOLD -> gRequestBuilder.placeholder(0)
                    0 -> {
                        imageView.placeHolder.takeIf { holder -> holder != 0 }?.run {
                            gRequestBuilder.placeholder(this)
                        }
                    }
                    else -> gRequestBuilder.placeholder(placeHolder)
                }
                // An error drawable is set only when the view has a non-zero failHolder.
                imageView.failHolder.takeIf { holder -> holder != 0 }?.run {
                    gRequestBuilder.error(this)
                }
                if (useOriginSize) {
                    // Asks Glide to decode at the source's own size rather than the view's size.
                    gRequestBuilder.override(Target.SIZE_ORIGINAL)
                }
                gRequestBuilder.listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        KLog.error(TAG, "onLoadFailed error:${e?.message}")
                        // The retry passes allowReplaceUrl = false, so the HTTP URL is not
                        // switched back to HTTPS. That stops failures from bouncing between the
                        // two schemes. Only the non-retry path reports null to the listener.
                        // Returning false leaves Glide's normal failure handling in place.
                        if (NetConfigUtil.imageStartsWithHttpsAndNeedUseHttpRetry(realUrl)) {
                            KLog.error(
                                TAG,
                                "===displayInternal, useHttp, retry!!!, url=$realUrl"
                            )
                            KHandlerThread.runOnMainThread {
                                displayInternal(
                                    any,
                                    imageView,
                                    NetConfigUtil.recoveryToHttp(realUrl),
                                    false
                                )
                            }
                        } else {
                            listener?.onResult(null)
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Animated WebP results are set to loop without end before the listener
                        // sees them.
                        if (resource is WebpDrawable) {
                            resource.setLoopCount(WebpDrawable.LOOP_FOREVER)
                        }

                        listener?.onResult(resource)
                        // Returning false lets Glide put the resource into the target itself.
                        return false
                    }
                })
                // A circle view takes priority over any corner type.
                when {
                    //圆形图片
                    imageView.asCircle() -> {
                        gRequestBuilder.apply(getCircleRequestOptions()).into(imageView.getImageView())
                    }
                    else -> {
                        // The corner type code is mapped by transformType. For example, 5 gives
                        // TOP, so only the top corners are rounded. NO_CORNER or any other
                        // unmapped value gives null, and the image then loads with no
                        // transformation.
                        val cornerType = transformType(imageView.cornerType)
                        if (cornerType != null) {
                            //特殊圆角样式
                            gRequestBuilder.apply(
                                AdaptRequestOptions.bitmapTransform(
                                    MultiTransformation<Bitmap>(
                                        CenterCrop(),
                                        RoundedCornersTransformation(
                                            imageView.cornerRadius,
                                            0,
                                            cornerType
                                        )
                                    )
                                )
                            ).into(imageView.getImageView())
                        } else {
                            //默认
                            gRequestBuilder.into(imageView.getImageView())
                        }
                    }
                }
            }
        }

        // Runs inline when already on the main thread and is posted otherwise, so Glide is always
        // driven from the main thread.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            imageLoaderRunnable.run()
        } else {
            KHandlerThread.runOnMainThread(imageLoaderRunnable)
        }
    }

    /**
     * 获取圆形配置
     */
    @JvmStatic
    fun getCircleRequestOptions(): AdaptRequestOptions {
        // The first call builds the circle transformation option and stores it in
        // circleRequestOptions. Later calls return the stored instance.
        return circleRequestOptions ?: run {
            AdaptRequestOptions.bitmapTransform(CircleTransformation()).apply {
                circleRequestOptions = this
            }
        }
    }

    /**
     * Uses Glide.with directly with no activity check. Glide's preload() with no size loads at the
     * original size.
     */
    @JvmStatic
    fun preloadUseOriginalSize(context: Context, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val realUrl = NetConfigUtil.imageReplaceToHttpsIfNeed(url)
        Glide.with(context).load(realUrl).preload()
    }

    private const val TAG = "ImageLoader"

    /**
     * Corner type codes read from ITvImageView.cornerType. A value of 0 maps to rounding all
     * corners.
     */
    const val CORNER_ALL = 0
    const val CORNER_TOP = 5
    const val CORNER_BOTTOM = 6

    const val NO_CORNER = -1

    /**
     * Int.MIN_VALUE is used so the value cannot clash with 0, which means "use the view's
     * placeholder", or with a real resource id.
     */
    const val NO_PLACE_HOLD = Int.MIN_VALUE


    @JvmStatic
    fun transformType(cornerType: Int): RoundedCornersTransformation.CornerType? {
        return when (cornerType) {
            CORNER_ALL -> RoundedCornersTransformation.CornerType.ALL
            CORNER_TOP -> RoundedCornersTransformation.CornerType.TOP
            CORNER_BOTTOM -> RoundedCornersTransformation.CornerType.BOTTOM
            else -> null
        }
    }

    /**
     * An activity that is null or finishing is rejected. If isDestroyed throws, the activity is
     * treated as usable rather than blocking the load.
     */
    fun checkActivity(activity: Activity?): Boolean {
        return if (activity == null) {
            false
        } else if (activity.isFinishing) {
            false
        } else try {
            !activity.isDestroyed
        } catch (t: Throwable) {
            true
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLowMemoryEvent(event: LowMemoryEvent) {
        KLog.info(TAG, "onLowMemory")
        try {
            // Any failure from Glide here is swallowed, so the event handler never throws.
            Glide.get(BaseApp.gContext).onLowMemory()
        } catch (t: Throwable) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onTrimMemoryEvent(event: UIEvent.OnTrimMemoryEvent) {
        KLog.info(TAG, "onTrimMemory:${event.level}")
        try {
            // The system trim level is passed to Glide unchanged, and any error is swallowed as in
            // onLowMemoryEvent.
            Glide.get(BaseApp.gContext).onTrimMemory(event.level)
        } catch (t: Throwable) {
        }
    }

}
