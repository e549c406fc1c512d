/*
 * Extends RecyclerView for moving focus with a TV remote, and expects a GridLayoutManager.
 * focusSearch catches left and right moves that would leave a row edge and hands them to a
 * FocusDirectionEdgeHelper. For up and down moves, it tells an IOnFocusCallback whether focus
 * stays inside the list or leaves it. When the list view itself gains focus, onFocusChanged passes
 * that focus on to a default item or, with the memory feature on, to the last recorded position.
 * setDefaultSelectedItem and setFocusHasMemoryFeature also make the list focusable ahead of its
 * children, which this hand-off depends on.
 */
package com.dallevex.nftv.ui.list

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper
import app.core.ViewUtils

/**
 * 电视上列表交互方式绝大部分是使用RecyclerView离屏焦点
 * 该类作为一个工具类提供部分功能
 */
class TvRecyclerView @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null)
    : RecyclerView(context, attrs) {

    private var onFocusedCallback: IOnFocusCallback? = null

    /**
     * Adapter position to focus whenever the list gains focus, or -1 for none. It takes precedence
     * over focus memory in onFocusChanged.
     */
    private var defaultSelectedItem: Int = -1
    private var focusHasMemoryFeature: Boolean = false
    /**
     * Position recorded by setFocusPosition; it is read only when focusHasMemoryFeature is true.
     */
    private var lastFocusPosition: Int = -1

    /**
     * -1 makes the edge checks work on whole grid rows. Any other value is a single adapter
     * position that is treated as the right edge.
     */
    private var checkPosition: Int = -1
    private var mFocusDirectionEdgeHelper: FocusDirectionEdgeHelper? = null

    interface IOnFocusCallback {
        /**
         * focused计算位置返回
         */
        fun onFocused(direction: Int, position: Int)
        fun onFocusedOut(direction: Int)
        fun needComputePosition(direction: Int): Boolean
        fun needCheckDirection(direction: Int): Boolean
    }

    /**
     * With needCheckDirection returning false, focusSearch skips all callback reporting, so a
     * subclass overrides only the methods it needs.
     */
    open class OnFocusCallbackAdapter : IOnFocusCallback {
        override fun onFocused(direction: Int, position: Int) {

        }

        override fun onFocusedOut(direction: Int) {

        }

        override fun needComputePosition(direction: Int): Boolean {
            return false
        }

        override fun needCheckDirection(direction: Int): Boolean {
            return false
        }

    }

    /**
     * Runs the default search first and may then override its result: null blocks the move, and
     * returning focused keeps focus where it is.
     */
    override fun focusSearch(focused: View?, direction: Int): View? {
        val focusedView = super.focusSearch(focused, direction)

        // mCheckPosition为-1表示检查整行数据
        if (mFocusDirectionEdgeHelper != null && focused != null) {
            when (direction) {
                FOCUS_LEFT -> {
                    // With 3 spans, position 3 starts the second row (3 % 3 == 0), so a left move
                    // from it goes to the helper and is blocked rather than landing on position 2.
                    // Position 0 is not caught here.
                    if (checkPosition == -1) {
                        val gm = getLayoutManager() as GridLayoutManager
                        val prePosition = gm.getPosition(focused)
                        if (prePosition > 0 && prePosition % gm.spanCount == 0) {
                            mFocusDirectionEdgeHelper!!.focusSearch(focused, focused, direction)
                            return null
                        }

                        // When the default search finds nothing, the helper is still told, and the
                        // null result falls through.
                        if (focusedView == null) {
                            mFocusDirectionEdgeHelper!!.focusSearch(focused, focused, direction)
                        }
                    }
                }
                FOCUS_RIGHT -> {
                    if (checkPosition == -1) {
                        val gm = getLayoutManager() as GridLayoutManager
                        val prePosition = gm.getPosition(focused)
                        // A right edge is the last column (position 5 with 3 spans, since 6 % 3 ==
                        // 0) or the adapter's last item, even when its row is not full.
                        if ((prePosition + 1) % gm.spanCount == 0 ||
                                getAdapter() != null && prePosition + 1 == getAdapter()!!.getItemCount()) {
                            mFocusDirectionEdgeHelper!!.focusSearch(focused, focused, direction)
                            return null
                        } else if (focusedView == null) {
                            mFocusDirectionEdgeHelper!!.focusSearch(focused, focused, direction)
                        }
                    } else {
                        // With a fixed check position, only that item counts as the edge, and
                        // returning focused keeps focus on it.
                        val focusPosition = (getLayoutManager() as GridLayoutManager).getPosition(focused)
                        if (focusPosition == checkPosition) {
                            mFocusDirectionEdgeHelper!!.focusSearch(focused, focused, direction)
                            return focused
                        }
                    }
                }
            }
        }
        // Reporting happens only when the default search found a target and the callback asks to
        // check that direction.
        if (onFocusedCallback != null && focused != null && focusedView != null) {
            if (direction == FOCUS_UP && onFocusedCallback!!.needCheckDirection(direction)) {
                // A target inside this list means focus stays in it. The reported position is the
                // target's adapter position when needComputePosition is true, and 0 otherwise.
                if (ViewUtils.isViewDescendant(this, focusedView)) {
                    if (onFocusedCallback!!.needComputePosition(direction)) {
                        val gm = getLayoutManager() as GridLayoutManager
                        onFocusedCallback!!.onFocused(direction, gm.getPosition(focusedView))
                    } else {
                        onFocusedCallback!!.onFocused(direction, 0)
                    }
                } else {
                    // When the target lies outside the list, the callback is told focus is
                    // leaving, and returning null blocks the move.
                    onFocusedCallback!!.onFocusedOut(direction)
                    return null
                }
            } else if (direction == FOCUS_DOWN && onFocusedCallback!!.needCheckDirection(direction)) {
                if (ViewUtils.isViewDescendant(this, focusedView)) {
                    if (onFocusedCallback!!.needComputePosition(direction)) {
                        val gm = getLayoutManager() as GridLayoutManager
                        onFocusedCallback!!.onFocused(direction, gm.getPosition(focusedView))
                    } else {
                        onFocusedCallback!!.onFocused(direction, 0)
                    }
                } else {
                    onFocusedCallback!!.onFocusedOut(direction)
                    return null
                }
            }
        }

        return focusedView
    }

    /**
     * Moves focus gained by the list itself on to a child. findViewHolderForAdapterPosition
     * returns null for a position that is not laid out, and in that case focus stays on the list.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        if (gainFocus) {
            if (defaultSelectedItem >= 0) {
                val vh = findViewHolderForAdapterPosition(defaultSelectedItem)
                if (vh != null && vh.itemView != null) {
                    vh.itemView.requestFocus()
                }
            } else if (focusHasMemoryFeature) {
                if (lastFocusPosition >= 0) {
                    val vh = findViewHolderForAdapterPosition(lastFocusPosition)
                    if (vh != null && vh.itemView != null) {
                        vh.itemView.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * FOCUS_BEFORE_DESCENDANTS lets the list take focus first, so onFocusChanged gets the chance
     * to pass it on to a child.
     */
    private fun configFocusable() {
        setFocusable(true)
        setFocusableInTouchMode(true)
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
    }

    fun setFocusedCallback(onFocusCallback: IOnFocusCallback) {
        this.onFocusedCallback = onFocusCallback
    }



    fun setFocusDirectionHelper(@FocusDirectionEdgeHelper.EdgePosition checkPosition: Int,
                                focusDirectionEdgeHelper: FocusDirectionEdgeHelper) {
        this.checkPosition = checkPosition
        this.mFocusDirectionEdgeHelper = focusDirectionEdgeHelper
    }

    fun setFocusDirectionHelper(focusDirectionEdgeHelper: FocusDirectionEdgeHelper) {
        this.mFocusDirectionEdgeHelper = focusDirectionEdgeHelper
    }

    fun setDefaultSelectedItem(defaultSelectedItem: Int) {
        // Negative values are ignored, so this setter cannot clear a default that was set earlier.
        if (defaultSelectedItem < 0) {
            return
        }
        this.defaultSelectedItem = defaultSelectedItem
        configFocusable()
    }

    fun setFocusHasMemoryFeature() {
        this.focusHasMemoryFeature = true
        configFocusable()
    }

    /**
     * 设置焦点位置
     */
    fun setFocusPosition(position: Int) {
        this.lastFocusPosition = position
        // With memory on, a valid recorded position clears the default item, so later focus gains
        // return to this position instead.
        if (focusHasMemoryFeature && position >= 0) {
            defaultSelectedItem = -1
        }
    }
}
