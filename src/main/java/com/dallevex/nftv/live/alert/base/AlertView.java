/*
 * Base for alert panels built as a vertical, centred LinearLayout. Every constructor runs init,
 * which inflates the layout named by getViewLayoutId into this view, binds the message text and
 * the button container through initViews, and then applies XML attributes. Attributes can set the
 * message text, size, colour, left and top icons and up to three buttons, and more buttons can be
 * added later through addButton. A button click is routed by its position index through
 * dispatchButtonClick and notifyButtonClicked to the one registered OnBtnClickedListener.
 * Subclasses supply setParams and getAlertType.
 */
package com.dallevex.nftv.live.alert.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ui.ArkView;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.widget.TypeDef;
import com.dallevex.nftv.ui.util.ImageUtils;

public abstract class AlertView extends LinearLayout implements AlertBase {

    /**
     * Holds a single listener: setting a new one replaces the old one, and null silences clicks.
     */
    public OnBtnClickedListener mBtnClickedListener;
    /**
     * Upper bound on the children of the button container; addButton refuses to add beyond it.
     */
    public static final int MAX_BUTTON_NUM = 3;
    public ArkView<TextView> mAlertText;
    public ArkView<LinearLayout> mAlertBtnsContainer;
    /**
     * Layout inflated for each button. The btnResId attribute or setBtnResId can replace it, and
     * the change only affects buttons added afterwards.
     */
    public int mBtnResId = R.layout.channelpage_alert_button;

    // ---- constructor ----

    public AlertView(Context context) {
        super(context);
        init(null);
    }

    public AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    // ---- init view ----


    public final void init(AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        // Inflation must come before initViews, because the ArkView wrappers look up ids inside
        // this view. Since init runs from the constructor, overrides of getViewLayoutId and
        // initViews execute before any subclass field initialisers.
        LayoutInflater.from(getContext()).inflate(getViewLayoutId(), this, true);
        initViews();

        // Attributes are applied last, once the text and container views exist.
        readAttributes(attrs);
    }

    public void initViews() {
        mAlertText = new ArkView<>(this, R.id.alert_text);
        mAlertBtnsContainer = new ArkView<>(this, R.id.alert_btns_container);
    }

    /**
     * Overridable layout; initViews looks up alert_text and alert_btns_container inside it.
     */
    public int getViewLayoutId() {
        return R.layout.channelpage_alert_view;
    }

    public final void readAttributes(AttributeSet attrs) {
        // Construction from code passes null, which leaves the inflated layout as it is and adds
        // no buttons.
        if (attrs == null) return;
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AlertView);

        // retrieve the values from attributes
        final int leftComponentRes = typedArray.getResourceId(R.styleable.AlertView_alertLeftIcon, -1);
        // Every value is copied into locals before recycle, because a recycled TypedArray must not
        // be read. A value of -1 marks an unset resource or size.
        final int topComponentRes = typedArray.getResourceId(R.styleable.AlertView_alertTopIcon, -1);
        final String alertText = typedArray.getString(R.styleable.AlertView_alertText);
        final String btn1Text = typedArray.getString(R.styleable.AlertView_btn1Text);
        final String btn2Text = typedArray.getString(R.styleable.AlertView_btn2Text);
        final String btn3Text = typedArray.getString(R.styleable.AlertView_btn3Text);
        final int btn1BG = typedArray.getResourceId(R.styleable.AlertView_btn1Background, -1);
        final int btn2BG = typedArray.getResourceId(R.styleable.AlertView_btn2Background, -1);
        final int btn3BG = typedArray.getResourceId(R.styleable.AlertView_btn3Background, -1);
        final int btn1Icon = typedArray.getResourceId(R.styleable.AlertView_btn1LeftIcon, -1);
        final int btn2Icon = typedArray.getResourceId(R.styleable.AlertView_btn2LeftIcon, -1);
        final int btn3Icon = typedArray.getResourceId(R.styleable.AlertView_btn3LeftIcon, -1);
        final int alertTextSize = typedArray.getDimensionPixelSize(R.styleable.AlertView_alertTextSize, -1);
        // A colour of 0 counts as unset, so a fully transparent colour given here is ignored.
        final int alertTextColor = typedArray.getColor(R.styleable.AlertView_alertTextColor, 0);

        // Read before addButtons below, so the attribute buttons already use a custom button
        // layout.
        mBtnResId = typedArray.getResourceId(R.styleable.AlertView_btnResId, mBtnResId);

        typedArray.recycle();

        // assign the values to views
        if (alertText != null) {
            mAlertText.get().setText(alertText);
        }
        if (-1 != alertTextSize)
            mAlertText.get().setTextSize(TypedValue.COMPLEX_UNIT_PX, alertTextSize);
        if (alertTextColor != 0)
            mAlertText.get().setTextColor(alertTextColor);

        setIcons(leftComponentRes, topComponentRes);

        // Button slots are passed in order, and addButtons stops at the first slot that has no
        // text.
        addButtons(
                new ButtonInfo(btn1Text, btn1BG, btn1Icon),
                new ButtonInfo(btn2Text, btn2BG, btn2Icon),
                new ButtonInfo(btn3Text, btn3BG, btn3Icon)
        );
    }

    /**
     * A value of -1 leaves that side empty. Passing null for right and bottom also clears any
     * drawables set earlier on those sides.
     */
    public final void setIcons(int leftComponentRes, int topComponentRes) {
        AnimationDrawable leftIcon = null;
        AnimationDrawable topIcon = null;

        if (leftComponentRes != -1) {
            leftIcon = ImageUtils.getAnimationDrawable(leftComponentRes);
        }

        if (topComponentRes != -1) {
            topIcon = ImageUtils.getAnimationDrawable(topComponentRes);
        }

        mAlertText.get().setCompoundDrawablesWithIntrinsicBounds(leftIcon, topIcon, null, null);
    }

    // ------ for update ------

    @Override
    public void refreshView(Object data) {

    }

    @Override
    public abstract void setParams(AlertParamBase param);

    // ---- buttons ----

    public void setBtnResId(int resId) {
        mBtnResId = resId;
    }

    public final void addButtons(ButtonInfo... buttons) {
        for (ButtonInfo button : buttons) {
            // Example: texts "OK", null, "Cancel" add only the OK button, because the loop returns
            // at the null second slot instead of skipping it.
            if (ButtonInfo.isEmpty(button)) return;

            addButton(ButtonInfo.getText(button), ButtonInfo.getBackground(button), ButtonInfo.getLeftIcon(button));
        }
    }

    public Button addButton(CharSequence text, int bgResId, int leftIconResId) {
        // The index is the child count before adding, so in an empty container the first button
        // gets 0. This counts every child of the container, not just buttons.
        final int index = mAlertBtnsContainer.get().getChildCount();
        // A fourth call returns null without inflating anything, so callers must handle null.
        if (index >= MAX_BUTTON_NUM) return null;

        // With attachToRoot false, the container's LayoutParams are applied while the view is
        // added explicitly below.
        final Button btn = (Button) LayoutInflater.from(getContext()).inflate(mBtnResId, mAlertBtnsContainer.get(), false);
        btn.setText(text);
        // A value of -1 keeps the layout's own background and icon.
        if (-1 != bgResId) btn.setBackgroundResource(bgResId);
        if (-1 != leftIconResId)
            btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(leftIconResId), null, null, null);

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured per button, so the listener receives the button's position
                // at the time it was created.
                dispatchButtonClick(AlertView.this, index);
            }
        });
        mAlertBtnsContainer.get().addView(btn);
        return btn;
    }

    /**
     * Static hop to notifyButtonClicked; clicks made while no listener is set are dropped.
     */
    public static void dispatchButtonClick(AlertView alert, int index) {
        alert.notifyButtonClicked(index);
    }

    public void setOnBtnClickedListener(OnBtnClickedListener listener) {
        mBtnClickedListener = listener;
    }

    public final void notifyButtonClicked(int index) {
        if (mBtnClickedListener != null) mBtnClickedListener.onButtonClicked(this, index);
    }

    public interface OnBtnClickedListener {
        void onButtonClicked(AlertView alert, int index);
    }

    public abstract TypeDef getAlertType();

    @Override
    public View getAlert() {
        return this;
    }

    /**
     * Plain holder for one button slot. A background or icon of -1 means keep the layout default.
     */
    public static class ButtonInfo {
        public CharSequence text = null;
        public int background = -1;
        public int leftIcon = -1;

        public ButtonInfo(CharSequence text, int background, int leftIcon) {
            this.text = text;
            this.background = background;
            this.leftIcon = leftIcon;
        }

        /**
         * Only a null text makes a slot empty. An empty string still produces a button, and a
         * background or icon alone does not.
         */
        public static boolean isEmpty(ButtonInfo buttonInfo) {
            return buttonInfo.hasNoText();
        }

        public static CharSequence getText(ButtonInfo info) {
            return info.text;
        }

        public static int getBackground(ButtonInfo info) {
            return info.background;
        }

        public static int getLeftIcon(ButtonInfo info) {
            return info.leftIcon;

        }

        public final boolean hasNoText() {
            return this.text == null;
        }
    }
}
