/*
 * Shows a one-button alert: a message with an optional icon above it, an optional view background,
 * and one action button whose click goes to a listener the caller supplies. Callers build a
 * SimpleParams, usually through create, which fills in default text and button styles, and pass it
 * to setParams. setParams applies the text, styles, background and icon, then installs the
 * listener through setOperation. TextStyle and ButtonStyle hold resource ids for colors, drawables
 * and dimensions, and setParams resolves them through getResources. Each constructor adds the
 * single button that setParams and setOperation both address as index 0.
 */
package com.dallevex.nftv.live.alert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.base.AlertParamBase;
import com.dallevex.nftv.live.alert.base.AlertView;

public class AlertSimple extends AlertView {

    /**
     * Button look applied by setParams. textColor is a color resource id and backgroundRes a
     * drawable id. minWidth is a dimension resource id that is resolved to pixels, not a pixel
     * count.
     */
    public static class ButtonStyle {
        public int textColor;
        public int backgroundRes;
        public int minWidth;

        public ButtonStyle(int textColor, int backgroundRes, int minWidth) {
            this.textColor = textColor;
            this.backgroundRes = backgroundRes;
            this.minWidth = minWidth;
        }
    }
    /**
     * Message look applied by setParams. textSize goes to TextView.setTextSize, which reads it as
     * scaled pixels, and textColor is a color resource id. lineSpacing is a line-height
     * multiplier, applied with no extra spacing added.
     */
    public static class TextStyle {
        public int textSize;
        public int textColor;
        public float lineSpacing;
        public TextStyle(int textSize, int textColor, float lineSpacing) {
            this.textSize = textSize;
            this.textColor = textColor;
            this.lineSpacing = lineSpacing;
        }
    }

    /**
     * Content for setParams. A backgroundRes or iconRes of zero or less means none. A style left
     * null keeps the current text or button look.
     */
    public static class SimpleParams implements AlertParamBase {

        public int textRes;
        public int iconRes;
        public int buttonTextRes;
        public int backgroundRes;
        /**
         * When true, setParams measures the view again after applying the content, but only if the
         * view has no bottom padding.
         */
        public boolean remeasure = false;
        public TextStyle textStyle;
        public ButtonStyle buttonStyle;
        public OnOperateListener listener;

        /**
         * 是否具有背景图
         */
        public boolean hasBackground() {
            return backgroundRes > 0;
        }

        /**
         * 是否具有Icon
         */
        public boolean hasIcon() {
            return iconRes > 0;
        }

        /**
         * Leaves textStyle and buttonStyle null, so setParams skips styling; create fills in both.
         */
        public SimpleParams(int text, int buttonText, OnOperateListener listener, int background, int icon) {
            this.textRes = text;
            this.iconRes = icon;
            this.buttonTextRes = buttonText;
            this.backgroundRes = background;
            this.listener = listener;
        }

        public static int getText(SimpleParams params) {
            return params.textRes;
        }

        public static TextStyle getTextStyle(SimpleParams params) {
            return params.textStyle;
        }

        public static int getButtonText(SimpleParams params) {
            return params.buttonTextRes;
        }

        public static ButtonStyle getButtonStyle(SimpleParams params) {
            return params.buttonStyle;
        }

        public static OnOperateListener getListener(SimpleParams params) {
            return params.listener;
        }

        public static int getBackgroundRes(SimpleParams params) {
            return params.backgroundRes;
        }

        public static int getIconRes(SimpleParams params) {
            return params.iconRes;
        }

        public static boolean isRemeasure(SimpleParams params) {
            return params.remeasure;
        }
        /**
         * @param text 提示文本
         * @param buttonText 导航按钮
         * @param listener 监听
         * @param background 背景
         * @param icon 提示图标
         */
        public static SimpleParams create(int text, int buttonText, OnOperateListener listener, int background, int icon) {
            // Defaults are 12 sp text at a 1.0 line-spacing multiplier in a translucent white
            // color resource, and the rounded white button with its minimum width taken from the
            // h200 dimension.
            SimpleParams params = new SimpleParams(text, buttonText, listener, background, icon);
            params.textStyle = new TextStyle(12, R.color.white_transparency_70_percent, 1.f);
            params.buttonStyle = new ButtonStyle(R.color.channel_text_alert_white, R.drawable.selector_white_alpha_round_corner_s_btn, R.dimen.h200);
            return params;
        }
    }

    public interface OnOperateListener {
        void onOperate();
    }

    public OnOperateListener mOnOperateListener = null;

    public AlertSimple(Context context) {
        super(context);
        initView();
    }

    public AlertSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlertSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Adds one button with empty text; its label, style and click handling are set later by
     * setParams. The method is final, so subclasses cannot change what the constructors call.
     */
    public final void initView() {
        addButton("", R.drawable.selector_white_alpha_round_corner_s_btn, -1);
    }

    /**
     * Replaces any earlier button listener on each call. Only a click on button 0 reaches the
     * listener, and with a null listener those clicks do nothing.
     */
    public void setOperation(OnOperateListener listener) {
        mOnOperateListener = listener;
        super.setOnBtnClickedListener(new OnBtnClickedListener() {
            @Override
            public void onButtonClicked(AlertView view, int buttonIndex) {
                if (buttonIndex == 0) {
                    if (mOnOperateListener != null) {
                        mOnOperateListener.onOperate();
                    }
                }
            }
        });
    }

    @Override
    public void setParams(AlertParamBase params) {
        // params must be a SimpleParams or null: any other AlertParamBase type fails the cast, and
        // null leaves the view unchanged.
        SimpleParams param = (SimpleParams)params;
        TextView textView = mAlertText.get();
        if (param != null) {
            textView.setText(SimpleParams.getText(param));
            if (SimpleParams.getTextStyle(param) != null) {
                textView.setTextSize(SimpleParams.getTextStyle(param).textSize);
                textView.setLineSpacing(0.f, SimpleParams.getTextStyle(param).lineSpacing);
                textView.setTextColor(getResources().getColor(SimpleParams.getTextStyle(param).textColor));
            }
            // Takes the container's child at index 0, the same index setOperation listens on; if
            // there is no such child, the button styling is skipped.
            Button button = (Button)mAlertBtnsContainer.get().getChildAt(0);
            if (button != null) {
                button.setText(SimpleParams.getButtonText(param));
                if(SimpleParams.getButtonStyle(param) != null) {
                    button.setBackgroundResource(SimpleParams.getButtonStyle(param).backgroundRes);
                    button.setTextColor(getResources().getColor(SimpleParams.getButtonStyle(param).textColor));
                    button.setMinWidth(getResources().getDimensionPixelSize(SimpleParams.getButtonStyle(param).minWidth));
                }
            }
            // Runs even when the listener is null, so button 0 then does nothing on click.
            setOperation(SimpleParams.getListener(param));

            if (param.hasBackground()) {
                setBackgroundResource(SimpleParams.getBackgroundRes(param));
            } else {
                // Resource 0 clears a background that earlier params set on this view.
                setBackgroundResource(0);
            }

            if (param.hasIcon()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, SimpleParams.getIconRes(param), 0, 0);
            } else {
                // Removes an icon that earlier params placed on the text.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if ((SimpleParams.isRemeasure(param)) && (getPaddingBottom() == 0)) {
                // measure(0, 0) passes MeasureSpec 0, which is UNSPECIFIED with size 0, for both
                // axes, so the view sizes itself to its content.
                measure(0, 0);
            }
        }
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsSimple;
    }
}
