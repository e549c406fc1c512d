/*
 * Acts as a TvConfirmDialog whose title, button texts and click listener are all set in show, just
 * before the base show runs, so they replace anything set earlier.
 */
package com.dallevex.nftv.user.account;

import android.app.Activity;

import com.dallevex.nftv.ui.dialog.TvConfirmDialog;

/**
 * Shown when a login fails because the account is being cancelled: confirming opens the page that
 * withdraws the cancellation of that account.
 */
public class LoginAccountCancelDialog extends TvConfirmDialog {

    private final Activity mActivity;
    private final String mUid;

    public LoginAccountCancelDialog(Activity activity, String uid) {
        super(activity);
        mActivity = activity;
        mUid = uid;
    }

    @Override
    public void show() {
        mListener = (dialog, view, which) -> {
            // Only which value 1 opens AccountCancelActivity, with type 1 so it shows the withdraw
            // page for mUid; any other value starts nothing here.
            if (which == 1) {
                AccountCancelActivity.start(mActivity, 1, mUid);
            }
        };
        tvTitle.setText("该账号正在注销中，是否撤销注销？");
        mButtonLeft.setText("取消");
        mButtonRight.setText("撤销注销");
        super.show();
    }
}
