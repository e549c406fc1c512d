/*
 * Drives an on-screen search keyboard for a remote-control (D-pad) screen. It offers a full layout
 * (A–Z, 0–9) or a 9-key layout, where pressing a key opens a pop-up of up to five choices. Clicks
 * come in through onClick, and the host forwards key codes through onKeyDown. Both paths end in
 * addText, which plays a scale/fade effect on a floating TextView placed at mPreLocation and
 * appends the character only when the animation ends. mIsAnim blocks new input while that runs,
 * and each text change is reported to the TextChangeListener.
 */
package com.duowan.kiwitv.search.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.view.Keyboard9Item;
import com.duowan.kiwitv.view.KeyboardChooseButton;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.raldavex.collections.ArrayEx;

public class KeyBoardController extends BaseViewController implements View.OnClickListener {

    private MultiControllerActivity mActivity;

    EditText mInputEt;
    /**
     * Floating copy of the character being typed; inputEffect animates it and then hides it again.
     */
    TextView effectTv;


    LinearLayout mDeleteFl;
    LinearLayout mClearFl;

    LinearLayout mKeyboardAllLayout;
    LinearLayout mKeyboard9Layout;
    LinearLayout mKeyboardSelectLayout;
    LinearLayout mKeyboardChooseLl;

    KeyboardChooseButton mKeyboardAllBtn;
    KeyboardChooseButton mKeyboard9Btn;

    private LinearLayout mTopLayout;

    private TextView mUpTv, mBottomTv, mLeftTv, mRightTv, mOkTv;

    /**
     * Horizontal pixel position where the next typed character's effect view is placed. It starts
     * at the dpw140 dimension, grows by each character's measured width, shrinks on delete and
     * resets on clear.
     */
    private float mPreLocation;


    /**
     * True from the start of an input animation until it ends; addText ignores input while it is
     * set, so only one character is in flight at a time.
     */
    private boolean mIsAnim;

    private TextChangeListener mTextChangeListener;


    /**
     * Looks up all keyboard views, registers this controller as click handler for every id in
     * mIdArr, then calls initView to apply the saved layout choice. Field initializers (mIdArr,
     * mOnKeyListener) run before this body, so both are already filled when used here.
     */
    public KeyBoardController(MultiControllerActivity activity, View view) {
        super(activity, view);
        mActivity = activity;
        mInputEt = view.findViewById(R.id.input_et);
        effectTv = view.findViewById(R.id.effect_tv);
        mDeleteFl = view.findViewById(R.id.delete_all_fl);
        mClearFl = view.findViewById(R.id.clear_all_fl);
        mKeyboardAllLayout = view.findViewById(R.id.keyboard_all_layout);
        mKeyboard9Layout = view.findViewById(R.id.keyboard_9_layout);
        mKeyboardSelectLayout = view.findViewById(R.id.keyboard_select_layout);

        mKeyboardChooseLl = view.findViewById(R.id.keyboard_choose_ll);


        mKeyboardAllBtn = view.findViewById(R.id.keyboard_all_btn);
        mKeyboard9Btn = view.findViewById(R.id.keyboard_9_btn);
        mTopLayout = view.findViewById(R.id.keyboard_top_layout);

        for (int i = 0; i < mIdArr.length; i++) {
            view.findViewById(ArrayEx.get(mIdArr, i, 0)).setOnClickListener(this);
        }
        initView();
    }

    /**
     * Every view whose clicks onClick handles: delete, clear, the two layout toggles, 26 letters,
     * 10 digits, the nine 9-key items and four pop-up choices. The pop-up's down view is not
     * listed, so it is only reachable through onKeyDown.
     */
    int[] mIdArr = new int[]{
            R.id.delete_all_fl, R.id.clear_all_fl, R.id.keyboard_all_btn, R.id.keyboard_9_btn,
            R.id.keyboard_a_tv, R.id.keyboard_b_tv, R.id.keyboard_c_tv, R.id.keyboard_d_tv,
            R.id.keyboard_e_tv, R.id.keyboard_f_tv, R.id.keyboard_g_tv, R.id.keyboard_h_tv, R.id.keyboard_i_tv,
            R.id.keyboard_j_tv, R.id.keyboard_k_tv, R.id.keyboard_l_tv, R.id.keyboard_m_tv, R.id.keyboard_n_tv,
            R.id.keyboard_o_tv, R.id.keyboard_p_tv, R.id.keyboard_q_tv, R.id.keyboard_r_tv, R.id.keyboard_s_tv,
            R.id.keyboard_t_tv, R.id.keyboard_u_tv, R.id.keyboard_v_tv, R.id.keyboard_w_tv, R.id.keyboard_x_tv,
            R.id.keyboard_y_tv, R.id.keyboard_z_tv,
            R.id.keyboard_0_tv, R.id.keyboard_1_tv, R.id.keyboard_2_tv, R.id.keyboard_3_tv,
            R.id.keyboard_4_tv, R.id.keyboard_5_tv, R.id.keyboard_6_tv, R.id.keyboard_7_tv, R.id.keyboard_8_tv,
            R.id.keyboard_9_tv, R.id.keyboard_1_ki, R.id.keyboard_2_ki, R.id.keyboard_3_ki,
            R.id.keyboard_4_ki, R.id.keyboard_5_ki, R.id.keyboard_6_ki, R.id.keyboard_7_ki,
            R.id.keyboard_8_ki, R.id.keyboard_9_ki,
            R.id.keyboard_select_up_tv, R.id.keyboard_select_left_tv, R.id.keyboard_select_ok_tv, R.id.keyboard_select_right_tv,
    };


    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        mTextChangeListener = textChangeListener;
    }


    /**
     * Puts text into the field directly, with no animation and no length limit, and notifies the
     * listener. Null or empty text is ignored. mPreLocation is advanced by the text's width so
     * later effects start after it.
     */
    public void setText(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mInputEt.setText(text);
        mInputEt.setSelection(text.length());
        mPreLocation = mPreLocation + mInputEt.getPaint().measureText(text);
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(text);
        }
    }

    /**
     * Maps each key view to its action. Letters and digits call addText, the 9-key items open the
     * pop-up, and the pop-up choices add their own text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard_all_btn:
                showKeyboardAll();
                break;
            case R.id.keyboard_9_btn:
                showKeyboard9();
                break;
            // Backspace removes only the last character; the Report events record which editing
            // button was used.
            case R.id.delete_all_fl:
                deleteText();
                Report.event("usr/click/backspace");
                break;
            case R.id.clear_all_fl:
                clearText();
                Report.event("usr/click/empty");
                break;
            case R.id.keyboard_0_tv:
                addText("0");
                break;
            case R.id.keyboard_1_tv:
                addText("1");
                break;
            case R.id.keyboard_2_tv:
                addText("2");
                break;
            case R.id.keyboard_3_tv:
                addText("3");
                break;
            case R.id.keyboard_4_tv:
                addText("4");
                break;
            case R.id.keyboard_5_tv:
                addText("5");
                break;
            case R.id.keyboard_6_tv:
                addText("6");
                break;
            case R.id.keyboard_7_tv:
                addText("7");
                break;
            case R.id.keyboard_8_tv:
                addText("8");
                break;
            case R.id.keyboard_9_tv:
                addText("9");
                break;
            case R.id.keyboard_a_tv:
                addText("A");
                break;
            case R.id.keyboard_b_tv:
                addText("B");
                break;
            case R.id.keyboard_c_tv:
                addText("C");
                break;
            case R.id.keyboard_d_tv:
                addText("D");
                break;
            case R.id.keyboard_e_tv:
                addText("E");
                break;
            case R.id.keyboard_f_tv:
                addText("F");
                break;
            case R.id.keyboard_g_tv:
                addText("G");
                break;
            case R.id.keyboard_h_tv:
                addText("H");
                break;
            case R.id.keyboard_i_tv:
                addText("I");
                break;
            case R.id.keyboard_j_tv:
                addText("J");
                break;
            case R.id.keyboard_k_tv:
                addText("K");
                break;
            case R.id.keyboard_l_tv:
                addText("L");
                break;
            case R.id.keyboard_m_tv:
                addText("M");
                break;
            case R.id.keyboard_n_tv:
                addText("N");
                break;
            case R.id.keyboard_o_tv:
                addText("O");
                break;
            case R.id.keyboard_p_tv:
                addText("P");
                break;
            case R.id.keyboard_q_tv:
                addText("Q");
                break;
            case R.id.keyboard_r_tv:
                addText("R");
                break;
            case R.id.keyboard_s_tv:
                addText("S");
                break;
            case R.id.keyboard_t_tv:
                addText("T");
                break;
            case R.id.keyboard_u_tv:
                addText("U");
                break;
            case R.id.keyboard_v_tv:
                addText("V");
                break;
            case R.id.keyboard_w_tv:
                addText("W");
                break;
            case R.id.keyboard_x_tv:
                addText("X");
                break;
            case R.id.keyboard_y_tv:
                addText("Y");
                break;
            case R.id.keyboard_z_tv:
                addText("Z");
                break;
            // All nine 9-key items share one handler; the clicked view must be a Keyboard9Item,
            // since it supplies the letters and digits for the pop-up.
            case R.id.keyboard_1_ki:
            case R.id.keyboard_2_ki:
            case R.id.keyboard_3_ki:
            case R.id.keyboard_4_ki:
            case R.id.keyboard_5_ki:
            case R.id.keyboard_6_ki:
            case R.id.keyboard_7_ki:
            case R.id.keyboard_8_ki:
            case R.id.keyboard_9_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_select_up_tv:
            case R.id.keyboard_select_left_tv:
            case R.id.keyboard_select_right_tv:
                clickSelect((TextView) v);
                break;
            case R.id.keyboard_select_ok_tv:
                clickOK();
                break;
            default:
                break;
        }
    }


    /**
     * Returns true when the key is consumed. While the pop-up is visible, the arrow keys pick the
     * choice on that side instead of moving focus.
     */
    public boolean onKeyDown(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return clickSelectUp(mUpTv);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return clickSelect(mLeftTv);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return clickSelect(mRightTv);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // mBottomTv is null until the pop-up has been opened once, and is invisible for
                // keys without a second digit; in those cases DOWN is consumed only while the
                // pop-up is showing.
                if (mBottomTv != null && mBottomTv.getVisibility() == View.VISIBLE) {
                    return clickSelect(mBottomTv);
                } else {
                    return clickDown();
                }

            // Back is always reported as handled; clickBack decides whether to close the pop-up,
            // move focus or finish the activity.
            case KeyEvent.KEYCODE_BACK:
                return clickBack();
            default:
                break;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Styles the hint text: a fixed size across the whole hint, plus white colour on characters 5
     * to 8 and from 9 to the end. It then restores the last chosen layout from preferences and
     * focuses its first key (1 for 9-key, A for full).
     */
    private void initView() {
        SpannableString ss = new SpannableString("输入关键词首字母或主播房间号");
        ss.setSpan(new AbsoluteSizeSpan(mActivity.getResources().getDimensionPixelSize(R.dimen.sp30)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_ffffff)), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_ffffff)), 9, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInputEt.setHint(new SpannableString(ss));

        // showKeyboard9 returns early if the 9-key layout is already visible, so the toggle
        // selection states are set here as well.
        if (PreferenceUtils.getIsShowKeyboard9()) {
            showKeyboard9();
            mKeyboardAllBtn.setSelected(false);
            mKeyboard9Btn.setSelected(true);
            mKeyboard9Layout.findViewById(R.id.keyboard_1_ki).requestFocus();
        } else {
            mKeyboardAllBtn.setSelected(true);
            mKeyboard9Btn.setSelected(false);
            mKeyboardAllLayout.findViewById(R.id.keyboard_a_tv).requestFocus();
        }

        // Starting x for the first typed character's effect; clearText resets to the same value.
        mPreLocation = mActivity.getResources().getDimensionPixelSize(R.dimen.dpw140);
        // These views get an extra key listener so that pressing RIGHT on them is passed to the
        // TextChangeListener.
        mLayout.findViewById(R.id.delete_all_fl).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_f_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_l_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_r_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_x_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_3_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_9_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_3_ki).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_6_ki).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_9_ki).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_9_btn).setOnKeyListener(mOnKeyListener);
    }

    /**
     * Only reacts to ACTION_DOWN of DPAD_RIGHT, and returns the listener's answer so the host
     * decides whether focus may leave to the right. Other keys return false and keep default
     * handling.
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return mTextChangeListener.onFocusOutRight();
            }
            return false;
        }
    };


    /**
     * Subtracts the width of the last character from mPreLocation before removing it, so the next
     * effect lands where that character was. Does nothing on empty text.
     */
    private void deleteText() {
        CharSequence s = mInputEt.getText();
        if (s.length() > 0) {
            mPreLocation = mPreLocation - mInputEt.getPaint().measureText(
                    s.subSequence(s.length() - 1, s.length()).toString());
            CharSequence charSequence = s.subSequence(0, s.length() - 1);
            mInputEt.setText(charSequence);
            if (mTextChangeListener != null) {
                mTextChangeListener.onTextChange(charSequence.toString());
            }
        }
    }

    /**
     * Only acts when the field has text, so listeners are not told about an empty string twice.
     */
    public void clearText() {
        if (!TextUtils.isEmpty(mInputEt.getText())) {
            mPreLocation = mActivity.getResources().getDimensionPixelSize(R.dimen.dpw140);
            mInputEt.setText("");
            if (mTextChangeListener != null) {
                mTextChangeListener.onTextChange("");
            }
        }
    }

    /**
     * Switches to the full layout and saves that choice, so initView restores it next time; it is
     * a no-op if that layout is already visible.
     */
    private void showKeyboardAll() {
        if (mKeyboardAllLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        PreferenceUtils.setIsShowKeyboard9(false);
        mKeyboardAllLayout.setVisibility(View.VISIBLE);
        mKeyboard9Layout.setVisibility(View.GONE);
        mKeyboardAllBtn.setSelected(true);
        mKeyboard9Btn.setSelected(false);
    }

    /**
     * Mirror of showKeyboardAll for the 9-key layout, saving true in preferences.
     */
    private void showKeyboard9() {
        if (mKeyboard9Layout.getVisibility() == View.VISIBLE) {
            return;
        }
        PreferenceUtils.setIsShowKeyboard9(true);
        mKeyboardAllLayout.setVisibility(View.GONE);
        mKeyboard9Layout.setVisibility(View.VISIBLE);
        mKeyboardAllBtn.setSelected(false);
        mKeyboard9Btn.setSelected(true);
    }

    /**
     * Does not change the field itself; it places the effect view at the current mPreLocation,
     * advances mPreLocation, and leaves the append to the animation's end callback. For example,
     * if dpw140 is 140 px and "A" measures 20 px, the effect appears at x = 140 and the next one
     * at 160.
     */
    private void addText(final String s) {
        if (TextUtils.isEmpty(s) || mIsAnim) {
            return;
        }
        // The check uses the text before the pending character is added, so input stops once 12
        // characters are present; the toast reports that limit.
        if (mInputEt.getText().length() > 11) {
            TvToast.text("最多输入12个字符");
            return;
        }
        effectTv.setText(s);
        effectTv.setX(mPreLocation);
        mPreLocation = mPreLocation + mInputEt.getPaint().measureText(s);
        inputEffect(effectTv, s);
    }

    /**
     * The 9-key item that opened the pop-up; focus returns to it when the pop-up closes.
     */
    private Keyboard9Item mSelectedItem;

    /**
     * Hides the header, both layouts and the layout toggles, and shows the pop-up filled from the
     * item's digits and letters, with focus on the centre (OK) choice. The pop-up views are looked
     * up once, on first use.
     */
    private void showKeyboardSelect(final Keyboard9Item v) {
        mSelectedItem = v;
        mKeyboardSelectLayout.setVisibility(View.VISIBLE);
        mTopLayout.setVisibility(View.GONE);
        mKeyboardAllLayout.setVisibility(View.GONE);
        mKeyboard9Layout.setVisibility(View.GONE);
        mKeyboardChooseLl.setVisibility(View.GONE);
        if (mUpTv == null) {
            mBottomTv = mKeyboardSelectLayout.findViewById(R.id.keyboard_select_down_tv);
            mUpTv = mKeyboardSelectLayout.findViewById(R.id.keyboard_select_up_tv);
            mLeftTv = mKeyboardSelectLayout.findViewById(R.id.keyboard_select_left_tv);
            mOkTv = mKeyboardSelectLayout.findViewById(R.id.keyboard_select_ok_tv);
            mRightTv = mKeyboardSelectLayout.findViewById(R.id.keyboard_select_right_tv);
        }

        String numText = v.getNumText();
        String letterText = v.getLetterText();
        // Keys with other letter counts leave the pop-up texts from the previous key unchanged.
        switch (letterText.length()) {
            // Two letters, for example letters "AB" and digit "1": left A, centre 1, right B. UP
            // is hidden and emptied, so clickSelectUp consumes the key without adding text.
            case 2:// 2个字母
                mBottomTv.setVisibility(View.INVISIBLE);
                mUpTv.setVisibility(View.INVISIBLE);
                mUpTv.setText("");

                mLeftTv.setText(letterText.substring(0, 1));
                mOkTv.setText(numText);
                mRightTv.setText(letterText.substring(1, 2));
                break;
            // Three letters, for example "ABC": left A, centre B, right C, and the digit goes up.
            // With two digits, for example "12", up shows "1" and down shows "2".
            case 3:// 3个字母
                mUpTv.setVisibility(View.VISIBLE);

                if (numText.length() > 1) {
                    mBottomTv.setVisibility(View.VISIBLE);
                    mUpTv.setText(numText.substring(0, 1));
                    mBottomTv.setText(numText.substring(numText.length() - 1, numText.length()));
                } else {
                    mBottomTv.setVisibility(View.INVISIBLE);
                    mUpTv.setText(numText);
                }
                mLeftTv.setText(letterText.substring(0, 1));
                mOkTv.setText(letterText.substring(1, 2));
                mRightTv.setText(letterText.substring(2, 3));
                break;
            default:
                break;
        }
        mOkTv.requestFocus();
    }

    /**
     * Runs 200 ms later on the main handler, so the chosen pop-up view stays visible and focused
     * in the meantime. It always goes back to the 9-key layout, since only 9-key items open the
     * pop-up.
     */
    private void hideKeyboardSelect() {
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mKeyboardSelectLayout.setVisibility(View.GONE);
                mKeyboardAllLayout.setVisibility(View.GONE);
                mTopLayout.setVisibility(View.VISIBLE);
                mKeyboard9Layout.setVisibility(View.VISIBLE);
                mKeyboardChooseLl.setVisibility(View.VISIBLE);
                mSelectedItem.requestFocus();
            }
        }, 200);
    }

    /**
     * Outside the pop-up it returns false, so arrow keys move focus normally. Inside, it consumes
     * the key, and an empty choice adds nothing and leaves the pop-up open.
     */
    private boolean clickSelect(final TextView v) {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(v.getText().toString())) {
                return true;
            }
            v.requestFocus();
            addText(v.getText().toString());
            hideKeyboardSelect();
            return true;
        }
        return false;
    }

    /**
     * Same as clickSelect inside the pop-up. Outside it, UP is consumed only when delete or clear
     * has focus, which keeps focus from moving up off those buttons.
     */
    private boolean clickSelectUp(final TextView v) {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(v.getText().toString())) {
                return true;
            }
            v.requestFocus();
            addText(v.getText().toString());
            hideKeyboardSelect();
            return true;
        }
        return mDeleteFl.hasFocus() || mClearFl.hasFocus();
    }

    /**
     * Consumes DOWN while the pop-up shows, so focus cannot leave it when there is no bottom
     * choice.
     */
    private boolean clickDown() {
        return mKeyboardSelectLayout.getVisibility() == View.VISIBLE;
    }

    private void clickOK() {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            addText(mOkTv.getText().toString());
            hideKeyboardSelect();
        }
    }

    /**
     * Back steps out one level at a time. It closes the pop-up first; otherwise it moves focus to
     * the layout's first key, and finishes the activity only if that key already has focus or
     * neither layout is visible.
     */
    private boolean clickBack() {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            hideKeyboardSelect();
        } else if (mKeyboardAllLayout.getVisibility() == View.VISIBLE) {
            if (mKeyboardAllLayout.findViewById(R.id.keyboard_a_tv).hasFocus()) {
                mActivity.finish();
            } else {
                mKeyboardAllLayout.findViewById(R.id.keyboard_a_tv).requestFocus();
            }
        } else if (mKeyboard9Layout.getVisibility() == View.VISIBLE) {
            if (mKeyboard9Layout.findViewById(R.id.keyboard_1_ki).hasFocus()) {
                mActivity.finish();
            } else {
                mKeyboard9Layout.findViewById(R.id.keyboard_1_ki).requestFocus();
            }
        } else {
            mActivity.finish();
        }
        return true;
    }


    /**
     * Scales the view from 2x to 1x and fades it from 0.2 to 1 over 500 ms, pivoting on the dph120
     * dimension. The end callback appends s to the field, moves the cursor to the end and notifies
     * the listener.
     */
    private void inputEffect(final View view, final String s) {
        view.setVisibility(View.VISIBLE);
        view.setPivotY(mActivity.getResources().getDimensionPixelSize(R.dimen.dph120));
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 2f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 2f, 1f);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f);
        animSet.playTogether(animX, animY, animAlpha);
        animSet.setDuration(500);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // The text is read at the end of the animation, so anything set in between (for
                // example by setText) is kept and s is appended after it.
                String text = mInputEt.getText() + s;
                mInputEt.setText(text);
                mInputEt.setSelection(text.length());
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(text);
                }
                // Cleared last, so addText stays blocked until the text and listener update are
                // done.
                mIsAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();

    }

    private void setBlurBg(final View view, int left, int width) {
    }


    /**
     * Host callbacks: onTextChange receives the full current text after each change, and
     * onFocusOutRight decides whether a RIGHT press on an edge key is consumed.
     */
    public interface TextChangeListener {
        void onTextChange(String text);

        boolean onFocusOutRight();
    }

}
