/*
 * Full-screen error dialog for a live room, built on TvDialog and reported as the LivingError
 * alert type. It inflates the error layout and shows an optional message and a refresh button.
 * Pressing refresh dismisses the dialog, then posts a rejoin of the channel to the main handler.
 * setParams takes this class's ProgressParam to choose the message and whether refresh is shown,
 * and showDialog picks a translucent or empty backdrop.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.base.IAlertDialog;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.dallevex.nftv.R;

public class AlertErrorDialog extends TvDialog implements AlertBase, IAlertDialog {

    private View mRootLayout;
    private TextView mFailDes;
    private Button mRefreshButton;

    public AlertErrorDialog(Activity activity) {
        super(activity);
        init();
    }

    private void init() {
        mDialog.setContentView(R.layout.living_error_layout);
        mRootLayout = mDialog.findViewById(R.id.fl_error_layout);
        mFailDes = (TextView) mDialog.findViewById(R.id.living_state_des);
        mRefreshButton = (Button) mDialog.findViewById(R.id.living_state_button);
        // The rejoin is posted, so it runs after this click handler and the dismiss have returned
        // rather than inside them.
        mDialog.findViewById(R.id.living_state_button).setOnClickListener((v) -> {
            dismiss();
            KLog.info("REFRESH", "refresh and startMeai");
            BaseApp.gMainHandler.post(()-> {
                LivingSession.getInstance().joinChannel(true);
            });
        });
    }

    @Override
    protected void onDialogShow(Dialog dialog) {
        //设置Dialog的宽高为屏幕的宽高
        Window window = dialog.getWindow();
        // Width and height become MATCH_PARENT so the dialog covers the screen; this is skipped
        // when the window or its attributes are unavailable.
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.LivingError;
    }

    @Override
    public void setParams(AlertParamBase param) {
        int tipsRes = 0;
        boolean showRefresh = false;
        // Any other param type, or null, leaves tipsRes at 0 and showRefresh false, which hides
        // the button and keeps the current text.
        if (param instanceof ProgressParam) {
            ProgressParam sParam = (ProgressParam) param;
            tipsRes = sParam.mTipsRes;
            showRefresh = sParam.mShowRefresh;
        }

        // A value of 0 or less keeps the message already shown.
        if (tipsRes > 0) {
            mFailDes.setText(tipsRes);
        }
        if (showRefresh) {
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            mRefreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog(boolean needTransparent) {
        show();
        // The backdrop is applied to the root layout after show; false clears it entirely.
        if (needTransparent) {
            mRootLayout.setBackgroundResource(R.color.black_alerthelper);
        } else {
            mRootLayout.setBackground(null);
        }
    }

    @Override
    public void hideDialog() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public int getStyle() {
        return R.style.living_error_dialog;
    }

    @Override
    public void refreshView(Object obj) {
    }

    /**
     * Distinct from AlertProgress.ProgressParam; setParams here recognizes only this class.
     */
    public static class ProgressParam implements AlertParamBase {
        public int mTipsRes;
        public boolean mShowRefresh;

        public ProgressParam(int tipsRes, boolean showRefresh) {
            mTipsRes = tipsRes;
            mShowRefresh = showRefresh;
        }
    }
}
