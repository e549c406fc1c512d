/*
 * Hosts one user-property page chosen from the property_type extra: the subscribe-anchor fragment,
 * which is also used when the extra is missing or empty, or the watch-history fragment.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.duowan.base.app.BaseActivity;
import com.duowan.base.app.BaseFragment;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;

/**
 * Entry for user's property like subscribe, history, etc.
 */
public class UserPropertyActivity extends BaseActivity {

    public static final String KEY_PROPERTY_TYPE = "property_type";
    public static final String TAB_SUBSCRIBE_ANCHOR = "tab_subscribe_anchor";
    public static final String TAB_WATCH_HISTORY = "tab_watch_history";

    private String mProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_property);
        mProperty = getIntent().getStringExtra(KEY_PROPERTY_TYPE);
        if (FP.empty(mProperty)) {
            // By default, first go to the subscribe anchor page
            mProperty = TAB_SUBSCRIBE_ANCHOR;
        }

        getWindow().getDecorView().setBackgroundResource(R.drawable.huya_setting_activity_bg);
        initView();
    }

    private void initView() {
        BaseFragment fragment = null;
        // Any other value leaves fragment null, and the activity finishes without showing a page.
        switch (mProperty) {
            case TAB_SUBSCRIBE_ANCHOR:
                fragment = new UserSubscribeFragment();
                break;
            case TAB_WATCH_HISTORY:
                fragment = new UserHistoryFragment();
                break;
        }

        if (fragment == null) {
            finish();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace keeps at most one page in the container, even if initView runs again.
        transaction.replace(R.id.fl_property_container, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns false so this screen opts out of the focus border.
     */
    @Override
    public boolean enableFocusBorder() {
        return false;
    }
}
