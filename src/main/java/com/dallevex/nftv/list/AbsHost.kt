/*
 * Base IHost that ties list items to one fragment. Images load through ImageLoader with that
 * fragment, and activity and visibility are read from it. Optional hooks return false, null or an
 * empty tab id for subclasses to override. Item state lives in a single map keyed only by the
 * string key, so the data argument is ignored and every item using a key shares one value.
 * checkAllState and resetState test or rewrite all stored states at once, and clearState empties
 * them.
 */
package com.dallevex.nftv.list

import android.app.Activity
import com.dallevex.nftv.list.FocusIdProvider
import app.core.SafeMaps
import app.core.StateStyle
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle
import com.dallevex.nftv.ui.app.BaseFragment
import com.dallevex.nftv.ui.glide.ImageLoader
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper
import com.dallevex.nftv.ui.widget.ITvImageView

abstract class AbsHost<T>(val fragment: BaseFragment) : IHost<T> {
    private val hashMap = HashMap<String, Any>()

    override fun displayImage(imageView: ITvImageView, url: String?) {
        // Uses placeholder 0 and no load listener.
        ImageLoader.display(fragment, imageView, url, 0, null)
    }

    override fun displayImage(imageView: ITvImageView, url: String?, placeHolder: Int, imageListener: ITvImageView.ImageLoadResultListener?) {
        ImageLoader.display(fragment, imageView, url, placeHolder, imageListener)
    }

    override fun getActivity(): Activity? {
        return fragment.activity
    }

    override fun isEditMode(): Boolean {
        return false
    }

    override fun getSkin(): StateStyle? {
        return null
    }

    override fun getFocusDirectionHelper(): FocusDirectionEdgeHelper? {
        return null
    }

    /**
     * Returns null for a key that was never set, whatever data is passed.
     */
    override fun getItemState(data: T?, key: String): Any? {
        return SafeMaps.get(hashMap, key, null)
    }

    override fun setItemState(data: T?, key: String, state: Any, extraData: Any?) {
        SafeMaps.put(hashMap, key, state)
    }

    fun clearState() {
        SafeMaps.clear(hashMap)
    }

    override fun fragmentSimpleLifeCycle(cycle: IFragmentSimpleLifeCycle?, add: Boolean) {
        //实现类中具体实现
    }

    override fun getFocusIdProvider(): FocusIdProvider? {
        return null
    }

    /**
     * An empty map returns true; comparison uses equals, so equal but distinct objects match.
     */
    fun checkAllState(checkState: Any): Boolean {
        val iterator = hashMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.value != checkState) {
                return false
            }
        }
        return true
    }

    /**
     * Rewrites every value equal to checkState, e.g. {a=1, b=2} with resetState(1, 3) becomes
     * {a=3, b=2}.
     */
    fun resetState(checkState: Any, toState: Any) {
        val iterator = hashMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.value == checkState) {
                SafeMaps.put(hashMap, next.key, toState)
            }
        }
    }

    open fun doNotNeedSetPadding(mainViewType: Int): Boolean {
        return false
    }

    override fun isHomePage(): Boolean {
        // False when the fragment has no activity, since null is not a HomePage.
        return getActivity() is HomePage
    }

    override fun getTabId(): String {
        return ""
    }

    override fun getTabName(): String? {
        return null
    }

    override fun isVisibleToUser(): Boolean {
        return fragment.isVisibleToUser
    }
}
