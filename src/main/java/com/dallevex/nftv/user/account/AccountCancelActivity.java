/*
 * Forwards its life cycle to the AccountCancelQrCodeView it owns: it calls initView once the
 * layout is set, then resumes, pauses and destroys the view's page along with itself.
 * LoginAccountCancelDialog calls start with type 1 to reach the withdraw page.
 */
package com.dallevex.nftv.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.util.ActivityHelper;

/**
 * Account cancel page: hosts {@link AccountCancelQrCodeView}, which loads the login module's page
 * in a web view. "cancel_type" 0 opens the cancel-account page, any other value the page that
 * withdraws the pending cancellation of the account "cancel_uid".
 */
public class AccountCancelActivity extends BaseActivity {

    /**
     * Made together with the activity object, but it holds no view until initView runs in
     * onCreate.
     */
    private final AccountCancelQrCodeView mQrCodeView = new AccountCancelQrCodeView();

    public static void start(Context context, int cancelType, String uid) {
        Context act = ActivityHelper.getStartActivityContext(context);
        Intent intent = new Intent(act, AccountCancelActivity.class);
        intent.putExtra("cancel_type", cancelType);
        intent.putExtra("cancel_uid", uid);
        ActivityHelper.checkContextAndFillIntent(act, intent);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancel);
        Intent intent = getIntent();
        // A missing "cancel_type" reads as 0 and opens the cancel-account page; the uid is null
        // when its extra is missing.
        mQrCodeView.initView(this, intent.getIntExtra("cancel_type", 0) == 0, intent.getStringExtra("cancel_uid"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is resumed after super, and paused and destroyed before super, so it runs only
        // while the activity is in the foreground.
        mQrCodeView.webResume();
    }

    @Override
    public void onPause() {
        mQrCodeView.webPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mQrCodeView.destroy();
        super.onDestroy();
    }
}
