/*
 * Dialog reporting a network failure, with an image, a message and an optional refresh button.
 * setContent fills these in and shows the dialog. initViews calls setContent with refresh visible
 * and the default failure image, so building the dialog also shows it. Refresh dismisses the
 * dialog and posts a media restart on the main handler, using the flag from setSourceNftv.
 */
package com.dallevex.nftv.live.alert.widget;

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
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.base.AlertBase;
import com.dallevex.nftv.live.alert.base.AlertParamBase;
import com.dallevex.nftv.live.alert.base.IAlertDialog;
import com.dallevex.nftv.ui.dialog.TvDialog;

import app.core.ChannelManager;

public class AlertNotNetWorkDialog extends TvDialog implements AlertBase, IAlertDialog {

    public static final String TAG = AlertNotNetWorkDialog.class.getSimpleName();

    public TextView mFailDes;
    public ImageView mFailImg;
    public Button mRefreshButton;
    public boolean mSourceNftv;

    public AlertNotNetWorkDialog(Activity mContext) {
        super(mContext);
        initViews();
    }

    @Override
    public void onDialogShown(final Dialog dialog) {
        Window window = dialog.getWindow();
        // Only the height is forced to fill the screen; the width keeps whatever the style gives
        // it.
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutparams);
        }
    }

    public final void initViews() {
        mDialog.setContentView(R.layout.living_net_work_error_layout);
        mFailDes = mDialog.findViewById(R.id.living_state_des);
        mFailImg = mDialog.findViewById(R.id.living_state_iv);
        mRefreshButton = mDialog.findViewById(R.id.living_state_button);
        mDialog.findViewById(R.id.living_state_button).setOnClickListener(v -> {
            dismiss();
            // mSourceNftv is read when the posted task runs, not at click time.
            BaseApp.gMainHandler.post(() -> ChannelManager.getInstance().startMedia(true, mSourceNftv));
        });
        // Default content is refresh shown, the default image and text id 0, which leaves the
        // layout's own message in place.
        setContent(true, 0);
    }

    @Override
    public int getStyle() {
        return R.style.living_error_dialog;
    }

    public void setSourceNftv(boolean isNftv) {
        this.mSourceNftv = isNftv;
    }

    /**
     * @param refreshBtnVisiable 是否显示刷新按钮
     * @param textResId          文案id
     */
    public void setContent(boolean refreshBtnVisiable, int textResId) {
        // Example: setContent(false, 0) shows the default failure image, keeps the current text
        // and hides refresh.
        setContent(refreshBtnVisiable, R.drawable.state_load_fail, textResId);
    }

    /**
     * @param refreshBtnVisiable 是否显示刷新按钮
     * @param imgResId           图片Id
     * @param textResId          文案id
     */
    public void setContent(boolean refreshBtnVisiable, @DrawableRes int imgResId, int textResId) {
        // The image is replaced on every call, while a text id of 0 or less keeps the previous
        // message.
        mFailImg.setImageResource(imgResId);
        if (textResId > 0) {
            mFailDes.setText(textResId);
        }
        if (refreshBtnVisiable) {
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            mRefreshButton.setVisibility(View.GONE);
        }
        // Each call shows the dialog, so updating the content also makes it visible.
        this.show();
    }

    public TypeDef getAlertType() {
        return TypeDef.NetWorkError;
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void showDialog(boolean bool) {
        // The border flag has no effect on this dialog.
        this.show();
    }

    @Override
    public void hideDialog() {
        this.dismiss();
    }

    @Override
    public void refreshView(Object data) {

    }

    @Override
    public void setParams(AlertParamBase param) {

    }

    @Override
    public void show() {
        super.show();
    }
}
