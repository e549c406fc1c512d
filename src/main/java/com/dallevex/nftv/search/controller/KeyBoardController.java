/*
 * Drives an on-screen search keyboard for remote-control navigation: a full A–Z letter panel, a
 * digit panel and a nine-key panel, where a nine-key press opens a picker showing that key's
 * letters and digits around a focused centre. Each typed character first appears in floatingText
 * at the x position held in textOffset and grows into place over 500 ms. Only when that animation
 * ends is the character appended to inputField and reported through TextChangeListener. The
 * animating flag drops new input until then. Back, D-pad and right-edge focus moves are routed
 * here through handleKeyCode and keyListener.
 */
package com.dallevex.nftv.search.controller;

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
import com.dallevex.nftv.R;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.view.Keyboard9Item;
import com.dallevex.nftv.view.KeyboardChooseButton;

import com.duowan.base.app.BaseViewController;
import app.core.ReportUtil2;
import app.core.SafeArrays;
import com.duowan.base.widget.TvToast;

/**
 * Clicks for every key arrive in onClick. Picker state is tracked only through letterPickerPanel's
 * visibility, so the main panels and the picker are shown and hidden in pairs.
 */
public class KeyBoardController extends BaseViewController implements View.OnClickListener {

    public LinearLayout letterPanel;
    public LinearLayout numberPanel;
    public LinearLayout letterPickerPanel;
    public LinearLayout footerPanel;

    public KeyboardChooseButton numberChooseButton;
    public KeyboardChooseButton letterChooseButton;

    public EditText inputField;
    public TextView floatingText;

    /**
     * X coordinate where the next floating character is drawn; it starts at the f10 dimension and
     * moves right by each appended character's measured width, and moves back on delete.
     */
    public float textOffset;

    /**
     * Set by the animator start callback and cleared at its end. While true, appendText silently
     * ignores input, so only one character is ever in flight.
     */
    public boolean animating;

    public LinearLayout mainPanel;

    public TextView secondNumberText;
    public TextView numberText;
    public TextView firstLetterText;
    public TextView centerLetterText;
    public TextView lastLetterText;

    /**
     * Nine-key item that opened the picker; restoreMainPanel gives it focus again after the picker
     * closes.
     */
    public Keyboard9Item selectedKey;

    public LinearLayout deleteKey;
    public LinearLayout clearKey;

    // Views that get this controller as their click listener
    public int[] keyIds = new int[]{
        R.id.delete_key,
        R.id.clear_key,
        R.id.button_abc,
        R.id.button_num,

        R.id.letter_a_key, R.id.letter_b_key, R.id.letter_c_key, R.id.letter_d_key, R.id.letter_e_key,
        R.id.letter_f_key, R.id.letter_g_key, R.id.letter_h_key, R.id.letter_i_key, R.id.letter_j_key,
        R.id.letter_k_key, R.id.letter_l_key, R.id.letter_m_key, R.id.letter_n_key, R.id.letter_o_key,
        R.id.letter_p_key, R.id.letter_q_key, R.id.letter_r_key, R.id.letter_s_key, R.id.letter_t_key,
        R.id.letter_u_key, R.id.letter_v_key, R.id.letter_w_key, R.id.letter_x_key, R.id.letter_y_key,
        R.id.letter_z_key,

        R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
        R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9,

        R.id.key9_1, R.id.key9_2, R.id.key9_3, R.id.key9_4, R.id.key9_5,
        R.id.key9_6, R.id.key9_7, R.id.key9_8, R.id.key9_9,

        R.id.preview_text, R.id.switch_text_a, R.id.focus_text, R.id.switch_text_b

    };

    // Keys on the right edge hand focus over to the listener when moving right
    public LinearLayout.OnKeyListener keyListener = new LinearLayout.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events are handled, so the matching key-up is not forwarded a second
            // time.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // The listener decides whether focus leaves the keyboard, and its result tells the
                // framework whether the event was consumed.
                return textChangeListener.onFocusOutRight();
            }
            return false;
        }
    };

    public MultiControllerActivity activity;

    public TextChangeListener textChangeListener;

    public interface TextChangeListener {
        void onTextChange(String text);

        boolean onFocusOutRight();
    }

    /**
     * Every id in keyIds must exist in the view: findViewById returns null for a missing id, and
     * setOnClickListener on it would throw.
     */
    public KeyBoardController(MultiControllerActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        inputField = view.findViewById(R.id.search_edit);
        floatingText = view.findViewById(R.id.floating_text);

        deleteKey = view.findViewById(R.id.delete_key);
        clearKey = view.findViewById(R.id.clear_key);
        letterPanel = view.findViewById(R.id.letter_panel);
        numberPanel = view.findViewById(R.id.number_panel);
        letterPickerPanel = view.findViewById(R.id.letter_picker_panel);
        footerPanel = view.findViewById(R.id.footer_panel);
        letterChooseButton = view.findViewById(R.id.button_abc);
        numberChooseButton = view.findViewById(R.id.button_num);

        mainPanel = view.findViewById(R.id.search_half_panel);

        for (int i = 0; i < keyIds.length; ++i) {
            view.findViewById(SafeArrays.getInt(keyIds, i, 0)).setOnClickListener(this);
        }
        // Runs last because it reads inputField, the panels and the choose buttons assigned above.
        setupKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides every other panel and fills the picker from the key's letter and digit strings; only
     * letter strings of length 2 or 3 fill the views, and any other length leaves the previous
     * key's text in place.
     */
    public final void showLetterPicker(Keyboard9Item keyboard9Item) {
        selectedKey = keyboard9Item;
        letterPickerPanel.setVisibility(View.VISIBLE);
        mainPanel.setVisibility(View.GONE);
        letterPanel.setVisibility(View.GONE);
        numberPanel.setVisibility(View.GONE);
        footerPanel.setVisibility(View.GONE);

        // The picker text views are looked up once, on the first call; before that they are null,
        // which is why handleKeyCode checks secondNumberText for null.
        if (numberText == null) {
            secondNumberText = letterPickerPanel.findViewById(R.id.preview_text_second);
            numberText = letterPickerPanel.findViewById(R.id.preview_text);
            firstLetterText = letterPickerPanel.findViewById(R.id.switch_text_a);
            centerLetterText = letterPickerPanel.findViewById(R.id.focus_text);
            lastLetterText = letterPickerPanel.findViewById(R.id.switch_text_b);
        }

        String numbers = keyboard9Item.getNumText();
        String letters = keyboard9Item.getLetterText();

        int length = letters.length();
        switch (length) {
            // With two letters the digits take the focused centre. For example, letters "WX" and
            // digits "9" give W on the left, 9 in the centre and X on the right, with the upper
            // row hidden and emptied.
            case 2:
                secondNumberText.setVisibility(View.INVISIBLE);
                numberText.setVisibility(View.INVISIBLE);
                numberText.setText("");
                firstLetterText.setText(letters.substring(0, 1));
                centerLetterText.setText(numbers);
                lastLetterText.setText(letters.substring(1, 2));
                break;
            // With three letters they fill left, centre and right, and the digits move up. For
            // example, letters "ABC" with digits "2" show 2 in numberText only; a two-character
            // digit string such as "12" shows 1 there and 2 in secondNumberText.
            case 3:
                numberText.setVisibility(View.VISIBLE);
                if (numbers.length() > 1) {
                    secondNumberText.setVisibility(View.VISIBLE);
                    numberText.setText(numbers.substring(0, 1));
                    secondNumberText.setText(numbers.substring(numbers.length() - 1, numbers.length()));
                } else {
                    secondNumberText.setVisibility(View.INVISIBLE);
                    numberText.setText(numbers);
                }
                firstLetterText.setText(letters.substring(0, 1));
                centerLetterText.setText(letters.substring(1, 2));
                lastLetterText.setText(letters.substring(2, 3));
                break;
        }
        // Focus starts on the centre view so that a click (focus_text) commits it and
        // left/right/up/down pick a neighbour.
        centerLetterText.requestFocus();
    }

    public final void restoreMainPanel() {
        // The 200 ms delay lets the picked character's focus and animation begin before the panels
        // swap back.
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                letterPickerPanel.setVisibility(View.GONE);
                letterPanel.setVisibility(View.GONE);
                mainPanel.setVisibility(View.VISIBLE);
                // The nine-key panel, not the letter panel, is restored, because the picker is
                // only opened from nine-key items.
                numberPanel.setVisibility(View.VISIBLE);
                footerPanel.setVisibility(View.VISIBLE);
                selectedKey.requestFocus();
            }
        }, 200);

    }

    public final void setupKeyboard() {
        // The hint is 13 characters long. The first span sizes all of it, and the two colour spans
        // cover indices 5–7 and 9–12, leaving index 8 and the opening five characters in the
        // default colour.
        String hintText = "输入关键词首字母或拼音全拼";
        SpannableString spannableHint = new SpannableString(hintText);
        spannableHint.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.f18)), 0, spannableHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableHint.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_e51f1f)), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableHint.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_e51f1f)), 9, spannableHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        inputField.setHint(new SpannableString(spannableHint));
        // The saved preference chooses which panel opens first and which choose button is marked
        // selected, then gives its first key the initial focus.
        if (PreferenceUtils.isShowKeyboard9()) {
            showNumberPanel();
            letterChooseButton.setSelected(false);
            numberChooseButton.setSelected(true);
            numberPanel.findViewById(R.id.key9_1).requestFocus();
        } else {
            letterChooseButton.setSelected(true);
            numberChooseButton.setSelected(false);
            letterPanel.findViewById(R.id.letter_a_key).requestFocus();
        }

        // Resets the floating-text start position; clearText restores the same value.
        textOffset = activity.getResources().getDimensionPixelSize(R.dimen.f10);

        // These keys send D-pad-right presses to keyListener, which defers to
        // TextChangeListener.onFocusOutRight.
        rootView.findViewById(R.id.delete_key).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.letter_f_key).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.letter_l_key).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.letter_r_key).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.letter_x_key).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.number_3).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.number_9).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.key9_3).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.key9_6).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.key9_9).setOnKeyListener(keyListener);
        rootView.findViewById(R.id.button_num).setOnKeyListener(keyListener);

    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * Replaces the field text at once, with no animation, and puts the caret at the end. Its width
     * is added to textOffset, which is not reset first. Empty or null input is ignored and not
     * reported.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        inputField.setText(text);
        inputField.setSelection(text.length());
        textOffset += inputField.getPaint().measureText(text);
        if (textChangeListener != null) {
            textChangeListener.onTextChange(text);
        }
    }

    public void clearText() {
        // Only a non-empty field is cleared and reported, so repeated clear presses notify the
        // listener once.
        if (!TextUtils.isEmpty(inputField.getText())) {
            textOffset = activity.getResources().getDimensionPixelSize(R.dimen.f10);
            inputField.setText("");
            if (textChangeListener != null) {
                textChangeListener.onTextChange("");
            }
        }
    }

    /**
     * Returns true when the key is consumed. Left and right pick the picker's side letters, up
     * picks the upper digit, and down picks the second digit when it is visible.
     */
    public boolean handleKeyCode(int keyCode) {

        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ret = handleBack();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                ret = selectLetterView(firstLetterText);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                ret = selectLetterView(lastLetterText);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Outside the picker, up is consumed while delete or clear has focus, so focus
                // stays on those keys.
                ret = handleUpKey(numberText);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (secondNumberText != null && secondNumberText.getVisibility() == View.VISIBLE) {
                    ret = selectLetterView(secondNumberText);
                } else {
                    // Down is swallowed while the picker is open without a second digit, so focus
                    // cannot leave the picker.
                    ret = isLetterPickerShown();
                }
                break;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Letter keys append uppercase characters and digit keys their digit. Nine-key items open
        // the picker, and picker views either commit (centre) or pick a neighbour.
        switch (v.getId()) {
            case R.id.button_abc:
                showLetterPanel();
                break;
            case R.id.button_num:
                showNumberPanel();
                break;
            case R.id.number_0:
                appendText("0");
                break;
            case R.id.number_1:
                appendText("1");
                break;
            case R.id.number_2:
                appendText("2");
                break;
            case R.id.number_3:
                appendText("3");
                break;
            case R.id.number_4:
                appendText("4");
                break;
            case R.id.number_5:
                appendText("5");
                break;
            case R.id.number_6:
                appendText("6");
                break;
            case R.id.number_7:
                appendText("7");
                break;
            case R.id.number_8:
                appendText("8");
                break;
            case R.id.number_9:
                appendText("9");
                break;
            case R.id.key9_1:
            case R.id.key9_2:
            case R.id.key9_3:
            case R.id.key9_4:
            case R.id.key9_5:
            case R.id.key9_6:
            case R.id.key9_7:
            case R.id.key9_8:
            case R.id.key9_9:
                showLetterPicker((Keyboard9Item) v);
                break;
            case R.id.focus_text:
                commitPreviewLetter();
                break;
            case R.id.letter_a_key:
                appendText("A");
                break;
            case R.id.delete_key:
                deleteLastChar();
                // The analytics event is sent after the deletion, even when the field was already
                // empty.
                ReportUtil2.reportEvent2("usr/click/backspace");
                break;
            case R.id.clear_key:
                clearText();
                ReportUtil2.reportEvent2("usr/click/empty");
                break;
            case R.id.letter_b_key:
                appendText("B");
                break;
            case R.id.letter_c_key:
                appendText("C");
                break;
            case R.id.letter_d_key:
                appendText("D");
                break;
            case R.id.letter_e_key:
                appendText("E");
                break;
            case R.id.letter_f_key:
                appendText("F");
                break;
            case R.id.letter_g_key:
                appendText("G");
                break;
            case R.id.letter_h_key:
                appendText("H");
                break;
            case R.id.letter_i_key:
                appendText("I");
                break;
            case R.id.letter_j_key:
                appendText("J");
                break;
            case R.id.letter_k_key:
                appendText("K");
                break;
            case R.id.letter_l_key:
                appendText("L");
                break;
            case R.id.letter_m_key:
                appendText("M");
                break;
            case R.id.letter_n_key:
                appendText("N");
                break;
            case R.id.letter_o_key:
                appendText("O");
                break;
            case R.id.letter_p_key:
                appendText("P");
                break;
            case R.id.letter_q_key:
                appendText("Q");
                break;
            case R.id.letter_r_key:
                appendText("R");
                break;
            case R.id.letter_s_key:
                appendText("S");
                break;
            case R.id.letter_t_key:
                appendText("T");
                break;
            case R.id.letter_u_key:
                appendText("U");
                break;
            case R.id.letter_v_key:
                appendText("V");
                break;
            case R.id.letter_w_key:
                appendText("W");
                break;
            case R.id.letter_x_key:
                appendText("X");
                break;
            case R.id.letter_y_key:
                appendText("Y");
                break;
            case R.id.letter_z_key:
                appendText("Z");
                break;
            case R.id.preview_text:
            case R.id.switch_text_a:
            case R.id.switch_text_b:
                selectLetterView(((TextView) v));
                break;
        }
    }

    /**
     * Outside the picker this returns false so the key event continues. Inside, an empty view
     * consumes the event without typing, for example the emptied upper row for a two-letter key.
     */
    public final boolean selectLetterView(TextView  letterView) {
        if (letterPickerPanel.getVisibility() == View.VISIBLE) {
            String text = letterView.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return true;
            } else {
                letterView.requestFocus();
                appendText(letterView.getText().toString());
                restoreMainPanel();
                return true;
            }
        }
        return false;
    }

    /**
     * Works like selectLetterView in the picker. Outside it, this returns whether delete or clear
     * holds focus.
     */
    public final boolean handleUpKey(TextView letterView) {
        if (letterPickerPanel.getVisibility() == View.VISIBLE) {
            String text = letterView.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return true;
            } else {
                letterView.requestFocus();
                appendText(letterView.getText().toString());
                restoreMainPanel();
                return true;
            }
        } else {
            return deleteKey.hasFocus() || clearKey.hasFocus();
        }
    }

    /**
     * Back always reports handled. It closes the picker first; on a panel it jumps focus to the
     * first key, and only a second Back from that key finishes the activity.
     */
    public final boolean handleBack() {
        if (letterPickerPanel.getVisibility() == View.VISIBLE) {
            restoreMainPanel();
        } else if (letterPanel.getVisibility() == View.VISIBLE) {
            if (letterPanel.findViewById(R.id.letter_a_key).hasFocus()) {
                activity.finish();
            } else {
                letterPanel.findViewById(R.id.letter_a_key).requestFocus();
            }
        } else if (numberPanel.getVisibility() == View.VISIBLE) {
            if (numberPanel.findViewById(R.id.key9_1).hasFocus()) {
                activity.finish();
            } else {
                numberPanel.findViewById(R.id.key9_1).requestFocus();
            }
        } else {
            activity.finish();
        }
        return true;
    }

    /**
     * Appends the centre text, which is the middle letter or, for two-letter keys, the digits.
     */
    public final void commitPreviewLetter() {
        if (letterPickerPanel.getVisibility() == View.VISIBLE) {
            appendText(centerLetterText.getText().toString());
            restoreMainPanel();
        }
    }

    public final void appendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!animating) {
            // The limit is checked before the append. A field of 11 characters still accepts one
            // more, giving 12, and a 12th-character field shows a toast instead.
            if (inputField.getText().length() > 11) {
                TvToast.text("最多输入12个字符");
                return;
            }
            floatingText.setText(text);
            // The floating view sits where the new character will land, and the offset then
            // advances past its width for the next character.
            floatingText.setX(textOffset);
            textOffset += inputField.getPaint().measureText(text);
            animateAndAppend(floatingText, text);
        }
    }

    public final void deleteLastChar() {
        CharSequence editText = inputField.getText();
        if (editText.length() > 0) {
            // Subtracts the width of the last character as measured by the field's paint, keeping
            // textOffset in step with appendText.
            textOffset -= inputField.getPaint().measureText(editText.subSequence(editText.length()-1,editText.length()).toString());
            CharSequence subEditText = editText.subSequence(0, editText.length() - 1);
            inputField.setText(subEditText);
            if (textChangeListener != null) {
                textChangeListener.onTextChange(subEditText.toString());
            }
        }
    }

    public final void showNumberPanel() {
        // The early return leaves the preference and button state untouched when the panel is
        // already showing. Otherwise the choice is saved so setupKeyboard opens this panel next
        // time.
        if (numberPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        PreferenceUtils.setShowKeyboard9(true);
        letterPanel.setVisibility(View.GONE);
        numberPanel.setVisibility(View.VISIBLE);
        letterChooseButton.setSelected(false);
        numberChooseButton.setSelected(true);
    }

    public final void showLetterPanel() {
        // Mirrors showNumberPanel: it saves the letter-panel choice and swaps the selected choose
        // button.
        if (letterPanel.getVisibility() == View.VISIBLE) {
            return;
        }

        PreferenceUtils.setShowKeyboard9(false);
        letterPanel.setVisibility(View.VISIBLE);
        numberPanel.setVisibility(View.GONE);
        letterChooseButton.setSelected(true);
        numberChooseButton.setSelected(false);
    }

    public final boolean isLetterPickerShown() {
        return letterPickerPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Scales the floating view from double size to normal and fades it in from 0.2 opacity, all
     * together over 500 ms around a pivot at the f12 dimension.
     */
    public final void animateAndAppend(final View targetView, final String append) {
        targetView.setVisibility(View.VISIBLE);
        targetView.setPivotY(activity.getResources().getDimensionPixelSize(R.dimen.f12));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(targetView, "scaleX", 2.0f, 1.0f),
                ObjectAnimator.ofFloat(targetView, "scaleY", 2.0f, 1.0f),
                ObjectAnimator.ofFloat(targetView, "alpha", 0.2f, 1.0f)
        );
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The floating view is hidden and the text is read from the field at this moment,
                // so a setText or delete made during the animation is kept and the character is
                // added after it.
                targetView.setVisibility(View.GONE);
                String textValue = inputField.getText() + append;
                inputField.setText(textValue);
                inputField.setSelection(textValue.length());
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(textValue);
                }
                // Cleared last, so appendText calls made during the listener callback above are
                // still ignored.
                animating = false;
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

}
