/*
 * Network-error dialog for a live room, built on TvDialog and reported as the NetWorkError alert
 * type. It inflates its layout and wires the refresh button to dismiss the dialog and post a
 * rejoin of the channel. It then calls setContent, which also shows the dialog, so constructing it
 * displays it. setContent chooses the image, the optional message and whether refresh is visible.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.base.IAlertDialog;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.dallevex.nftv.R;

public class AlertNotNetWorkDialog extends TvDialog implements AlertBase, IAlertDialog {

    private static final String TAG = "AlertNotNetWorkDialog";
    private Button mRefreshButton;
    private TextView mFailDes;
    private ImageView mFailImg;

    public AlertNotNetWorkDialog(Activity activity) {
        super(activity);
        init();
    }

    private void init() {
        mDialog.setContentView(R.layout.living_net_work_error_layout);
        mFailDes = (TextView) mDialog.findViewById(R.id.living_state_des);
        mFailImg = (ImageView) mDialog.findViewById(R.id.living_state_iv);
        mRefreshButton = (Button) mDialog.findViewById(R.id.living_state_button);
        // The rejoin is posted to the main handler, so it runs after the dismiss and this click
        // handler finish.
        mDialog.findViewById(R.id.living_state_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LivingSession.getInstance().joinChannel(true);
                    }
                });
            }
        });
        // Default content: refresh visible, the load-failure image and no message. Because
        // setContent calls show, the dialog appears during construction.
        setContent(true, 0);
    }

    /**
     * Uses the default load-failure image.
     */
    public void setContent(boolean showRefresh, int tips) {
        setContent(showRefresh, R.drawable.state_load_fail, tips);
    }

    public void setContent(boolean showRefresh, @DrawableRes int imgTips, int tips) {
        mFailImg.setImageResource(imgTips);
        // A tips value of 0 or less leaves the existing text unchanged.
        if (tips > 0) {
            mFailDes.setText(tips);
        }

        if (showRefresh) {
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            mRefreshButton.setVisibility(View.GONE);
        }
        // Every content change also shows the dialog, even if it is already visible.
        show();
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.NetWorkError;
    }

    /**
     * needTransparent has no effect here; the backdrop comes from the layout and style.
     */
    @Override
    public void showDialog(boolean needTransparent) {
        show();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hideDialog() {
        dismiss();
    }

    @Override
    protected void onDialogShow(Dialog dialog) {
        //设置Dialog的高为屏幕的高
        Window window = dialog.getWindow();
        // Only the height is forced to MATCH_PARENT; the width stays as the style sets it.
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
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
    public void setParams(AlertParamBase param) {

    }

    @Override
    public void refreshView(Object obj) {

    }
}
