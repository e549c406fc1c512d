/*
 * Base for alert overlays built as a vertical, centered LinearLayout. Construction inflates the
 * layout from getViewLayoutId, binds the text and the button container in initView, and then
 * applies XML attributes. Those attributes can set the message text, size and color, a left or top
 * animated icon, and up to three buttons, each inflated from a replaceable button layout. Button
 * clicks go to a single listener along with the button's position in the container. Subclasses may
 * override the layout id and initView, but both run from this constructor, before subclass fields
 * are initialized.
 */
package com.duowan.kiwitv.channelpage.alerts.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ui.ArkView;
import com.duowan.base.utils.ImageUtils;
import com.dallevex.nftv.R;

public abstract class AlertView extends LinearLayout implements AlertBase {
    protected ArkView<TextView> mAlertText;
    protected ArkView<LinearLayout> mAlertBtnsContainer;
    private OnBtnClickedListener mBtnClickedListener;
    /**
     * Upper bound on children of the button container; addSingleButton refuses to add beyond this
     * count.
     */
    private static final int MAX_BUTTON_NUM = 3;
    /**
     * Layout inflated for each button. The attribute at index 14 can replace it in initAttr, and
     * setBtnResId changes it for buttons added later.
     */
    private int mBtnResId = R.layout.channelpage_alert_button;

    protected AlertView(Context context) {
        super(context);
        init(null);
    }

    protected AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    protected AlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    protected void setBtnResId(int resId) {
        mBtnResId = resId;
    }

    protected void setOnBtnClickedListener(OnBtnClickedListener listener) {
        mBtnClickedListener = listener;
    }

    /**
     * A resource id of -1 means no icon on that side; the right and bottom drawables are always
     * cleared.
     */
    private void setAlertIcon(int leftResId, int topResId) {
        AnimationDrawable leftDrawable = leftResId != -1 ?
                ImageUtils.getAnimationDrawable(leftResId) : null;
        AnimationDrawable topDrawable = topResId != -1 ?
                ImageUtils.getAnimationDrawable(topResId) : null;

        mAlertText.get().setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable,
                null, null);
    }

    protected Button addSingleButton(CharSequence text, int backgroundResId, int leftResId) {
        // The index is the child count before adding, so the first button reports 0 and the second
        // reports 1; the click callback captures it.
        final int index = mAlertBtnsContainer.get().getChildCount();
        // Returns null once three children exist, so callers must check the result.
        if (index >= MAX_BUTTON_NUM) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false so the container's layout params are applied without adding the
        // button yet; addView below adds it.
        Button button = (Button) inflater.inflate(mBtnResId, mAlertBtnsContainer.get(), false);
        button.setText(text);
        // A value of -1 keeps the background defined in the button layout.
        if (-1 != backgroundResId) {
            button.setBackgroundResource(backgroundResId);
        }
        if (-1 != leftResId) {
            Drawable drawable = getResources().getDrawable(leftResId);
            button.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
            );
        }

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClicked(index);
            }
        });
        mAlertBtnsContainer.get().addView(button);
        return button;
    }

    private void addButtons(BtnParams... btnParams) {
        for (BtnParams param : btnParams) {
            // Stops at the first parameter with null text, so a missing second button also drops
            // the third even when its text is set.
            if (param.isInValidate()) {
                return;
            }

            addSingleButton(param.mText, param.mBackgroundResId, param.mLeftIconResId);
        }
    }

    private void onButtonClicked(int buttonIndex) {
        if (mBtnClickedListener != null) {
            mBtnClickedListener.onBtnClicked(this, buttonIndex);
        }
    }

    /**
     * The order matters: the layout must be inflated before initView looks up child views, and
     * initAttr writes to those views.
     */
    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(getViewLayoutId(), this, true);

        initView();
        initAttr(attrs);
    }

    private void initAttr(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // The numeric indices are positions in the AlertView styleable array and must match its
        // declared attribute order.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AlertView);
        int leftResId = array.getResourceId(0, -1);
        int topResId = array.getResourceId(4, -1);
        int textSize = array.getDimensionPixelSize(3, -1);
        int textColor = array.getColor(2, 0);
        CharSequence text = array.getString(1);
        CharSequence btnText1 = array.getString(7);
        CharSequence btnText2 = array.getString(10);
        CharSequence btnText3 = array.getString(13);

        int backgroundResId1 = array.getResourceId(5, -1);
        int backgroundResId2 = array.getResourceId(8, -1);
        int backgroundResId3 = array.getResourceId(11, -1);

        int leftIconResId1 = array.getResourceId(6, -1);
        int leftIconResId2 = array.getResourceId(9, -1);
        int leftIconResId3 = array.getResourceId(12, -1);
        // Read before the buttons are added below so that they use the custom button layout.
        mBtnResId = array.getResourceId(14, mBtnResId);
        //释放属性数组
        array.recycle();

        if (text != null) {
            mAlertText.get().setText(text);
        }
        // A value of -1 means unset; the size is applied in raw pixels, matching
        // getDimensionPixelSize.
        if (-1 != textSize) {
            mAlertText.get().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // A color of 0 counts as unset, so fully transparent text cannot be set through this
        // attribute.
        if (0 != textColor) {
            mAlertText.get().setTextColor(textColor);
        }

        setAlertIcon(leftResId, topResId);
        // All three slots are passed; addButtons stops at the first one without text.
        addButtons(new BtnParams(btnText1, backgroundResId1, leftIconResId1),
                new BtnParams(btnText2, backgroundResId2, leftIconResId2),
                new BtnParams(btnText3, backgroundResId3, leftIconResId3));
    }

    /**
     * Overrides must still bind mAlertText and mAlertBtnsContainer, because initAttr and the
     * button methods use them.
     */
    protected void initView() {
        mAlertText = new ArkView<>(this, R.id.alert_text);
        mAlertBtnsContainer = new ArkView<>(this, R.id.alert_btns_container);
    }

    @Override
    public View getAlert() {
        return this;
    }

    protected int getViewLayoutId() {
        return R.layout.channelpage_alert_view;
    }

    @Override
    public void refreshView(Object obj) {

    }

    /**
     * btnIndex is the button's position in the container at the time it was added.
     */
    public interface OnBtnClickedListener {
        void onBtnClicked(AlertView v, int btnIndex);
    }

    private static class BtnParams {
        private CharSequence mText = null;
        private int mBackgroundResId = -1;
        private int mLeftIconResId = -1;

        BtnParams(CharSequence text, int backgroundResId, int leftIconResId) {
            mText = text;
            mBackgroundResId = backgroundResId;
            mLeftIconResId = leftIconResId;
        }

        /**
         * A button is skipped only when its text is null; resource ids of -1 fall back to the
         * defaults.
         */
        private boolean isInValidate() {
            return mText == null;
        }
    }
}
