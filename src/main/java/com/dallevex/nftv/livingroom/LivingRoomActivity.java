/*
 * Hosts the live room as an activity. It enables hardware acceleration when needed, sets a plain
 * FrameLayout as content, then puts the fragment that LiveSecondHelper builds from the launch
 * intent into android.R.id.content.
 */
package com.dallevex.nftv.livingroom;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.opensecond.LiveSecondHelper;
import com.dallevex.nftv.room.api.live.ILiveRoomActivity;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;

public class LivingRoomActivity extends BaseActivity implements ILiveRoomActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PUtil.setHardwareAcceleratedIfNeed(this, true);

        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);

        // Without an intent or a fragment manager there is nothing to build, so the activity
        // finishes and returns early.
        if (getIntent() == null) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            finish();
            return;
        }

        BaseFragment targetFragment =  LiveSecondHelper.buildLiveFragment(fragmentManager, getIntent());
        // commitAllowingStateLoss lets the transaction go through even if state was already saved.
        // The tag LivingRoomFragment names the fragment.
        fragmentManager.beginTransaction().replace(android.R.id.content, targetFragment, "LivingRoomFragment")
                .commitAllowingStateLoss();
    }
}
