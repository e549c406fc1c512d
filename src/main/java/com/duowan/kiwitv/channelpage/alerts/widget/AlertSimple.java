/*
 * Shows a one-button tip alert: text with an optional top icon, an optional background, and one
 * button whose click calls an OnOperateListener. Each constructor adds that button through
 * initAlertSimple after the base setup. Callers get an AlertSimpleParam from createSimple, which
 * adds default text and button styling. They then pass it to setParams, which applies the text,
 * styling, background, icon and listener.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertView;
import com.dallevex.nftv.R;

/**
 * descript：只有文字 纯色底 和一个按钮
 */
public class AlertSimple extends AlertView {

    /**
     * The wrapper installed in setOperation reads this field when a click happens, so a later
     * setOperation call changes the target without reinstalling anything.
     */
    private OnOperateListener mOnOperateListener = null;

    public AlertSimple(Context context) {
        super(context);
        initAlertSimple();
    }

    public AlertSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlertSimple();
    }

    public AlertSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlertSimple();
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsSimple;
    }


    @SuppressWarnings("ResourceType")
    @Override
    public void setParams(AlertParamBase params) {
        // A param of another type throws ClassCastException here, and a null param leaves the view
        // unchanged. mTips and mBtnTips are string resource ids, passed to the int overloads of
        // setText.
        AlertSimpleParam paramBase = (AlertSimpleParam) params;
        TextView txtAlert = mAlertText.get();
        if (paramBase != null) {
            txtAlert.setText(paramBase.mTips);
            if (paramBase.mTipParam != null) {
                // setTextSize(float) treats size as scaled pixels. The spacing call adds nothing
                // and uses lineSpacing as a multiplier, so createSimple's value of 1 keeps normal
                // spacing.
                txtAlert.setTextSize(paramBase.mTipParam.size);
                txtAlert.setLineSpacing(0, paramBase.mTipParam.lineSpacing);
                txtAlert.setTextColor(getResources().getColor(paramBase.mTipParam.color));
            }
            // The button added by initAlertSimple is expected as the container's first child. If
            // the container has no child, button setup is skipped but the rest still runs.
            Button button = (Button) mAlertBtnsContainer.get().getChildAt(0);
            if (button != null) {
                button.setText(paramBase.mBtnTips);
                if (paramBase.mBtnTextParam != null) {
                    button.setBackgroundResource(paramBase.mBtnTextParam.bgRes);
                    button.setTextColor(getResources().getColor(paramBase.mBtnTextParam.color));
                    button.setMinWidth(getResources().getDimensionPixelSize(paramBase.mBtnTextParam.minWith));
                }
            }

            setOperation(paramBase.mOperate);

            // Both branches set the background, so a reused view drops a background left by an
            // earlier param. hasBackground accepts only ids above zero.
            if (paramBase.hasBackground()) {
                setBackgroundResource(paramBase.mBackground);
            } else {
                setBackgroundResource(0);
            }
            if (paramBase.hasIcon()) {
                // The icon goes in the top slot, above the text. Clearing all four slots otherwise
                // removes an icon set by an earlier call.
                txtAlert.setCompoundDrawablesWithIntrinsicBounds(0, paramBase.mIcon, 0, 0);
            } else {
                txtAlert.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (paramBase.mSpecial) {
                if (getPaddingBottom() == 0) {
                    measure(0, 0);
                }
            }
        }
    }


    /**
     * Replaces the base click listener with one that forwards only clicks on position 0, and only
     * while a listener is set.
     */
    protected void setOperation(OnOperateListener listener) {
        mOnOperateListener = listener;
        super.setOnBtnClickedListener(new OnBtnClickedListener() {
            @Override
            public void onBtnClicked(AlertView view, int pos) {
                if (pos == 0 && mOnOperateListener != null) {
                    mOnOperateListener.onOperate();
                }
            }
        });
    }

    private void initAlertSimple() {
        addSingleButton("", R.drawable.selector_white_alpha_round_corner_s_btn, -1);
    }

    public static class AlertSimpleParam implements AlertParamBase {

        private int mTips;
        private int mIcon;
        private int mBtnTips;
        private int mBackground;
        private OnOperateListener mOperate;
        private boolean mSpecial = false;
        private TipTextParam mTipParam;
        private BtnTextParam mBtnTextParam;

        private AlertSimpleParam(int tips, int btnTip, OnOperateListener operate, int background, int icon) {
            this.mTips = tips;
            this.mIcon = icon;
            this.mBtnTips = btnTip;
            this.mBackground = background;
            this.mOperate = operate;
        }

        /**
         * Fills in default styling: tip text size 12, line multiplier 1 and a fixed colour, plus a
         * button using the selector from construction and a min width taken from a dimension
         * resource.
         */
        public static AlertSimpleParam createSimple(int tip, int btnTip, OnOperateListener operate, int background, int icon) {
            AlertSimpleParam param = new AlertSimpleParam(tip, btnTip, operate, background, icon);
            param.mTipParam = new TipTextParam(12, R.color.white_transparency_70_percent, 1);
            param.mBtnTextParam = new BtnTextParam(R.color.channel_text_alert_white, R.drawable.selector_white_alpha_round_corner_s_btn, R.dimen.h200);
            return param;
        }


        public boolean hasIcon() {
            return mIcon > 0;
        }

        public boolean hasBackground() {
            return mBackground > 0;
        }

        public boolean isSpecial() {
            return mSpecial;
        }
    }

    public interface OnOperateListener {
        public void onOperate();
    }

    private static class BtnTextParam {
        public int color;
        public int bgRes;
        public int minWith;

        public BtnTextParam(int color, int bgRes, int minWith) {
            this.color = color;
            this.bgRes = bgRes;
            this.minWith = minWith;
        }
    }

    private static class TipTextParam {
        public int size;
        public int color;
        public float lineSpacing;

        public TipTextParam(int size, int color, float lineSpacing) {
            this.size = size;
            this.color = color;
            this.lineSpacing = lineSpacing;
        }
    }


}
