/*
 * Shows a text-only tip alert with an optional icon above the text and an optional background, and
 * hides the description view that its layout also contains. TipsParams carries the resources, and
 * setParams applies them to the text view and the background. initViews binds the description view
 * from the channelpage_alert_view_tips layout, so it must run before setParams.
 */
package com.dallevex.nftv.live.alert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ui.ArkView;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.base.AlertParamBase;
import com.dallevex.nftv.live.alert.base.AlertView;

public class AlertTips extends AlertView {

    /**
     * Integer.MIN_VALUE marks an absent icon or background, and TipsParams(text) sets both to that
     * value. Unlike SimpleParams, an id of 0 passes hasBackground here, and
     * setBackgroundResource(0) then clears the background.
     */
    public static class TipsParams implements AlertParamBase {
        public int textRes;
        public int iconRes;
        public int backgroundRes;

        public TipsParams(int text) {
            this(text, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        public TipsParams(int text, int icon, int background) {
            this.textRes = text;
            this.iconRes = icon;
            this.backgroundRes = background;
        }

        public static int getText(TipsParams params) {
            return params.textRes;
        }

        public static int getBackgroundRes(TipsParams params) {
            return params.backgroundRes;
        }

        public static int getIconRes(TipsParams params) {
            return params.iconRes;
        }

        /** 是否具有背景图 */
        public boolean hasBackground() {
            return backgroundRes != Integer.MIN_VALUE;
        }

        /** 是否具有Icon */
        public boolean hasIcon() {
            return iconRes != Integer.MIN_VALUE;
        }
    }

    public ArkView<TextView> mAlertDesc;

    public AlertTips(Context context) {
        super(context);
        init();
    }

    public AlertTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlertTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {

    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void initViews() {
        super.initViews();
        mAlertDesc = new ArkView<>(this, R.id.alert_desc);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsOnly;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.channelpage_alert_view_tips;
    }

    @Override
    public void refreshView(Object value) {
        super.refreshView(value);
    }

    @Override
    public void setParams(AlertParamBase params) {
        // Any type other than TipsParams fails the cast; null changes nothing.
        TipsParams param = (TipsParams)params;
        if (param != null) {
            mAlertText.get().setText(TipsParams.getText(param));

            if (param.hasBackground()) {
                setBackgroundResource(TipsParams.getBackgroundRes(param));
            } else {
                setBackgroundResource(0);
            }
            // The icon goes in the top slot; 0 there removes an icon left by earlier params.
            mAlertText.get().setCompoundDrawablesWithIntrinsicBounds(0, param.hasIcon() ? TipsParams.getIconRes(param) : 0, 0, 0);
            // Tips never show the description line.
            mAlertDesc.setVisibility(View.GONE);

        }
    }
}
