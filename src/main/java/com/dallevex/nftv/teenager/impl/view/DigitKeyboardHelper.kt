/*
 * Wires the twelve keys of an on-screen digit pad (ten digits, clear and delete) to one click
 * handler and forwards each press to a single IOnDigitKeyboardListener. init must run after the
 * activity's layout is set, and that layout has to contain view_digit_grid and all twelve key ids.
 * A missing view throws at the !! calls. onClick chooses the callback from the clicked view's id.
 */
package com.dallevex.nftv.teenager.impl.view

import android.app.Activity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.dallevex.nftv.teenager.impl.R

class DigitKeyboardHelper:View.OnClickListener {

    interface IOnDigitKeyboardListener {
        /**
         * 数字键的点击事件
         */
        fun digit(digit:String)

        /**
         * 清除键的点击事件
         */
        fun clear()

        /**
         * 删除键的点击事件
         */
        fun delete()

    }

    private var mClickListener: IOnDigitKeyboardListener? = null

    /**
     * Calling init again replaces the listener; the keys keep pointing at this helper.
     */
    fun init(activity:Activity ,clickListener: IOnDigitKeyboardListener){
        mClickListener = clickListener
        val gridLayout = activity.findViewById<GridLayout>(R.id.view_digit_grid)
        gridLayout!!.findViewById<View>(R.id.view_digit_1)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_2)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_3)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_4)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_5)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_6)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_7)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_8)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_9)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_0)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_clear)!!.setOnClickListener(this)
        gridLayout!!.findViewById<View>(R.id.view_digit_del)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v?.apply {
            // Any id other than clear and delete is treated as a digit key. The view is cast to
            // TextView and its label text is passed on as the digit, so every digit key must be a
            // TextView whose text is that digit.
            when (id) {
                R.id.view_digit_clear -> mClickListener?.clear()
                R.id.view_digit_del -> mClickListener?.delete()
                else -> mClickListener?.digit((this as TextView).text.toString())
            }
        }
    }
}
