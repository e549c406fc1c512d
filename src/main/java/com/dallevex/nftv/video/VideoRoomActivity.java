/*
 * Hosts a video room. The activity has no layout of its own. It puts a fragment, which
 * VideoFragmentHelper builds from the launching intent, into the window's content frame. It
 * finishes at once when there is no intent or no fragment manager.
 */
package com.dallevex.nftv.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.video.room.api.IVideoRoomActivity;

import app.core.VideoFragmentHelper;

/**
 * 视频房间页面
 */
public class VideoRoomActivity extends BaseActivity implements IVideoRoomActivity {
    public static final String TAG = "NewVideoRoomActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        KLog.info(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        PUtil.setHardwareAcceleratedIfNeed(this, false);
        // The empty FrameLayout only fills the window. The fragment goes into
        // android.R.id.content, the frame that holds this layout, rather than into it.
        setContentView(new FrameLayout(this));

        if (getIntent() == null) {
            finish();
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            finish();
            return;
        }

        BaseFragment fragment = VideoFragmentHelper.buildVideoFragment(manager, getIntent());

        // Tagged LivingRoomFragment. replace leaves a single fragment in the content frame, and
        // commitAllowingStateLoss commits even after state has been saved.
        manager.beginTransaction().replace(android.R.id.content, fragment, "LivingRoomFragment").commitAllowingStateLoss();
    }


}
