/*
 * Drives the overlay drawn over the video player, which shows a loading animation, a cover image
 * or an error panel with a refresh button. The nested listener receives player state callbacks and
 * picks the overlay state for each one. The video module's error binding can also open the error
 * panel. The refresh button asks the module to load the video again. Whether the error panel is
 * visible is the shared state. It decides which keys the listener lets through.
 */
package com.duowan.kiwitv.video.controller;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.base.LottieAnimationStateView;
import com.duowan.kiwitv.video.player.ISimpleVideoPlayer;
import com.duowan.util.ClickUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoDecorationController extends BaseViewController implements IVideoDecorationController {
    /**
     * Built in the field initializer with this controller, so it is ready before the constructor
     * body runs; callers get it through getDecorationListener.
     */
    private final DecorationListener mDecorationListener = new DecorationListener(this);
    private LottieAnimationStateView mLoadingAnim;
    private TvCoverImageView mImageCover;
    private View mParent;

    /**
     * Kept so that refresh can ask for the first video again when the error happened on entry; may
     * be null.
     */
    private final VideoInfo mEntryVideoInfo;
    private View mErrorContainer;
    private TextView mTvHint;
    private View mRefreshView;

    /**
     * Maps player events to overlay states: data set gives loading plus cover, start hides
     * everything, seek and slow give loading, and an error shows the error panel.
     */
    public static class DecorationListener extends ISimpleVideoPlayer.SimpleVideoPlayerStateListener {
        private VideoDecorationController mController;

        DecorationListener(VideoDecorationController controller) {
            super(controller);
            mController = controller;
        }

        /**
         * While the error panel is visible, every key except BACK returns 2 without reaching the
         * parent handler.
         */
        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // 错误提示时，只放行back键
            if (mController.isErrorState()) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return 2;
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public void onAfterSetDataAction() {
            // The cover comes from the module's current video, not the entry video; it is skipped
            // when there is no current video or its cover string is empty.
            super.onAfterSetDataAction();
            //1. 显示加载动画
            mController.showLoading();
            //2.显示封面
            VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if(videoInfo != null) {
                String cover = videoInfo.sVideoCover;
                if(!FP.empty(cover)) {
                    mController.showImageCover(cover);
                }
            }
        }

        @Override
        public void onStartAction(int loadingTime) {
            super.onStartAction(loadingTime);
            // Hiding on start removes the cover and the whole parent view, not only the loading
            // animation.
            mController.hide();
        }

        @Override
        public void onSeekAction() {
            super.onSeekAction();
            mController.showLoading();
        }

        @Override
        public void onSlowAction() {
            super.onSlowAction();
            mController.showLoading();
        }

        @Override
        public void onErrorAction(int errorCode) {
            super.onErrorAction(errorCode);
            mController.showError(errorCode);
        }
    }

    public VideoDecorationController(MultiControllerActivity context, VideoInfo entryVideoInfo, View view) {
        super(context, view);
        mEntryVideoInfo = entryVideoInfo;
        // initView must run before init, because init calls showLoading, which touches the views
        // found here.
        initView(view);
        init();
    }

    private void initView(View view) {
        mParent = view;
        mImageCover = (TvCoverImageView) mParent.findViewById(R.id.video_decoration_cover);
        mLoadingAnim = (LottieAnimationStateView) mParent.findViewById(R.id.video_decoration_loading);
        mErrorContainer = mParent.findViewById(R.id.video_decoration_error);
        mTvHint = (TextView) mParent.findViewById(R.id.tv_video_error);
        mRefreshView = mParent.findViewById(R.id.video_decoration_refresh);
        // A click does nothing when ClickUtil.canClick returns false; otherwise it shows loading,
        // then either requests the entry video again (error at entry and entry info present) or
        // re-sets the current video info.
        mRefreshView.setOnClickListener(v -> {
            if (!ClickUtil.canClick() ) {
                return;
            }
            showLoading();
            IVideoModule module = ServiceCenter.getService(IVideoModule.class);
            if (module.errorHappenedAtEntry() && mEntryVideoInfo != null) {
                module.requestVideoInfo(mEntryVideoInfo);
            } else {
                module.setVideoInfo(module.getCurrentVideoInfo());
            }
        });

     }

    private void init() {
        showLoading();

        // The binding stays until onDestroy unbinds it; only codes above zero open the error
        // panel, so zero or negative codes change nothing.
        ServiceCenter.getService(IVideoModule.class).bindErrorVideoInfo(this, new ViewBinder<VideoDecorationController, Integer>() {
            @Override
            public boolean bindView(VideoDecorationController videoDecorationController, Integer code) {
                if (code > 0) {
                    showError(code);
                }
                return false;
            }
        });

    }

    public DecorationListener getDecorationListener() {
        return mDecorationListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceCenter.getService(IVideoModule.class).unbindErrorVideoInfo(this);
    }

    @Override
    public void hide() {
        // The animation is cancelled as well as hidden, so it does not keep playing while the
        // overlay is gone.
        mLoadingAnim.cancelAnimation();
        mImageCover.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
        mParent.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mParent.setVisibility(View.VISIBLE);
        if(mErrorContainer.getVisibility() != View.GONE) {
            mErrorContainer.setVisibility(View.GONE);
        }

        mLoadingAnim.setVisibility(View.VISIBLE);
        mLoadingAnim.playAnimation();
    }

    @Override
    public void showImageCover(String cover) {
        mParent.setVisibility(View.VISIBLE);
        if(mErrorContainer.getVisibility() != View.GONE) {
            mErrorContainer.setVisibility(View.GONE);
        }

        mImageCover.setVisibility(View.VISIBLE);
        mImageCover.display(cover);
    }

    @Override
    public void showError(int errorCode) {
        KLog.debug("ISimpleVideoPlayer", "===showError:%s===", errorCode);
        mParent.setVisibility(View.VISIBLE);
        mLoadingAnim.cancelAnimation();
        mImageCover.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);

        if (errorCode == -20000) {// 无权限视频需要屏蔽刷新
            mTvHint.setText(R.string.video_permission_fail_hint);
            mRefreshView.setVisibility(View.GONE);
        } else {
            mRefreshView.setVisibility(View.VISIBLE);
            mTvHint.setText(R.string.video_load_fail_hint);
            mRefreshView.requestFocus();
        }
    }

    /**
     * Only showError sets the container to VISIBLE, and hide, showLoading and showImageCover clear
     * it, so this reports the last state chosen.
     */
    public boolean isErrorState() {
        return mErrorContainer.getVisibility() == View.VISIBLE;
    }
}
