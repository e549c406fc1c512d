/*
 * Slides in a side panel with an anchor's avatar, name and video list, plus a button that enters
 * that anchor's live room. show inflates the stub on first use, fills the adapter and plays a 400
 * ms translate animation. While either slide runs, mIsInAnim blocks both show and hide, and
 * mIsShow changes only when an animation ends. Picking a video passes it to the registered
 * OnVideoSelectionClickListener and slides the panel out. The room button navigates with the
 * GameLiveInfo from setLiveRoomInfo, or shows a toast if none has been set yet.
 */
package com.duowan.kiwitv.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.VideoInfo;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.adapter.AnchorVideoAdapter;
import com.dallevex.nftv.live.media.ChannelIntentGameLiveInfoParser;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;

import java.util.List;

public class VideoSelectionController extends BaseViewController {
    TvAvatarImageView mAuthorAvatarIv;
    TextView mAuthorNameTv;
    TextView mIntoLiveRoomTv;
    TvRecyclerLayout mContentRv;
    /**
     * Becomes true only in the show animation's end callback and false only in the hide
     * animation's, so during a slide it still reports the old state.
     */
    private boolean mIsShow = false;
    /**
     * True from the start of either slide until its end callback; show and hide do nothing while
     * it is set.
     */
    private boolean mIsInAnim = false;
    private ViewStub mViewStub;
    private AnchorVideoAdapter mVideoAdapter;
    private OnVideoSelectionClickListener mOnVideoSelectionClickListener;
    private GameLiveInfo mGameLiveInfo;

    public VideoSelectionController(MultiControllerActivity activity, ViewStub viewStub) {
        super(activity, null);
        mViewStub = viewStub;
    }

    public void show(String avatar, String authorName, List<VideoInfo> videoInfos, int selectionPosition) {
        // A missing avatar or name aborts the whole call, so the panel never opens with a blank
        // header.
        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(authorName)) {
            return;
        }

        // Repeated calls while visible or sliding are ignored, so a second key press cannot
        // restart the slide midway.
        if (mIsShow || mIsInAnim) {
            return;
        }

        initView();

        mAuthorAvatarIv.display(avatar);
        mAuthorNameTv.setText(authorName);
        mVideoAdapter.setItems(videoInfos);

        // The selection is set before the slide, so the chosen item is already selected when the
        // list takes focus at animation end.
        mContentRv.getRecyclerView().setSelectedPosition(selectionPosition);
        playShowAnim();
        Report.event("PageView/VideoRoom/VideoList");
    }

    public void hide() {
        // A hide request that arrives during the show slide is dropped, not queued, leaving the
        // panel open afterwards.
        if (mLayout == null || mIsInAnim) {
            return;
        }
        if (mLayout.getVisibility() == View.VISIBLE) {
            playHideAnim();
        }
    }

    public boolean isShowing() {
        return mIsShow;
    }

    public void setOnVideoSelectionClickListener(OnVideoSelectionClickListener mOnVideoSelectionClickListener) {
        this.mOnVideoSelectionClickListener = mOnVideoSelectionClickListener;
    }

    public void setLiveRoomInfo(GameLiveInfo gameLiveInfo) {
        mGameLiveInfo = gameLiveInfo;
    }

    private void initView() {
        if (mLayout != null) return;
        mLayout = mViewStub.inflate();
        mAuthorAvatarIv = (TvAvatarImageView) mLayout.findViewById(R.id.author_avatar_iv);
        mAuthorNameTv = (TextView) mLayout.findViewById(R.id.author_name_tv);
        mIntoLiveRoomTv = (TextView) mLayout.findViewById(R.id.into_live_room_tv);
        mContentRv = (TvRecyclerLayout) mLayout.findViewById(R.id.content_rv);
        mVideoAdapter = new AnchorVideoAdapter(mActivity);
        mIntoLiveRoomTv.setOnClickListener(mOnClickListener);
        mContentRv.setAdapter(mVideoAdapter, mOnItemClickListener);
        // Marks the list as fully loaded; its items come only from setItems in show.
        mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
        mContentRv.setScaleChildView(false);
        mContentRv.relateFocusBorder(mActivity.getFocusBorder());
        mActivity.attachFocusBorder(mLayout);
    }

    private void playShowAnim() {
        if (mLayout == null) {
            return;
        }
        // Focus is moved to the activity's temporary target before sliding; the list gets focus
        // back only in onAnimationEnd.
        mActivity.requestTmpFocus();
        mIsInAnim = true;
        mLayout.setVisibility(View.VISIBLE);
        // The slide distance is the dpw600 dimension in pixels: if it resolves to 600, the panel
        // moves from x = -600 to 0, entering from the left.
        int width = mActivity.getResources().getDimensionPixelSize(R.dimen.dpw600);
        TranslateAnimation animation = new TranslateAnimation(-width, 0, 0, 0);
        animation.setDuration(400);
        mLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsShow = true;
                mIsInAnim = false;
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
        int width = mActivity.getResources().getDimensionPixelSize(R.dimen.dpw600);
        // Reverse slide from the panel's place to width pixels off to the left; the view goes GONE
        // only in the end callback, so it stays drawn while sliding.
        TranslateAnimation animation = new TranslateAnimation(0, -width, 0, 0);
        animation.setDuration(400);
        mLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayout.setVisibility(View.GONE);
                mIsShow = false;
                mIsInAnim = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGameLiveInfo != null) {
                ActivityNavigation.gotoLivingRoom(mActivity, mGameLiveInfo, new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                Report.event("Click/VideoRoom/EnterLive");
            } else {
                TvToast.text("数据获取中，请稍候");
            }
            // The panel slides out whether or not navigation happened.
            VideoSelectionController.this.hide();
        }
    };

    private TvRecyclerLayout.OnItemClickListener<VideoInfo> mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener<VideoInfo>() {
        @Override
        public void onItemClick(TvRecyclerLayout parent, int itemType, int position, VideoInfo videoInfo, TvRecyclerAdapter.ViewHolder holder) {
            // With no listener registered, a click does nothing and the panel stays open.
            if (mOnVideoSelectionClickListener == null) {
                return;
            }
            mOnVideoSelectionClickListener.onRvItemClick(videoInfo);
            // The listener runs before the panel starts sliding out.
            VideoSelectionController.this.hide();
            Report.event("Click/VideoRoom/VideoList");
        }
    };

    public interface OnVideoSelectionClickListener {
        void onRvItemClick(VideoInfo videoInfo);
    }
}
