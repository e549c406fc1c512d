/*
 * Controls a video list panel that slides in from the left over the player, showing the author's
 * avatar and name plus recommended videos. The views are inflated once from a ViewStub in the
 * constructor; onResume binds author info and the recommended list from IVideoModule, and onPause
 * unbinds both. show and hide play 400 ms translate animations, and the mIsShow and mIsInAnim
 * flags stop a new animation from starting while one runs. Clicking an item hands its VideoInfo to
 * the listener and hides the panel, and the nested VideoSelectionListener maps remote keys to
 * opening and closing it.
 */
package com.duowan.kiwitv.video.controller;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.duowan.HUYA.PresenterActivityEx;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.adapter.AnchorVideoAdapter;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;

public class VideoSelectionController extends BaseViewController implements IVideoComponentController {

    /**
     * Receives the video picked from the list; with no listener set, item clicks do nothing and
     * the panel stays open.
     */
    public static interface OnVideoSelectionClickListener {
        void onRvItemClick(VideoInfo videoInfo);
    }

    private ViewStub mViewStub;
    /**
     * Becomes true only when the show animation ends and false only when the hide animation ends,
     * so it reads false while sliding in.
     */
    private boolean mIsShow = false;
    /**
     * True from the start of either animation until its end; show and hide ignore calls while it
     * is set.
     */
    private boolean mIsInAnim = false;
    private OnVideoSelectionClickListener mOnVideoSelectionClickListener;

    private TvAvatarImageView mAuthorAvatarIv;
    private TextView mAuthorNameTv;
    private TvRecyclerLayout mContentRv;
    private AnchorVideoAdapter mVideoAdapter;

    public VideoSelectionController(MultiControllerActivity activity , ViewStub viewStub){
        super(activity,null);
        mViewStub = viewStub;
        // Inflating here means the views and adapter exist before onResume binds data into them.
        initView();
    }

    public void onResume() {
        super.onResume();
        bindAuthorInfo();
        bindListData();
    }

    public void onPause() {
        super.onPause();
        ServiceCenter.getService(IVideoModule.class).unbindingAuthorInfo(this);
        ServiceCenter.getService(IVideoModule.class).unbindingRecommendVideoListInfo(this);
    }

    private void bindAuthorInfo() {
        ServiceCenter.getService(IVideoModule.class).bindingAuthorInfo(this, new ViewBinder<VideoSelectionController, PresenterActivityEx>() {
            @Override
            public boolean bindView(VideoSelectionController controll, PresenterActivityEx presenterActivityEx) {
                // A null author payload is ignored and the previous avatar and name stay on
                // screen.
                if (presenterActivityEx != null) {
                    mAuthorAvatarIv.display(presenterActivityEx.sAvatar);
                    mAuthorNameTv.setText(presenterActivityEx.sNick);
                }
                return false;
            }
        });
    }

    private void bindListData() {
        ServiceCenter.getService(IVideoModule.class).bindingRecommendVideoListInfo(this, new ViewBinder<VideoSelectionController, ArrayList<VideoInfo>>() {
            @Override
            public boolean bindView(VideoSelectionController videoSelectionController, ArrayList<VideoInfo> infos) {
                if (infos != null) {
                    mVideoAdapter.setItems(infos);

                    // Finds the current video's position to preselect it: with list vids [10, 20,
                    // 30] and current vid 20 the loop stops at 1; with no current video it stays
                    // 0; if no vid matches it ends at infos.size().
                    int itemPosition = 0;
                    VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
                    if (videoInfo != null) {
                        for (VideoInfo item : infos) {
                            if (item.lVid == videoInfo.lVid) {
                                break;
                            }
                            ++itemPosition;
                        }
                    }

                    mContentRv.getRecyclerView().setSelectedPosition(itemPosition);
                }
                return false;
            }
        });
    }

    @Override
    public boolean isVisibleToUser() {
        return mIsShow;
    }

    @Override
    public void show() {
        if (mIsShow || mIsInAnim) {
            return;
        }
        playShowAnim();

        // Reported on each show call that passes the guard above.
        Report.event("PageView/VideoRoom/VideoList");
    }

    @Override
    public void hide() {
        // Calls made during any animation are dropped, so a hide requested while the panel slides
        // in has no effect.
        if (mLayout == null || mIsInAnim) {
            return;
        }

        // Only a visible layout animates out; a GONE layout is left untouched.
        if (mLayout.getVisibility() == View.VISIBLE) {
            playHideAnim();
        }
    }

    public void setOnVideoSelectionClickListener(OnVideoSelectionClickListener onVideoSelectionClickListener) {
        mOnVideoSelectionClickListener = onVideoSelectionClickListener;
    }

    private void initView() {
        // mLayout comes from the base controller; once inflated, the stub is not inflated again.
        if (mLayout != null) {
            return;
        }

        mLayout = mViewStub.inflate();

        mAuthorAvatarIv = (TvAvatarImageView) mLayout.findViewById(R.id.author_avatar_iv);
        mAuthorNameTv = (TextView) mLayout.findViewById(R.id.author_name_tv);
        mContentRv = (TvRecyclerLayout) mLayout.findViewById(R.id.content_rv);
        mVideoAdapter = new AnchorVideoAdapter(mActivity);
        // mOnItemClickListener is a field initializer, which runs before the constructor body
        // calls initView, so it is already set here.
        mContentRv.setAdapter(mVideoAdapter, mOnItemClickListener);
        mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
        mContentRv.setScaleChildView(false);
        mContentRv.relateFocusBorder(mActivity.getFocusBorder());
        mActivity.attachFocusBorder(mLayout);
    }

    private void playShowAnim() {
        if (mLayout == null) {
            return;
        }

        mActivity.requestTmpFocus();

        mIsInAnim = true;
        // Made visible before the animation so the panel is seen sliding in from dpw600 pixels to
        // the left to its resting position.
        mLayout.setVisibility(View.VISIBLE);
        TranslateAnimation ta = new TranslateAnimation(-mActivity.getResources().getDimensionPixelSize(R.dimen.dpw600), 0, 0, 0);
        ta.setDuration(400);
        mLayout.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsShow = true;
                mIsInAnim = false;

                // The list takes focus only once the panel is in place and the flags are updated.
                mContentRv.requestFocus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void playHideAnim() {
        if (mLayout == null) {
            return;
        }

        mActivity.requestTmpFocus();

        mIsInAnim = true;

        // Mirrors the show animation, moving from the resting position to dpw600 pixels to the
        // left.
        TranslateAnimation ta = new TranslateAnimation(0, -mActivity.getResources().getDimensionPixelSize(R.dimen.dpw600), 0, 0);
        ta.setDuration(400);
        mLayout.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE only at the end, so the panel stays drawn while it slides out.
                mLayout.setVisibility(View.GONE);
                mIsShow = false;
                mIsInAnim = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private TvRecyclerLayout.OnItemClickListener<VideoInfo> mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener<VideoInfo>() {
        @Override
        public void onItemClick(TvRecyclerLayout rv, int groupPosition, int itemPosition, VideoInfo videoInfo, TvRecyclerAdapter.ViewHolder holder) {
            if (mOnVideoSelectionClickListener == null) {
                return;
            }
            mOnVideoSelectionClickListener.onRvItemClick(videoInfo);
            // Hides after notifying the listener, so the panel closes once a video has been
            // chosen.
            hide();

            Report.event("Click/VideoRoom/VideoList");
        }
    };

    public static class VideoSelectionListener extends SimpleVideoPlayerView.SimpleVideoPlayerStateListener {
        private VideoSelectionController mController;

        public VideoSelectionListener(VideoSelectionController controller){
            super(controller);
            mController = controller;
        }

        // 0 stops the key event chain, 2 marks the event as handled
        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // Back closes an open panel and stops the key chain instead of leaving the player.
            if (keyCode == KeyEvent.KEYCODE_BACK && mController.isVisibleToUser()) {
                mController.hide();
                return 0;
            }

            // While the panel is visible, any other key is reported as handled so the player does
            // not react to list navigation.
            if(mController.isVisibleToUser()){
                return 2;
            }

            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_MENU) {

                // The progress controller is hidden first so it and the video list do not show at
                // the same time.
                VideoProgressController videoProgressController = mGetOkPlayer.getController(VideoProgressController.class);
                if(videoProgressController.isVisibleToUser()) {
                    videoProgressController.hide();
                }

                if(!mController.isVisibleToUser()){
                    mController.show();
                    return 0;
                }
            }

            // Keys not handled above fall through to the base listener's behaviour.
            return super.onKeyDown(keyCode,event);
        }

        @Override
        public void onEndAction(){
            super.onEndAction();
            // When playback reaches its end action, the list panel is closed along with the base
            // handling.
            mController.hide();
        }
    }
}
