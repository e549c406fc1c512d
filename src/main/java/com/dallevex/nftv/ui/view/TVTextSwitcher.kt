/*
 * Text switcher that cycles through a list of strings and animates each change. setTextList
 * installs a TextView factory and shows the first string. For lists longer than one, it also
 * starts a Handler message loop that moves to the next string and posts itself again. A new list
 * or detaching from the window clears pending messages and ends the loop.
 */
package com.dallevex.nftv.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.annotation.Px
import com.duowan.ark.util.KLog
import com.dallevex.nftv.ui.R
import app.core.ListSafeOps

class TVTextSwitcher @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs) {

    private val handler=object :Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The index wraps by list size, so with three strings and the index starting at 0, the
            // shown order is 1, 2, 0, 1 and so on.
            textList?.let {
                currentIndex++
                setText(ListSafeOps.get(it,currentIndex%it.size,""))
                sendEmptyMessageDelayed(0,intervalTime)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    private var currentIndex=0
    private var intervalTime=0L
    private var textList:List<String>?=null

    fun setTextList(textList:List<String>, @Px textSize:Float, textColor:ColorStateList, intervalTime:Long){
        // Clearing pending messages first keeps an old loop from running next to the new one.
        handler.removeCallbacksAndMessages(null)
        this.textList=textList
        // Delays after the first are 1000 ms longer than the value given: 2000 becomes 3000, while
        // the first switch below still uses the unchanged 2000.
        this.intervalTime=1000+intervalTime
        // A failure while installing the view factory is logged instead of thrown.
        try {
            setFactory{
                TextView(context).apply {
                    layoutParams= FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    gravity= Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize)
                    setTextColor(textColor)
                    isDuplicateParentStateEnabled=true
                }
            }
        } catch (e: Throwable) {
            KLog.error("TVTextSwitcher","error!!!",e)
        }
        setCurrentText(ListSafeOps.get(textList,0,""))
        setInAnimation(context, R.anim.anim_text_switch_in)
        setOutAnimation(context, R.anim.anim_text_switch_out)
        // With a single string no loop starts, so that text stays fixed.
        if (textList.size>1){
            handler.sendEmptyMessageDelayed(0,intervalTime)
        }
    }
}
