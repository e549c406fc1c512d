/*
 * Hosts the video-on-demand screen: it builds a presenter from the launching intent, finishes at
 * once if that presenter's checkVideoInfo returns true, and otherwise wires a player controller to
 * countdown, decoration, menu and progress controllers. Each of those controllers registers a
 * player-state listener on the player controller, and all but the countdown one are also attached
 * to the activity. The title follows the video module's current video only between onResume and
 * onPause. Key-down events reach the player first, and back must be pressed twice within three
 * seconds to leave.
 */
package com.duowan.kiwitv.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.video.api.IVideoModule;
import com.dallevex.nftv.video.contract.VideoRoomPresenter;
import com.dallevex.nftv.video.controller.VideoDecorationController;
import app.core.VideoMenuController;
import com.duowan.kiwitv.video.controller.VideoNextTipsController;
import com.dallevex.nftv.video.controller.VideoPlayerController;
import com.dallevex.nftv.video.controller.VideoProgressController;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class NewVideoRoomActivity extends MultiControllerActivity {

    public static final String TAG = "NewVideoRoomActivity";
    public static final String EXTRA_VIDEO_INFO = "video_info";
    public static final String EXTRA_VIDEO_SOURCE = "video_source";

    private static final int BACK_INTERVAL = 3 * 1000;

    private TextView mTitle;

    private VideoPlayerController mPlayerController;

    /**
     * Time of the last back press that did not exit; starting at -1 makes the first press always
     * fall outside the window.
     */
    private long mLastBackTime = -1;

    private VideoRoomPresenter mVideoRoomPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        KLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_room_activity);

        mVideoRoomPresenter = new VideoRoomPresenter(getIntent());
        // A true result ends the activity before init runs, so no controllers or title view are
        // ever created.
        if (mVideoRoomPresenter.checkVideoInfo()) {
            KLog.info(TAG, "mVideoInfo is error");
            finish();
            return;
        }

        init();
    }

    private void init() {
        mTitle = findView(R.id.video_title_tv);

        //播放控制器
        mPlayerController = new VideoPlayerController(this, findViewById(R.id.video_room_activity));
        // The player controller is built first because every later controller registers its state
        // listener on it.
        mPlayerController.setSource(getIntent().getStringExtra(EXTRA_VIDEO_SOURCE), "");
        attachViewController(mPlayerController);

        //倒计时
        VideoNextTipsController nextTipsController = new VideoNextTipsController((ViewStub) findViewById(R.id.video_next_tips));
        // The countdown controller only listens to player state; it is never passed to
        // attachViewController.
        mPlayerController.addPlayerStateListener(nextTipsController.getNextTipsListener());

        //角标
        VideoDecorationController decorationController = new VideoDecorationController(this, findViewById(R.id.video_decoration));
        attachViewController(decorationController);
        mPlayerController.addPlayerStateListener(decorationController.getDecorationListener());

        //菜单
        VideoMenuController menuController = new VideoMenuController(this);
        mVideoRoomPresenter.setMenuController(menuController);
        attachViewController(menuController);
        mPlayerController.addPlayerStateListener(menuController.getListener());

        //进度条
        VideoProgressController videoProgressController = new VideoProgressController(this, findViewById(R.id.video_room_activity));
        attachViewController(videoProgressController);
        mPlayerController.addPlayerStateListener(videoProgressController.getProgressListener());
    }

    private void bindValue() {
        // Bound on every resume and unbound in onPause, so the title updates only while the screen
        // is in the foreground; a null video info keeps the previous title.
        ServiceCenter.getService(IVideoModule.class).bindingCurrentVideoInfo(this, new ViewBinder<NewVideoRoomActivity, VideoInfo>() {
            @Override
            public boolean bindView(NewVideoRoomActivity newVideoRoomActivity, VideoInfo videoInfo) {
                if (videoInfo != null) {
                    mTitle.setText(videoInfo.sVideoTitle);
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        mVideoRoomPresenter.onResume();

        bindValue();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mVideoRoomPresenter.onPause();

        ServiceCenter.getService(IVideoModule.class).unbindingCurrentVideoInfo(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handle = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down events are offered to the player; if it consumes one, default dispatch
            // is skipped, while key-up events always go to super.
            handle = mPlayerController.onKeyDown(event.getKeyCode(), event);
        }
        return handle || super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        long currentBackTime = System.currentTimeMillis();
        // With BACK_INTERVAL 3000 ms: a press at 10000 only records the time and shows a toast, a
        // second at 12500 (gap 2500) finishes, but one at 14000 (gap 4000) records again;
        // super.onBackPressed is never called.
        if (currentBackTime - mLastBackTime < BACK_INTERVAL) {
            finish();
        } else {
            mLastBackTime = currentBackTime;
            TvToast.text("再次按返回退出点播间哦");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceCenter.getService(IVideoModule.class).resetCurrentVideoInfo();
    }
}
