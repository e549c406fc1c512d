/*
 * Shows the account hint layout as a full activity whose one button opens the user center; start()
 * launches it from any Activity with a plain explicit intent that carries no extras.
 */
package com.dallevex.nftv.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallevex.nftv.base.BaseScreensaverActivity;

import app.core.ActivityRouter;

public class AccountHintActivity extends BaseScreensaverActivity {

    public static void start(Activity context) {
        Intent intent = new Intent(context, AccountHintActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_hint);
        findView(R.id.go_to_complete_btn).setOnClickListener((v) -> {
            ActivityRouter.openUserCenter(this, true);
        });
    }
}
