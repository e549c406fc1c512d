/*
 * Shows a text-only alert with an optional top icon and an optional background, using its own
 * layout. initView adds a handle on the description view after the base views are set up.
 * setParams fills the text from a TipsParam and hides that description. TipsParam marks an absent
 * icon or background with Integer.MIN_VALUE.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ui.ArkView;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertView;
import com.dallevex.nftv.R;

/**
 * descript：只有文字 纯色底
 */
public class AlertTips extends AlertView {

    private ArkView<TextView> mAlertDesc;

    public AlertTips(Context context) {
        super(context);
        initAlertTips();
    }

    public AlertTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlertTips();
    }

    public AlertTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlertTips();
    }


    @Override
    protected void initView() {
        super.initView();
        // Must follow super.initView so the base setup runs first; setParams depends on this
        // handle.
        mAlertDesc = new ArkView<TextView>(this, R.id.alert_desc);
    }

    @Override
    public void refreshView(Object changedValue) {
        super.refreshView(changedValue);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsOnly;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.channelpage_alert_view_tips;
    }

    @Override
    public void setParams(AlertParamBase params) {
        // Another param type throws ClassCastException, and null leaves the view unchanged.
        TipsParam tipsParam = (TipsParam) params;
        if (tipsParam != null) {
            mAlertText.get().setText(tipsParam.mTips);

            if (tipsParam.hasBackground()) {
                setBackgroundResource(tipsParam.mBackground);
            } else {
                // Clearing with 0 removes a background left by an earlier param.
                setBackgroundResource(0);
            }
            int res = tipsParam.hasIcon() ? tipsParam.mIcon : 0;
            mAlertText.get().setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
            // The description is hidden on every call, so only the main text shows.
            mAlertDesc.setVisibility(GONE);
        }
    }

    public static class TipsParam implements AlertParamBase {

        private int mTips;
        private int mIcon;
        private int mBackground;

        public TipsParam(int tip) {
            // Integer.MIN_VALUE is the marker for an absent icon and an absent background.
            this(tip, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        public TipsParam(int tips, int icon, int background) {
            this.mTips = tips;
            this.mIcon = icon;
            this.mBackground = background;
        }

        public boolean hasIcon() {
            return mIcon != Integer.MIN_VALUE;
        }

        public boolean hasBackground() {
            return mBackground != Integer.MIN_VALUE;
        }
    }

    private void initAlertTips() {
    }

    @Override
    public View getAlert() {
        return this;
    }
}
