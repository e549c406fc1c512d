/*
 * Collects a four-digit password on a digit keyboard, either to set a new one by typing it twice
 * or to check it against the saved one before exiting teenager mode or passing a time limit. The
 * intent's type picks the heading texts and decides what checkCursorIndex does when the fourth
 * digit arrives. Keyboard callbacks write digits into four text views at mCurrentCursorIndex, and
 * the full password is read back from those views rather than kept as it is typed. A Handler
 * blinks the cursor in the current slot, and every edit stops that loop, moves the index and
 * restarts it.
 */
package com.dallevex.nftv.teenager.impl.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.Config
import com.dallevex.nftv.teenager.api.ITeenagerComponent
import com.dallevex.nftv.teenager.impl.R
import com.dallevex.nftv.teenager.impl.TeenagerModule
import com.dallevex.nftv.teenager.impl.view.DigitKeyboardHelper
import com.dallevex.nftv.ui.app.BaseActivity

import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast

class TeenagerPasswordActivity : BaseActivity() {

    companion object {
        const val TAG = "TeenagerPasswordActivity"
        /**
         * Intent extra key holding one of the TYPE_PASSWORD_* values; initData uses
         * TYPE_PASSWORD_SET when the extra is absent.
         */
        const val PASSWORD_TYPE = "password_type"
        const val PASSWORD_LENGTH = 4
        const val TYPE_PASSWORD_SET = 1   // 设置输入密码
        const val TYPE_PASSWORD_SET_AGAIN = 2  // 再次输入密码
        const val TYPE_PASSWORD_EXIT = 3  // 退出青少年模式，输入密码
        const val TYPE_PASSWORD_TIME_FORBID = 4  // 青少年模式，禁止播放，时间段以外，需要输入密码
        const val TYPE_PASSWORD_TIME_END = 5  // 青少年模式，今日播放时间结束，需要输入密码

        // 获取保存的密码
        private fun getPassword(): String {
            // Reads the value that setPassword stores under the same key.
            return Config.getInstance(BaseApp.gContext).getString("key_teenager_password", "")
        }

        /**
         * 设置密码
         * @param password 密码
         */
        private fun setPassword(password: String) {
            Config.getInstance(BaseApp.gContext).setString("key_teenager_password", password)
        }

        /**
         * 启动页面
         * @param activity 上下文
         * @param type 页面类型
         */
        @JvmStatic
        fun start(activity: Activity?, type: Int) {
            // Does nothing when activity is null.
            activity?.run {
                val intent = Intent(this, TeenagerPasswordActivity::class.java)
                intent.putExtra(PASSWORD_TYPE, type)
                startActivity(intent)
            }
        }
    }

    // 密码类型
    private var mPasswordType = 0
    private lateinit var mTvPasswordType: TextView
    private lateinit var mTvPasswordTypeSecond: TextView
    /**
     * One text view per digit, filled in order by initView, so index i holds the i-th digit and
     * mVCursor[i] is its cursor.
     */
    private val mTvInput = arrayOfNulls<TextView>(PASSWORD_LENGTH)
    private val mVCursor = arrayOfNulls<View>(PASSWORD_LENGTH)
    /**
     * Stays within 0..3, because digit hands the last slot to checkCursorIndex without advancing
     * and delete stops at 0.
     */
    private var mCurrentCursorIndex: Int = 0  //当前光标的位置
    /**
     * Set only after a correct exit password; from then on checkCursorIndex swallows every digit.
     */
    private var mFinished = false
    /**
     * Holds the first entry while setting a password, and the typed entry while verifying one.
     */
    private var mPasswordFirstInput = StringBuilder(PASSWORD_LENGTH)  //密码第一次输入的结果
    private val mDigitKeyboardHelper = DigitKeyboardHelper()

    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (mCurrentCursorIndex >= PASSWORD_LENGTH) return
            val cursor = mVCursor[mCurrentCursorIndex]
            if (cursor != null) {
                // Each message flips visibility and posts the next flip 800 ms later, so the
                // cursor blinks until messages with what 0 are removed.
                if (cursor.visibility == View.VISIBLE) {
                    cursor.visibility = View.INVISIBLE
                } else {
                    cursor.visibility = View.VISIBLE
                }
                sendEmptyMessageDelayed(0, 800)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teenager_set_password)
        initData()
        initView()
        startCursorAnimation(true)
    }

    private fun initData() {
        intent?.run {
            mPasswordType = getIntExtra(PASSWORD_TYPE, TYPE_PASSWORD_SET)
        }
        KLog.info(TAG, "===mPasswordType:$mPasswordType")
    }

    private fun initView() {
        mTvPasswordType = findView(R.id.tv_teenager_password_type)
        mTvPasswordTypeSecond = findView(R.id.tv_teenager_password_type_second)
        mTvInput[0] = findView(R.id.tv_teenager_input_1)
        mTvInput[1] = findView(R.id.tv_teenager_input_2)
        mTvInput[2] = findView(R.id.tv_teenager_input_3)
        mTvInput[3] = findView(R.id.tv_teenager_input_4)
        mVCursor[0] = findView(R.id.v_teenager_cursor_1)
        mVCursor[1] = findView(R.id.v_teenager_cursor_2)
        mVCursor[2] = findView(R.id.v_teenager_cursor_3)
        mVCursor[3] = findView(R.id.v_teenager_cursor_4)

        // Only the exit and the two time types change the headings here; the set types keep the
        // layout's text.
        if (mPasswordType == TYPE_PASSWORD_EXIT) {// 退出青少年模式
            mTvPasswordType.setText(R.string.teenager_mode_exit)
            mTvPasswordTypeSecond.setText(R.string.teenager_mode_input_password)
        } else if (mPasswordType == TYPE_PASSWORD_TIME_FORBID) {
            mTvPasswordType.setText(R.string.teenager_mode_time_hint)
            val des = getString(R.string.teenager_mode_time_forbid_des)
            mTvPasswordTypeSecond.text = java.lang.String.format(des, TeenagerModule.getTeenagerStartTime(),
                    TeenagerModule.getTeenagerEndTime())
        } else if (mPasswordType == TYPE_PASSWORD_TIME_END) {
            mTvPasswordType.setText(R.string.teenager_mode_time_hint)
            val des = getString(R.string.teenager_mode_time_hint_des)
            // Integer division by 60000, so 5400000 is shown as 90 and any remainder is dropped.
            mTvPasswordTypeSecond.text = java.lang.String.format(des, TeenagerModule.getTeenagerLimitTotalTime() / 60000)
        }

        // 初始化键盘
        mDigitKeyboardHelper.init(this, object : DigitKeyboardHelper.IOnDigitKeyboardListener {
            override fun digit(digit: String) {
                // Stops the blink loop first so that a pending flip cannot turn the hidden cursor
                // back on.
                mHandler.removeMessages(0)
                // Digits typed at index 0, 1 and 2 fall through and are written here; the digit at
                // index 3 is consumed by checkCursorIndex and the index does not move.
                if (checkCursorIndex(digit)) return
                setText(digit)
                hideCurrentCursor()
                mCurrentCursorIndex++
                startCursorAnimation(false)
            }

            override fun delete() {
                if (mCurrentCursorIndex <= 0) return
                mHandler.removeMessages(0)
                hideCurrentCursor()
                // Steps back to the last filled slot before blanking it, since the current slot is
                // still empty.
                mCurrentCursorIndex--
                setText("") // 删除当前光标中的内容
                startCursorAnimation(false)
            }

            override fun clear() {
                mHandler.removeMessages(0)
                resetToFirstState()
            }
        })

    }

    /**
     * 输入到最后一位时处理整段密码，已处理返回 true
     */
    private fun checkCursorIndex(digit: String): Boolean {
        if (mFinished) return true
        // Digits before the last slot return false so the caller writes them and advances.
        if (mCurrentCursorIndex < PASSWORD_LENGTH - 1) return false
        if (mPasswordType == TYPE_PASSWORD_SET) {  // 只输入了一次密码 还要再次输入一次
            mPasswordType = TYPE_PASSWORD_SET_AGAIN
            KLog.info(TAG, "checkCursorIndex, mPasswordType:$mPasswordType")
            // Writes the fourth digit, copies all four slots into mPasswordFirstInput and blanks
            // the views for the second entry.
            appendViewText(mPasswordFirstInput, digit, true)
            hideCurrentCursor()
            mCurrentCursorIndex = 0
            mTvPasswordTypeSecond.setText(R.string.teenager_mode_set_password_again)
            startCursorAnimation(false)
        } else if (mPasswordType == TYPE_PASSWORD_SET_AGAIN) { // 第二次输入密码
            if (checkTwoPassword(digit)) {  // 两次输入密码一致 存储密码
                KLog.debug(TAG, "===checkCursorIndex:%s", mPasswordFirstInput.toString())
                setPassword(mPasswordFirstInput.toString())
                enterTeenagerMode()
            } else {  // 两次输入密码不一致
                // A mismatch restarts from the first entry; the old first entry is discarded next
                // time because appendViewText clears the builder before filling it.
                mPasswordType = TYPE_PASSWORD_SET
                mTvPasswordTypeSecond.setText(R.string.teenager_mode_set_password_des)
                TvToast.text(BaseApp.gContext.getResources().getString(R.string.teenager_mode_password_input_error))
                resetToFirstState()
            }
        } else if (mPasswordType == TYPE_PASSWORD_EXIT || mPasswordType == TYPE_PASSWORD_TIME_FORBID
                || mPasswordType == TYPE_PASSWORD_TIME_END) { // 校验密码
            val password = getPassword()  //获取当前密码
            // Without reset the typed digits stay on screen while they are compared.
            appendViewText(mPasswordFirstInput, digit, false)
            if (mPasswordFirstInput.toString() == password) {  //校验密码是否成功
                if (mPasswordType == TYPE_PASSWORD_TIME_FORBID || mPasswordType == TYPE_PASSWORD_TIME_END) { // 关闭界面
                    ServiceCenter.getService(ITeenagerComponent::class.java).module.onVerifyPasswordRight(mPasswordType)
                    finish()
                } else { // 退出青少年模式
                    // The activity is not finished on this path, so mFinished is what blocks
                    // further digits.
                    mFinished = true
                    ServiceCenter.getService(ITeenagerComponent::class.java).module.exitTeenagerMode()
                }
            } else { //密码错误，刷新页面
                TvToast.text(BaseApp.gContext.resources.getString(R.string.teenager_mode_password_wrong))
                resetToFirstState()
            }
        }
        // Returned for every digit in the last slot, including types none of the branches above
        // match, so the caller never pushes the index to 4.
        return true
    }

    // 开始游标闪动动画
    private fun startCursorAnimation(delay: Boolean) {
        // onCreate waits 800 ms before the first flip; edits flip at once so the cursor shows in
        // its new slot immediately.
        mHandler.sendEmptyMessageDelayed(0, if (delay) 800L else 0L)
    }

    // 重置到编辑第一位状态
    private fun resetToFirstState() {
        for (textView in mTvInput) {
            textView?.let {
                it.text = ""
            }
        }
        // Hides the cursor at the old index before jumping to 0, since nothing else would hide it
        // there.
        hideCurrentCursor()
        mCurrentCursorIndex = 0
        startCursorAnimation(false)
    }

    // 隐藏当前光标
    private fun hideCurrentCursor() {
        val cursor = mVCursor[mCurrentCursorIndex]
        if (cursor != null) {
            cursor.visibility = View.INVISIBLE
        }
    }

    // 设置当前光标的内容
    private fun setText(digit: String) {
        val view = mTvInput[mCurrentCursorIndex]
        if (view != null) {
            view.text = digit
        }
    }

    // 进入青少年模式
    private fun enterTeenagerMode() {
        ServiceCenter.getService(ITeenagerComponent::class.java).module.enterTeenagerMode(this, false)
        finish()
    }

    /**
     * Writes the digit into the current slot first, so the fourth digit is included when the four
     * views are read back in order.
     */
    private fun appendViewText(viewText: StringBuilder, digit: String, reset: Boolean) {
        setText(digit)
        viewText.clear()
        for (textView in mTvInput) {
            textView?.let {
                viewText.append(it.text)
                if (reset) {
                    it.text = ""
                }
            }
        }
    }

    /**
     * 校验输入的2次密码是否一致
     */
    private fun checkTwoPassword(input: String): Boolean {
        // Builds the second entry from the views and compares it with the saved first entry.
        val result = StringBuilder(PASSWORD_LENGTH)
        appendViewText(result, input, false)
        return result.toString() == mPasswordFirstInput.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending blink messages so none run against the views after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun getPasswordType(): Int {
        return mPasswordType
    }

    override fun onBackPressed() {
        // For the two time types back is ignored, so the screen stays until a correct password
        // finishes it.
        if (mPasswordType != TYPE_PASSWORD_TIME_FORBID && mPasswordType != TYPE_PASSWORD_TIME_END) {
            super.onBackPressed()
        }
    }
}
