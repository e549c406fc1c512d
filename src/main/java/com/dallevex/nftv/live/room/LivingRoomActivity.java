/*
 * Hosts the live room as a single fragment in an otherwise empty FrameLayout, after enabling
 * hardware acceleration when needed. It finishes immediately when there is no intent or fragment
 * manager. Otherwise ActivityStateChecker builds the fragment from the intent, and it is placed in
 * android.R.id.content under the tag LivingRoomFragment, which is the same tag LiveRoomHelper
 * uses.
 */
package com.dallevex.nftv.live.room;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.live.room.api.ILiveRoomActivity;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;

import app.core.ActivityStateChecker;

public class LivingRoomActivity extends BaseActivity implements ILiveRoomActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PUtil.setHardwareAcceleratedIfNeed(this, true);
        setContentView(new FrameLayout(this));

        if (getIntent() == null) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            finish();
            return;
        }
        BaseFragment fragment = ActivityStateChecker.buildLiveFragment(fragmentManager, getIntent());

        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // this commit may be lost when the state is restored.
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment, "LivingRoomFragment").commitAllowingStateLoss();
    }


}
