/*
 * Slides in a side panel, inflated lazily from a ViewStub, that shows an avatar, a name, a video
 * list and a button that enters the live room. show fills the views and starts a 400 ms slide from
 * the left, and hide slides the panel back out and hides it at the end. While either slide runs,
 * mIsInAnim blocks both show and hide. mIsShow turns true only when the slide-in finishes. A
 * picked video goes to the registered OnVideoSelectionClickListener, and the button uses the
 * GameLiveInfo passed to setLiveRoomInfo.
 */
package com.duowan.kiwitv.video;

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

    private ViewStub mViewStub;
    private boolean mIsShow = false;
    private boolean mIsInAnim = false;
    private AnchorVideoAdapter mVideoAdapter;
    /**
     * May still be null when the button is clicked; in that case a wait toast is shown instead of
     * navigating.
     */
    private GameLiveInfo mGameLiveInfo;

    /**
     * Handles the live-room button and hides the panel whether or not navigation happened.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGameLiveInfo != null) {
                ActivityNavigation.gotoLivingRoom(mActivity, mGameLiveInfo, new ChannelIntentGameLiveInfoParser(), "", false, false, null);
                Report.event("Click/VideoRoom/EnterLive");
            } else {
                TvToast.text("数据获取中，请稍候");
            }
            hide();
        }
    };

    /**
     * With no registered listener the click is ignored and the panel stays open; otherwise the
     * listener runs first and hide then starts the slide-out.
     */
    private TvRecyclerLayout.OnItemClickListener<VideoInfo> mOnItemClickListener = new TvRecyclerLayout.OnItemClickListener<VideoInfo>() {
        @Override
        public void onItemClick(TvRecyclerLayout parent, int position, int positionOfRow, VideoInfo itemData, TvRecyclerAdapter.ViewHolder holder) {
            if (mOnVideoSelectionClickListener == null) {
                return;
            }
            mOnVideoSelectionClickListener.onRvItemClick(itemData);
            hide();
            Report.event("Click/VideoRoom/VideoList");
        }
    };

    public VideoSelectionController(MultiControllerActivity activity, ViewStub viewStub) {
        super(activity, null);
        mViewStub = viewStub;
    }

    /**
     * Does nothing unless both iconUrl and authorName are non-empty, and does nothing while the
     * panel is shown or sliding, so repeated calls cannot restart the slide. position is applied
     * to the list before the animation, so that item is already selected when focus arrives at the
     * end of the slide.
     */
    public void show(String iconUrl,
                     String authorName,
                     List<VideoInfo> videoInfoList,
                     int position) {
        if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(authorName)) {
            if (!mIsShow && !mIsInAnim) {
                initView();
                mAuthorAvatarIv.display(iconUrl);
                mAuthorNameTv.setText(authorName);
                mVideoAdapter.setItems(videoInfoList);
                mContentRv.getRecyclerView().setSelectedPosition(position);
                playShowAnim();
                Report.event("PageView/VideoRoom/VideoList");
            }
        }
    }

    /**
     * Ignored before inflation and during any slide; a call made during the slide-in is dropped,
     * not queued.
     */
    public void hide() {
        if (mLayout != null && !mIsInAnim) {
            if (mLayout.getVisibility() == View.VISIBLE) {
                playHideAnim();
            }
        }
    }

    public boolean isShowing() {
        return mIsShow;
    }


    private OnVideoSelectionClickListener mOnVideoSelectionClickListener;
    public void setOnVideoSelectionClickListener(OnVideoSelectionClickListener listener) {
        mOnVideoSelectionClickListener = listener;
    }

    /**
     * Only stores the value; it is read later, when the live-room button is clicked.
     */
    public void setLiveRoomInfo(GameLiveInfo gameLiveInfo) {
        mGameLiveInfo = gameLiveInfo;
    }

    /**
     * Runs once per controller: the adapter, the click listeners, the load state and the focus
     * border are wired here a single time. The list is marked fully loaded because its items come
     * only from the list passed to show.
     */
    private void initView() {
        if (mLayout != null) {
            return;
        }
        mLayout = mViewStub.inflate();

        mAuthorAvatarIv = (TvAvatarImageView)mLayout.findViewById(R.id.author_avatar_iv);
        mAuthorNameTv = (TextView)mLayout.findViewById(R.id.author_name_tv);
        mIntoLiveRoomTv = (TextView)mLayout.findViewById(R.id.into_live_room_tv);
        mContentRv = (TvRecyclerLayout)mLayout.findViewById(R.id.content_rv);

        mVideoAdapter = new AnchorVideoAdapter(mActivity);

        mIntoLiveRoomTv.setOnClickListener(mOnClickListener);
        mContentRv.setAdapter(mVideoAdapter, mOnItemClickListener);
        mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
        mContentRv.setScaleChildView(false);
        mContentRv.relateFocusBorder(mActivity.getFocusBorder());
        mActivity.attachFocusBorder(mLayout);
    }

    /**
     * The panel starts dpw600 pixels to the left and moves to 0 over 400 ms. It becomes visible at
     * once, but isShowing stays false and focus moves to the list only when onAnimationEnd runs.
     */
    private void playShowAnim() {
        if (mLayout == null) {
            return;
        }
        mActivity.requestTmpFocus();
        mIsInAnim = true;
        mLayout.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(-mActivity.getResources().getDimensionPixelSize(R.dimen.dpw600), 0, 0, 0);
        translateAnimation.setDuration(400);
        mLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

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

    /**
     * Reverse of playShowAnim, moving from 0 to dpw600 pixels to the left. The layout becomes GONE
     * and both flags clear only in onAnimationEnd, so isShowing stays true until the slide
     * completes.
     */
    private void playHideAnim() {
        if (mLayout == null) {
            return;
        }
        mActivity.requestTmpFocus();
        mIsInAnim = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -mActivity.getResources().getDimensionPixelSize(R.dimen.dpw600), 0, 0);
        translateAnimation.setDuration(400);
        mLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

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

    /**
     * Receives the VideoInfo of the picked list item; it is called before the panel starts hiding.
     */
    public interface OnVideoSelectionClickListener {
        void onRvItemClick(VideoInfo videoInfo);
    }
}
