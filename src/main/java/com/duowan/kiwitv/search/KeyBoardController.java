/*
 * Runs an on-screen search keyboard driven by a TV remote. It builds the query one character at a
 * time in an EditText and tells a TextChangeListener after each change. Two layouts share the
 * screen: a full letter-and-digit grid, and a nine-key pad whose keys open a select panel of cells
 * around a central OK cell. Each typed character first plays a scale-and-fade animation on a
 * floating TextView placed at a running x-coordinate. The character is appended only when that
 * animation ends, and input is blocked while it runs. The host must pass key codes to onKeyDown so
 * that D-pad and Back presses reach the select panel and the navigation logic.
 */
package com.duowan.kiwitv.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.view.Keyboard9Item;
import com.duowan.kiwitv.view.KeyboardChooseButton;
import com.dallevex.nftv.R;

public class KeyBoardController  extends BaseViewController implements View.OnClickListener {

    /**
     * Callback to the host. onTextChange always receives the full current text, never a delta. The
     * boolean returned by onFocusOutRight decides whether a right D-pad press on the keys wired in
     * initView is consumed.
     */
    public interface TextChangeListener{
        void onTextChange(String text);
        boolean onFocusOutRight();
    }

    EditText mInputEt;
    TextView effectTv;
    private MultiControllerActivity mActivity;
    private TextChangeListener mTextChangeListener;
    /**
     * X-coordinate where the next animated character appears. It starts at the dpw140 dimension,
     * grows by the measured width of each added character, shrinks by the width of a deleted
     * character, and returns to the start value when the text is cleared.
     */
    private float mPreLocation;
    /**
     * True from the start to the end of an input animation; addText ignores every key press while
     * it is set.
     */
    private boolean mIsAnim;

    /**
     * Every view that gets this controller as its click listener. The constructor looks up each
     * id, so each one must exist in the inflated layout. keyboard_select_down_tv is not listed, so
     * the bottom select cell can only be chosen through D-pad down in onKeyDown.
     */
    int[] mIdArr = new int[]{
            R.id.delete_all_fl,
            R.id.clear_all_fl,
            R.id.keyboard_all_btn, R.id.keyboard_9_btn,
            R.id.keyboard_a_tv, R.id.keyboard_b_tv, R.id.keyboard_c_tv, R.id.keyboard_d_tv,
            R.id.keyboard_e_tv, R.id.keyboard_f_tv, R.id.keyboard_g_tv, R.id.keyboard_h_tv,
            R.id.keyboard_i_tv, R.id.keyboard_j_tv, R.id.keyboard_k_tv, R.id.keyboard_l_tv,
            R.id.keyboard_m_tv, R.id.keyboard_n_tv, R.id.keyboard_o_tv, R.id.keyboard_p_tv,
            R.id.keyboard_q_tv, R.id.keyboard_r_tv, R.id.keyboard_s_tv, R.id.keyboard_t_tv,
            R.id.keyboard_u_tv, R.id.keyboard_v_tv, R.id.keyboard_w_tv, R.id.keyboard_x_tv,
            R.id.keyboard_y_tv, R.id.keyboard_z_tv,
            R.id.keyboard_0_tv, R.id.keyboard_1_tv, R.id.keyboard_2_tv, R.id.keyboard_3_tv,
            R.id.keyboard_4_tv, R.id.keyboard_5_tv, R.id.keyboard_6_tv, R.id.keyboard_7_tv,
            R.id.keyboard_8_tv, R.id.keyboard_9_tv,

            R.id.keyboard_1_ki, R.id.keyboard_2_ki, R.id.keyboard_3_ki,
            R.id.keyboard_4_ki, R.id.keyboard_5_ki, R.id.keyboard_6_ki,
            R.id.keyboard_7_ki, R.id.keyboard_8_ki, R.id.keyboard_9_ki,
            R.id.keyboard_select_up_tv, R.id.keyboard_select_left_tv, R.id.keyboard_select_ok_tv, R.id.keyboard_select_right_tv,
            R.id.search_by_qrcode
    };

    LinearLayout mDeleteFl;
    LinearLayout mClearFl;
    private View mQrcodeView;

    LinearLayout mKeyboardAllLayout;
    LinearLayout mKeyboard9Layout;
    LinearLayout mKeyboardSelectLayout;
    LinearLayout mKeyboardChooseLl;
    private LinearLayout mTopLayout;

    KeyboardChooseButton mKeyboardAllBtn;
    KeyboardChooseButton mKeyboard9Btn;

    /**
     * Nine-key item whose select panel is open; hideKeyboardSelect gives focus back to it.
     */
    private Keyboard9Item mSelectedItem;
    /**
     * The select-panel cells are looked up the first time the panel opens and stay null until
     * then. The D-pad handlers check panel visibility before touching them, and the down branch of
     * onKeyDown also checks for null.
     */
    private TextView mBottomTv;
    private TextView mUpTv;
    private TextView mLeftTv;
    private TextView mOkTv;
    private TextView mRightTv;

    public KeyBoardController(MultiControllerActivity activity, View view) {
        super(activity, view);
        mActivity = activity;

        mInputEt = (EditText) view.findViewById(R.id.input_et);
        effectTv = (TextView) view.findViewById(R.id.effect_tv);

        mDeleteFl = (LinearLayout) view.findViewById(R.id.delete_all_fl);
        mClearFl = (LinearLayout) view.findViewById(R.id.clear_all_fl);

        mKeyboardAllLayout = (LinearLayout) view.findViewById(R.id.keyboard_all_layout);
        mKeyboard9Layout = (LinearLayout) view.findViewById(R.id.keyboard_9_layout);
        mKeyboardSelectLayout = (LinearLayout) view.findViewById(R.id.keyboard_select_layout);
        mKeyboardChooseLl = (LinearLayout) view.findViewById(R.id.keyboard_choose_ll);
        mKeyboardAllBtn = (KeyboardChooseButton) view.findViewById(R.id.keyboard_all_btn);
        mKeyboard9Btn = (KeyboardChooseButton) view.findViewById(R.id.keyboard_9_btn);
        mTopLayout = (LinearLayout) view.findViewById(R.id.keyboard_top_layout);
        mQrcodeView = view.findViewById(R.id.search_by_qrcode);

        // Registers clicks before initView runs, so the key that initView focuses is already live.
        for (int i = 0; i < mIdArr.length; i++) {
            view.findViewById(mIdArr[i]).setOnClickListener(this);
        }
        initView();
    }

    public void setOnTextChangeListener(TextChangeListener l) {
        mTextChangeListener = l;
    }

    /**
     * Replaces the text at once, with no animation, and puts the cursor at the end. An empty or
     * null content is ignored, so this cannot clear the field. mPreLocation is advanced from its
     * current value by the width of the whole string.
     */
    public void setText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mInputEt.setText(content);
        mInputEt.setSelection(content.length());
        mPreLocation = mPreLocation + mInputEt.getPaint().measureText(content);
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(content);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each clicked view id to an action. Ids with no case, such as the QR-code view, fall
        // through to default and do nothing here.
        switch (v.getId()) {
            case R.id.keyboard_1_ki:
            case R.id.keyboard_2_ki:
            case R.id.keyboard_3_ki:
            case R.id.keyboard_4_ki:
            case R.id.keyboard_5_ki:
            case R.id.keyboard_6_ki:
            case R.id.keyboard_7_ki:
            case R.id.keyboard_8_ki:
            case R.id.keyboard_9_ki:
                // A nine-key press opens the select panel for that key and types nothing yet;
                // typing happens when a cell is chosen.
                showKeyboardSelect((Keyboard9Item) v);
                break;

            // Each grid key appends one fixed character through addText, so the 12-character limit
            // and the animation lock apply to every key.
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
            // Clear and backspace also send a report event, even when the field is already empty
            // and nothing changes.
            case R.id.clear_all_fl:
                clearText();
                Report.event("click/search/empty");
                break;
            case R.id.delete_all_fl:
                deleteText();
                Report.event("click/search/backspace");
                break;
            case R.id.keyboard_all_btn:
                showKeyboardAll();
                break;
            case R.id.keyboard_9_btn:
                showKeyboard9();
                break;
            // Up, left and right cells type their own text; the OK cell goes to clickOK, which
            // reads mOkTv itself.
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
     * Returns true when the key was consumed. For example, DPAD_LEFT with the panel hidden returns
     * false from clickSelect, so the system moves focus normally.
     */
    public boolean onKeyDown(int code) {
        boolean isCons = false;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                isCons = clickSelect(mLeftTv);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Outside the panel, Up is swallowed while the delete, clear or QR-code view has
                // focus, so focus cannot move above that row.
                isCons = clickSelectUp(mUpTv);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                isCons = clickSelect(mRightTv);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The bottom cell is visible only for a three-letter item whose digit string has
                // more than one character. Otherwise clickDown swallows Down while the panel is
                // open, so focus cannot leave it.
                if (mBottomTv != null && mBottomTv.getVisibility() == View.VISIBLE) {
                    isCons = clickSelect(mBottomTv);
                } else {
                    isCons = clickDown();
                }
                break;
            // Back is always consumed, because clickBack always returns true.
            case KeyEvent.KEYCODE_BACK:
                isCons = clickBack();
                break;
        }
        return isCons;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The hint gets one size span over its whole length, plus two white color spans on the
     * character ranges 9 to 15 and 17 to 21; those indices must match the string if it changes.
     */
    private void initView() {
        SpannableString spanString = new SpannableString("首字母/全拼,如:“YXLM”搜“英雄联盟”");
        spanString.setSpan(new AbsoluteSizeSpan(mActivity.getResources().getDimensionPixelSize(R.dimen.sp30)), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_ffffff)), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_ffffff)), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mInputEt.setHint(new SpannableString(spanString));
        // Restores the last chosen layout from preferences and focuses its first key, so Back from
        // that key exits. Calling showKeyboard9 writes the same preference value back.
        if (PreferenceUtils.getIsShowKeyboard9()) {
            showKeyboard9();
            mKeyboardAllBtn.setSelected(false);
            mKeyboard9Btn.setSelected(true);
            mKeyboard9Layout.findViewById(R.id.keyboard_1_ki).requestFocus();
            Report.event("pageview/search", "t_night");

        } else {
            mKeyboardAllBtn.setSelected(true);
            mKeyboard9Btn.setSelected(false);
            mKeyboardAllLayout.findViewById(R.id.keyboard_a_tv).requestFocus();
            Report.event("pageview/search", "all");
        }
        // Start x for the first animated character; clearText resets to this same dimension.
        mPreLocation = mActivity.getResources().getDimensionPixelSize(R.dimen.dpw140);

        // These views forward a right D-pad press to mOnKeyListener, which hands it to the host.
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
     * Does nothing on empty text. The width of the last character is subtracted before it is
     * removed, so the next effect appears where that character was.
     */
    private void deleteText() {
        CharSequence text = mInputEt.getText();
        if (text.length() > 0) {
            mPreLocation = mPreLocation - mInputEt.getPaint().measureText(text.subSequence(text.length() - 1,text.length()).toString());
            CharSequence charSequence = text.subSequence(0, text.length() - 1);
            mInputEt.setText(charSequence);
            if( mTextChangeListener != null ) {
                mTextChangeListener.onTextChange(charSequence.toString());
            }
        }

    }

    /**
     * Acts only when there is text, so the listener is not told "" again on an empty field, and
     * mPreLocation is reset to the start x.
     */
    public void clearText() {
        if (!TextUtils.isEmpty(mInputEt.getText())) {
            mPreLocation =  mActivity.getResources().getDimensionPixelSize(R.dimen.dpw140);
            mInputEt.setText("");
            if( mTextChangeListener != null ) {
                mTextChangeListener.onTextChange("");
            }
        }

    }

    /**
     * Returns early when already shown, so the preference and selection state are written only on
     * a real switch. The choice is saved for the next visit.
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
     * Mirror of showKeyboardAll: it saves the nine-key choice and swaps which layout and tab
     * button are active.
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
     * A length above 11 means 12 characters are already there. For example, 12 characters shows
     * the toast, while 11 characters allows one more, making 12.
     */
    private void addText(String num) {
        if (TextUtils.isEmpty(num) || mIsAnim) {
            return;
        }
        if (mInputEt.getText().length() > 11) {
            TvToast.text("最多输入12个字符");
            return;
        }
        // The effect view is placed at the current end, and mPreLocation is advanced before the
        // animation, so the next character is measured from after this one.
        effectTv.setText(num);
        effectTv.setX(mPreLocation);
        mPreLocation = mPreLocation + mInputEt.getPaint().measureText(num);

        // The EditText is not changed here; inputEffect appends the text when its animation ends.
        inputEffect(effectTv, num);
    }

    /**
     * Hides the grid, the nine-key pad, the top row and the tab buttons, so only the select panel
     * takes focus.
     */
    private void showKeyboardSelect(Keyboard9Item view) {
        mSelectedItem = view;
        mKeyboardSelectLayout.setVisibility(View.VISIBLE);
        mTopLayout.setVisibility(View.GONE);
        mKeyboardAllLayout.setVisibility(View.GONE);
        mKeyboard9Layout.setVisibility(View.GONE);
        mKeyboardChooseLl.setVisibility(View.GONE);
        if (mUpTv == null) {
            mBottomTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_down_tv);
            mUpTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_up_tv);
            mLeftTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_left_tv);
            mOkTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_ok_tv);
            mRightTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_right_tv);
        }

        String numString = view.getNumText();
        String charString = view.getLetterText();
        // With two letters, the letters go left and right, the digit goes on OK, and the up and
        // down cells are hidden. With three letters, e.g. "ABC" and "2", left is A, OK is B, right
        // is C, up is 2 and down is hidden. Other lengths have no case, so the cells keep the
        // previous item's text.
        switch (charString.length()) {
            case 2:
                mBottomTv.setVisibility(View.INVISIBLE);
                mUpTv.setVisibility(View.INVISIBLE);
                mUpTv.setText("");
                mLeftTv.setText(charString.substring(0, 1));
                mOkTv.setText(numString);
                mRightTv.setText(charString.substring(1, 2));
                break;
            case 3:
                mUpTv.setVisibility(View.VISIBLE);
                if (numString.length() > 1) {
                    mBottomTv.setVisibility(View.VISIBLE);
                    mUpTv.setText(numString.substring(0, 1));
                    mBottomTv.setText(numString.substring(numString.length() - 1, numString.length()));
                } else {
                    mBottomTv.setVisibility(View.INVISIBLE);
                    mUpTv.setText(numString);
                }
                mLeftTv.setText(charString.substring(0, 1));
                mOkTv.setText(charString.substring(1, 2));
                mRightTv.setText(charString.substring(2, 3));
                break;
        }
        // Focus starts on OK, so pressing OK at once types that center value.
        mOkTv.requestFocus();
    }

    /**
     * Waits 200 ms before restoring the nine-key pad, the top row and the tab buttons, then
     * returns focus to the item that opened the panel. The panel only opens from that pad, so it
     * is the layout restored.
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
     * While the panel is open, an empty cell (such as up for a two-letter item) consumes the key
     * without typing. Otherwise the cell takes focus, its text is typed, and the panel closes.
     */
    private boolean clickSelect(TextView tv) {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tv.getText().toString())) {
                return true;
            }
            tv.requestFocus();
            addText(tv.getText().toString());
            hideKeyboardSelect();
            return true;
        }
        return false;
    }

    /**
     * Same as clickSelect inside the panel; outside it, the return value keeps Up from leaving the
     * top row.
     */
    private boolean clickSelectUp(TextView tv) {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tv.getText().toString())) {
                return true;
            }
            tv.requestFocus();
            addText(tv.getText().toString());
            hideKeyboardSelect();
            return true;
        }
        return mDeleteFl.hasFocus() || mClearFl.hasFocus() || mQrcodeView.hasFocus();
    }

    private boolean clickDown() {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Types the OK cell's text and closes the panel; a click on OK while the panel is hidden does
     * nothing.
     */
    private void clickOK() {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            addText(mOkTv.getText().toString());
            hideKeyboardSelect();
        }
    }

    /**
     * In a layout, the first Back moves focus to its first key, and a second Back from there
     * finishes the activity. In the panel, Back only closes the panel, with nothing typed.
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
     * Only key-down events are handled. For a right press, the host's result is returned as the
     * consumed flag; every other key returns false and keeps its default handling.
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return mTextChangeListener.onFocusOutRight();
            }
            return false;
        }
    };

    /**
     * The view scales from 2x to 1x and fades from 0.2 to full alpha over 500 ms, around a pivot
     * set from the dph120 dimension.
     */
    private void inputEffect(final View view, final String text) {
        view.setVisibility(View.VISIBLE);
        view.setPivotY(mActivity.getResources().getDimensionPixelSize(R.dimen.dph120));
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 2f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f));
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The character is appended only now, after the effect view is hidden, and the
                // listener gets the new full text. mIsAnim is then cleared so the next key press
                // is accepted.
                view.setVisibility(View.GONE);
                String curText = mInputEt.getText() + text;
                mInputEt.setText(curText);
                mInputEt.setSelection(curText.length());
                if( mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(curText);
                }
                mIsAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void setBlurBg(final View view,final int width,final int height) {
    }
}
