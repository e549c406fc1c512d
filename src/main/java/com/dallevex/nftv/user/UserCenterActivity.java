/*
 * Keeps one account fragment and lets it see every key press before the activity does.
 */
package com.dallevex.nftv.user;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dallevex.nftv.ui.app.BaseActivity;

/**
 * Account screen (login by QR code or phone while logged out, account info and log out while
 * logged in): hosts {@link UserAccountFragment} and hands it the keys it asks for.
 */
public class UserCenterActivity extends BaseActivity {

    public UserAccountFragment mAccountFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountFragment = new UserAccountFragment();
        // The intent's extras become the fragment's arguments unchanged; with no extras, the
        // arguments are null.
        mAccountFragment.setArguments(getIntent().getExtras());
        // commitNow attaches the fragment before onCreate returns, so onKeyDown can call it from
        // the first key; replace leaves a single fragment in the content area even after
        // re-creation.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mAccountFragment).commitNow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true from the fragment consumes the key, so the activity's default handling, such as
        // closing on back, is skipped.
        return mAccountFragment.handleKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }
}
