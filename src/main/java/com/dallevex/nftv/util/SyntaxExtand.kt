/*
 * Top-level helpers shared across the app: branching on nullable booleans and nulls, a Try wrapper
 * for exceptions, resource and density lookups through the global BaseApp.gContext, View
 * visibility and layout shortcuts, list and map helpers that delegate to ListSafeOps, SafeMaps and
 * SafeCollections, and main-thread scheduling. A few helpers build on one another: the visibleIf,
 * goneIf and invisibleIf helpers and Try's ignore check use the `so` infix, and takeOrPad falls
 * back to takeEx. Both gap functions size their output with collectionSizeOrDefault, and binder
 * routes work through runOnMainThread. Resource, density and config helpers need BaseApp.gContext
 * set before they are called.
 */
package com.dallevex.nftv.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.Vibrator
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import com.duowan.ark.ArkUtils
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.DensityUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import app.core.ListSafeOps
import app.core.NumberParser
import app.core.SafeCollections
import app.core.SafeMaps

/**
 * Reified T makes the type check possible at runtime. The block runs with the receiver smart-cast
 * to T, so a null receiver never runs it.
 */
inline fun <reified T> Any?.ifIsInstanceOf(block: T.() -> Unit) {
    if (this is T) {
        block(this)
    }
}

/**
 * A null receiver counts as false. For example, true so 5 gives 5, while false so 5 and null so 5
 * both give null.
 */
@SyntaxExtend
infix fun <T> Boolean?.so(value: T): T? {
    return if (this?:false ) value else null
}

/**
 * Lazy form: block is evaluated only for true, so its side effects are skipped for false or null.
 */
@SyntaxExtend
infix fun <T> Boolean?.so(block: () -> T): T? {
    return if (this?:false) block()
    else null
}

/**
 * Runs block only when the receiver is null, so `this` inside it is null. The receiver is returned
 * unchanged either way for chaining.
 */
fun <T> T.ifNull(block: T.() -> Unit):T {
    if (this == null) {
        block (this)
    }
    return this
}

/**
 * The block runs only for a non-null receiver, and the same receiver is returned in both cases.
 */
fun <T> T.ifNotNull(block: T.() -> Unit):T {
    if (this != null) {
        block (this)
    }
    return this
}

/**
 * Runs block and returns its value. Only Exception subclasses are caught, so Errors propagate to
 * the caller. By default afterCatch logs through KLog and yields null.
 */
@SyntaxExtend
@SuppressLint("DynamicRule")
inline fun <T> Try(
    crossinline afterCatch : (Exception) -> T? = {
        KLog.error("UnHandleException",it)
        null
    },
    ignore: Class<out Exception>? = null,
    block: () -> T?,
): T? {
    return try {
        block()
    } catch (e: Exception) {
         // With ignore set, an exception that is not an instance of it is reported through
         // ArkUtils.crashIfDebug inside the `so` block, which evaluates to null. An instance of
         // ignore skips the report. In both cases result is null, so afterCatch(e) supplies the
         // returned value.
         ignore?.let {
            val result = it.isInstance(e).not() so {
                ArkUtils.crashIfDebug("LintAutoFix", e)
                null
            }
            result?.let {
                return result
            }
        }
       afterCatch(e)
    }
}


@SyntaxExtend
inline fun <T> ifAnyNotNull(vararg args: Any?, block: () -> T?) {
    // Runs block when at least one argument is non-null. The block's result is discarded, and with
    // no arguments nothing runs.
    if (args.filterNotNull().isNotEmpty()) {
        block()
    }
}

@SyntaxExtend
inline fun <T> ifAllNotNull(vararg args: Any?, block: () -> T?) {
    // Compares the non-null count with args.size. With no arguments, 0 == 0 holds and block runs.
    if (args.filterNotNull().size == args.size) {
        block()
    }
}

/**
 * 对数组内的元素执行操作
 */
fun <T> applyTo(targets: Array<T>, block: T.() -> Unit) {
    targets.forEach {
        it.block()
    }
}

@SyntaxExtend
fun View.updateLayout(block: ViewGroup.LayoutParams.() -> Unit) {
    // Edits the view's existing params in place. They are reassigned through setLayoutParams
    // because that call makes the view request a new layout.
    val params = layoutParams
    params.block()
    setLayoutParams(params)
}

@SyntaxExtend
@ColorInt
fun drawable(@DrawableRes resId: Int): Drawable? {
    // Resolves through BaseApp.gContext, so no Context argument is needed. The result may be null,
    // as ContextCompat.getDrawable allows.
    return ContextCompat.getDrawable(BaseApp.gContext, resId)
}

@SyntaxExtend
@ColorInt
fun color(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(BaseApp.gContext, resId)
}

@SyntaxExtend
fun string(@StringRes resId: Int): String {
    return BaseApp.gContext.getString(resId)
}

@SyntaxExtend
fun string(@StringRes resId: Int, vararg args: Any): String {
    // args fill the format placeholders of the string resource, as with Context.getString(int,
    // Object...).
    return BaseApp.gContext.getString(resId, *args)
}

@SyntaxExtend
fun View.setDebounceClickListener(throttle: Long = 500L, callback: (View) -> (Unit)) {
    // The throttling rules live in DebounceClickListener; throttle defaults to 500.
    setOnClickListener(DebounceClickListener(throttle, callback))
}

fun Activity?.isValid():Boolean{
    // Null, finishing or destroyed activities are not valid. isNotValid below returns the exact
    // negation.
    return if (null == this) {
        false
    } else !(isDestroyed || isFinishing)
}
fun Activity?.isNotValid():Boolean{
    return if (null == this) {
        true
    } else (isDestroyed || isFinishing)
}

fun vibrate(context: Context, milliseconds: Long = 20L) {
    // getSystemService may return null, in which case nothing happens. Any Exception from vibrate
    // is logged and swallowed, so callers never see a failure.
    val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    vibrator?.let {
        try {
            it.vibrate(milliseconds)
        } catch (e: Exception) {
            KLog.error("====vibrate error=======")
        }
    }

}

/**
 * 从 Context 及其 ContextWrapper 链中查找 FragmentActivity，
 * 找不到时依次尝试 ArkValue 的当前 Activity 与栈顶 Activity
 */
fun Context?.orTopActivity():FragmentActivity? {
    if (this is FragmentActivity) {
        return this
    }

    // Unwraps one baseContext at a time and stops at the first FragmentActivity or at the first
    // context that is not a ContextWrapper. For example, a ContextThemeWrapper around a
    // FragmentActivity yields that activity after one step. A null receiver skips straight to the
    // fallbacks below.
    var baseContext:Context? = this
    do {
        if (baseContext is ContextWrapper) {
            baseContext = baseContext.baseContext
            if (baseContext is FragmentActivity) {
                return baseContext
            }
        } else {
            break
        }
    } while (true)
    // 第三重检测，从ArkValue里面取topActivity是否可用
    val arkTop = ArkValue.getCurrentActiveActivity()
    (arkTop as? FragmentActivity)?.let {
        return it
    }
    // 第四重检测，如果ArkValue里面的CurrentActiveActivity不可用，则尝试取栈顶Activity
    (BaseApp.gStack.topActivity as? FragmentActivity)?.let{
        return it
    }
    return null
}

/**
 * 获取 显示分辨率
 * Resolution of the display
 */
fun getDisplayMetrics(): DisplayMetrics {
    return Resources.getSystem().displayMetrics
}

val Float.dpToPx: Int
    get() = DensityUtil.dip2px(BaseApp.gContext, this)

val Int.dpToPx: Int
    get() = DensityUtil.dip2px(BaseApp.gContext, this.toFloat())

/**
 * 类似 Map.getOrDefault
 */
inline fun <K,V> Map<K,V>?.getOr(key:K,defaultValue:V):V {
    // A null map yields defaultValue without consulting SafeMaps.
    return if (this == null) defaultValue
    else if (this is ConcurrentHashMap<K,V>) SafeMaps.get(this, key, defaultValue)
    else SafeMaps.get(this, key, defaultValue)
}

/*
 *  将一个key value对插入到Map对象中
 * */
inline  fun <K,V> Map<K,V>.insert(key: K, value: V): Map<K,V> {
    // Writes to the receiver itself and returns it, so calls can chain, e.g. m.insert(a,
    // 1).insertIf(b, 2, flag).
    SafeMaps.put(this, key, value)
    return this
}

/*
 *  当条件成立时(true), 将一个key value对插入到Map对象中
 * */
inline  fun <K,V> Map<K,V>.insertIf(key: K, value: V, condition : Boolean): Map<K,V> {
    if (condition) {
        SafeMaps.put(this, key, value)
    }
    return this
}

/** input condition to decide if output this or another object
 */
inline fun <T> T.or(another: T, condition: (T) -> Boolean): T = if (condition(this)) this else another

/**
 * On a Boolean, yes keeps the value for true and no keeps it for false, with null otherwise. On a
 * nullable receiver, both return the receiver unless it is null, then the argument. For example,
 * false yes 3 gives null, false no 3 gives 3, and null no 3 gives 3.
 */
inline infix fun <T> Boolean.yes(trueValue:T):T? = if (this) trueValue else null

inline infix fun <T> T?.yes(trueValue: T): T = this ?: trueValue

inline infix fun <T> T?.no(falseValue:T):T = this ?: falseValue

inline infix fun <T> Boolean.no(falseValue: T): T? = if (this) null else falseValue

/**
 * n 小于 0 时按 0 处理
 */
@SuppressLint("AvoidKotlinCollection")
inline fun <T> List<T>.dropLastEx(n: Int):List<T> {
    // The standard dropLast throws IllegalArgumentException for a negative n, so negative counts
    // are clamped to 0. For example, dropLastEx(-2) returns every element.
    return if (n<0) this.dropLast(0) else this.dropLast(n)
}

@SuppressLint("AvoidKotlinCollection")
inline fun <T> Iterable<T>.dropEx(n: Int):List<T> {
    // Same clamping for drop: dropEx(-1) returns all elements instead of throwing.
    return if(n<0) this.drop(0) else this.drop(n)
}

/**
 * n 小于 0 时按 0 处理
 */
@SuppressLint("AvoidKotlinCollection")
inline fun <T> List<T>.takeLastEx(n: Int):List<T> {
    // A negative n gives an empty list instead of an exception.
    return if (n<0) this.takeLast(0) else this.takeLast(n)
}

@SuppressLint("AvoidKotlinCollection")
fun <T> Iterable<T>.takeEx(n: Int):List<T> {
    return if(n<0) this.take(0) else this.take(n)
}

@SuppressLint("AvoidKotlinCollection")
inline fun <T> List<T>.takeOrPad(n:Int, defaultValue:T):List<T> {
    // Pads with copies of defaultValue when the list is shorter than n, otherwise truncates. For
    // example, [a,b] with n 4 gives [a,b,d,d], and [a,b,c] with n 2 gives [a,b]. A negative n
    // reaches takeEx and gives an empty list.
    val result = when{
        this.size < n -> {
            this.plus(List(n - this.size) { defaultValue })
        }
        else -> this.takeEx(n)
    }

    return result
}

/** 取不到迭代器时不遍历
 */
fun <E> List<E>.forEachIterable(block: (E, MutableIterator<out E>)->Unit) {
    // Passes block both the element and the live iterator, so the block may call iterator.remove()
    // for that element. When ListSafeOps.iterator returns null, nothing is visited.
    val iterator = ListSafeOps.iterator(this) ?: return
    while (iterator.hasNext()) {
        block(iterator.next(), iterator)
    }
}

@SuppressLint("AvoidJavaCollection")
fun <E> List<E>.removeIterable(matcher: (E) -> Boolean = {true}) =
    forEachIterable { it, iterator ->
        if (matcher(it)) {
            // CopyOnWriteArrayList iterators throw UnsupportedOperationException on remove(), so
            // that case removes by value instead. remove(it) drops the first equal element, while
            // the snapshot iterator keeps visiting the original elements.
            if (this is CopyOnWriteArrayList<E>)
                remove(it)
            else
                iterator.remove()
        }
    }

fun <T> runOnMainThread(block: () -> T) {
    // On the main thread block runs synchronously. Elsewhere it is posted, so the caller returns
    // before it runs. The block's value is discarded in both cases.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        KHandlerThread.runOnMainThread { block() }
    }
}

fun <V, VO> binder(runOnMain: Boolean = false, function: (V?, VO?) -> Unit): ViewBinder<V, VO> {
    return object : ViewBinder<V, VO>() {
        override fun bindView(view: V?, vo: VO?): Boolean {
            if (runOnMain) {
                runOnMainThread { function(view, vo) }
            } else {
                function(view, vo)
            }
            // Returns true even when function has only been queued for the main thread and has not
            // run yet.
            return true
        }
    }
}

fun <V, VO> binder2(runOnMain: Boolean = false, function: (V?, VO?) -> Unit): ViewBinder<V, VO> {
    return object : ViewBinder<V, VO>() {
        override fun bindView(view: V?, vo: VO?): Boolean {
            if (runOnMain) {
                runOnMainThread { function(view, vo) }
            } else {
                function(view, vo)
            }
            return true
        }
    }
}

/**
 * for [java.util.List.get] basic support
 */
inline fun <T> List<T>?.getOr(index:Int,defaultValue: T):T {
    // A null list gives defaultValue directly; otherwise ListSafeOps.get decides.
    return if(this==null) defaultValue else ListSafeOps.get(this, index, defaultValue)
}

fun String?.toLongOr(defaultValue: Long):Long {
    return NumberParser.parseLongOr(this,defaultValue)
}

fun String?.toIntOr(defaultValue: Int):Int {
    return NumberParser.parseIntOr(this,defaultValue)
}


@SyntaxExtend
inline fun <reified T: View> T.visibleIf(visible:Boolean?):T {
    // `so` applies VISIBLE only for true. False and null both fall to the elvis branch and become
    // GONE, so visibleIf(null) hides the view.
    return visible.so{ apply{ visibility = View.VISIBLE } } ?: apply { visibility = View.GONE }
}

@SyntaxExtend
inline fun <reified T: View> T.visible():T {
    return apply { visibility = View.VISIBLE }
}

@SyntaxExtend
inline fun <reified T: View> T.goneIf(gone:Boolean?):T {
    // true gives GONE, while false or null make the view VISIBLE.
    return gone.so{ apply{ visibility = View.GONE } } ?: apply { visibility = View.VISIBLE }
}

@SyntaxExtend
inline fun <reified T: View> T.gone():T {
    return apply { visibility = View.GONE }
}

@SyntaxExtend
inline fun <reified T: View> T.invisibleIf(invisible:Boolean?):T {
    // true gives INVISIBLE, which keeps the view's layout space, while false or null make it
    // VISIBLE.
    return invisible.so{ apply{ visibility = View.INVISIBLE } } ?: apply { visibility = View.VISIBLE }
}

@SyntaxExtend
inline fun <reified T: View> T.invisible():T {
    return apply { visibility = View.INVISIBLE }
}

@SyntaxExtend
fun View.isVisible():Boolean {
    return visibility == View.VISIBLE
}

@SyntaxExtend
fun View.isGone():Boolean {
    return visibility == View.GONE
}

@SyntaxExtend
fun View.isInvisible():Boolean {
    return visibility == View.INVISIBLE
}


@SyntaxExtend
fun inflate(inflater:LayoutInflater,@LayoutRes resource:Int,root:ViewGroup?):View? {
    // attachToRoot is false, so root only supplies LayoutParams, and the caller must add the
    // returned view itself.
    return inflater.inflate(resource,root,false)
}

@SyntaxExtend
inline fun CharSequence?.isNotNullOrBlank():Boolean {
   // Null, empty and whitespace-only text give false. For example, "  " is false and " a " is
   // true.
   return if(this==null) false else !this.isBlank()
}

@SyntaxExtend
inline fun <reified C:R,reified R:CharSequence> C?.ifNullOrBlank(defaultValue:()->R):R {
    // defaultValue is invoked only for null or blank text, so a costly fallback is not built for
    // usable text.
    return if(this==null) defaultValue() else if(this.isBlank()) defaultValue() else this
}

@SyntaxExtend
inline fun <C:String?> C.ifNullOrBlank(defaultValue:()->String):String {
    return if(this==null||this.isBlank()) defaultValue() else this
}

@SyntaxExtend
inline fun <C:String?> C.ifBlankOrNull(defaultValue:()->String):String? {
    return if(this==null||this.isBlank()) defaultValue() else this
}


@SyntaxExtend
inline fun CharSequence?.isNotNullOrEmpty():Boolean {
   // Unlike isNotNullOrBlank, whitespace counts as content here: " " gives true.
   return if(this==null) false else !this.isEmpty()
}

@SyntaxExtend
inline fun <reified C:R,reified R:CharSequence> C?.ifNullOrEmpty(defaultValue:()->R):R {
    return if(this==null) defaultValue() else if(this.isEmpty()) defaultValue() else this
}

@SyntaxExtend
inline fun <C:String?> C.ifNullOrEmpty(defaultValue:()->String):String {
    return if(this==null||this.isEmpty()) defaultValue() else this
}

@SyntaxExtend
inline fun <C:String?>  C.ifEmptyOrNull(defaultValue:()->String):String? {
    return if(this==null||this.isEmpty()) defaultValue() else this
}


@SyntaxExtend
inline fun <T> Collection<T>?.isNotNullOrEmpty():Boolean {
   return if(this==null) false else !this.isEmpty()
}

/**
 * 条件成立时在字符串后追加 &key=value 参数
 */

inline fun String.appendParams(key:String, value:Any, condition:Boolean = true):String
{
    // The pair is joined with & and inserted as given. For example, "a?x=1".appendParams("y", 2)
    // gives "a?x=1&y=2".
    return if(!condition) this else "$this&$key=$value"
}


/**
 * 类似于定时函数，等同于 KHandlerThread.runOnMainThread(runnable, delayMills)
 */
@SyntaxExtend
fun delay(delayMills: Long, runnable: Runnable) {
    KHandlerThread.runOnMainThread(runnable, delayMills)
}


/**
 * True only when every bit of check is set in the receiver. For example, 6 bitMatch 2 is true, 4
 * bitMatch 6 is false, and a check of 0 always matches.
 */
inline infix fun Int.bitMatch(check: Int) = and(check) == check
/**
 * Pre-sizes result lists: a Collection reports its real size, while any other Iterable falls back
 * to defaultSize.
 */
fun <T> Iterable<T>.collectionSizeOrDefault(defaultSize: Int): Int =
    if (this is Collection<*>) this.size else defaultSize

/**
 * Linear interpolation from first to second, e.g. (10 to 20) interpolate 0.25 gives 12.5. Progress
 * outside 0..1 is used as is and extrapolates.
 */
inline infix fun Pair<Number, Number>.interpolate(@FloatRange(from = 0.0, to = 1.0) progress: Double): Double =
    first.toDouble() + progress * (second.toDouble() - first.toDouble())

/**
 * Null items and items with a null key are dropped. When two items share a key, toMap keeps the
 * later one.
 */
inline fun <T, K> Iterable<T?>.associateByNotNull(keySelector: (T) -> K?): Map<K, T> =
    mapNotNull { item -> item?.let { keySelector(it)?.let { k -> k to it } } }.toMap()

/**
 * 在数组的所有元素间（首尾除外）插入一个元素，可选地在首尾各加一个非空元素
 */
@SyntaxExtend
inline fun <T> Iterable<T>.gap(noinline first:(()->T?)?=null, noinline last:(()->T?)?=null, element: () -> T): List<T> {
    // The capacity is only a hint. For [a,b,c] with separator x and both ends set, the result is
    // [f,a,x,b,x,c,l]. An empty receiver gives just the non-null ends.
    val collection = collectionSizeOrDefault(10)
    val result: MutableList<T> = ArrayList(collection)
    var index = 0
    first?.let {
        it()?.let { item -> ListSafeOps.add(result, item) }
    }
    for (item in this)
    {
        // index++ tests the old value, so a separator precedes every item but the first, and
        // element() is called once per separator.
        if (index++ != 0) ListSafeOps.add(result, element())
        ListSafeOps.add(result, item)
    }
    last?.let {
        it()?.let { item -> ListSafeOps.add(result, item) }
    }
    return result
}

/**
 * 在数组的所有元素的之前与之后插入一个元素
 */
@SyntaxExtend
fun <T> Iterable<T>.gap(insertBefore:(Int,T)->T?,insertAfter:(Int,T)->T?): List<T> {
    // Each hook gets the item's zero-based position and the item, and a null return adds nothing.
    // For example, [a,b] with insertAfter returning s only at index 0 gives [a,s,b].
    fun assemble(result: MutableCollection<T>,index:Int,item:T) {
        insertBefore(index,item)?.let { SafeCollections.add(result, it) }
        SafeCollections.add(result, item)
        insertAfter(index,item)?.let { SafeCollections.add(result, it) }
    }

    val result: MutableList<T> = ArrayList(collectionSizeOrDefault(10))
    var index = 0
    for (item in this)
    {
        assemble(result,index++,item)
    }

    return result
}

/**
 * Calls Config.getInstance with the global context on every read; nothing is cached here.
 */
val config: Config
    get() = Config.getInstance(BaseApp.gContext)

/**
 * 获取当前时间
 * yyyy-MM-dd HH:mm:ss
 */
@SyntaxExtend
fun currentDateTime():String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
