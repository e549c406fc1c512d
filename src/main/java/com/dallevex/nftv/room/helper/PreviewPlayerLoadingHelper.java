/*
 * Drives a preview player's loading overlay inside a given container: a cover image, a Lottie
 * loading animation, and a tip layout with an icon and text. initView must run first, since it
 * inflates the layout when the container is empty and looks up every view the other methods use.
 * loading shows the cover and animation and hides the tip, while showTips does the reverse.
 * hideAll hides the container but keeps the cover, and clearLoadingImage clears the cover together
 * with its remembered URL.
 */
package com.dallevex.nftv.room.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.ui.widget.TvImageView;

public class PreviewPlayerLoadingHelper {

    private ViewGroup mContainer;
    private TvImageView mIvLoadingCover;
    private LottieAnimationStateView mLoadingView;

    private ImageView mIvTipIcon;
    private TextView mTvTipText;
    private View mTipLayout;

    /**
     * Set by showCover so that loading can reload the cover; cleared to null by clearLoadingImage.
     */
    private String mCoverUrl = null;

    public void initView(ViewGroup container) {
        mContainer = container;
        //如果没有添加 就通过代码添加
        if (mContainer.getChildCount() == 0) {
            LayoutInflater.from(mContainer.getContext()).inflate(R.layout.view_preview_player_loading, mContainer);
        }

        // The overlay starts hidden until loading or showTips is called.
        mContainer.setVisibility(View.GONE);
        // 封面
        mIvLoadingCover = mContainer.findViewById(R.id.iv_player_loading);
        // loading
        mLoadingView = mContainer.findViewById(R.id.lottie_view);
        //提示
        mTipLayout = mContainer.findViewById(R.id.ll_tips_container);
        mIvTipIcon = mContainer.findViewById(R.id.iv_tips_icon);
        mTvTipText = mContainer.findViewById(R.id.tv_tips_text);
    }

    public void showCover(String coverUrl) {
        mCoverUrl = coverUrl;
        mIvLoadingCover.display(mContainer.getContext(), coverUrl, 0, null);
    }

    public void clearLoadingImage() {
        mCoverUrl = null;
        mIvLoadingCover.setImageBitmap(null);
        mLoadingView.cancelAnimation();
        mLoadingView.setVisibility(View.GONE);
    }

    public void hideAll() {
        // 在UI层，播放器loading的隐藏，只做 动画的停止，图片的清空 不在次协助
        mContainer.setVisibility(View.GONE);
        mLoadingView.cancelAnimation();
    }

    public void loading() {
        // Returns at once when already visible without a tip, so repeated calls do not restart the
        // animation or reload the cover.
        if (mContainer.getVisibility() == View.VISIBLE && mTipLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        mContainer.setVisibility(View.VISIBLE);

        //调用该函数loading提示是不显示的
        mTipLayout.setVisibility(View.GONE);
        mIvLoadingCover.setVisibility(View.VISIBLE);

        // loading 启动
        mLoadingView.setVisibility(View.VISIBLE);
        // Avoids restarting an animation that is already running.
        if (!mLoadingView.isPlaying()) {
            mLoadingView.playAnimation();
        }
        //如果封面不为空
        if (FP.empty(mCoverUrl)) {
            return;
        }
        // The cover was made visible above, so after showTips has hidden it, this load is shown
        // again.
        mIvLoadingCover.display(mContainer.getContext(), mCoverUrl, 0, null);
    }


    /**
     * Makes the container visible even if it was hidden, and replaces the loading state: the
     * animation is stopped and hidden and the cover is hidden, but mCoverUrl is kept for the next
     * loading call.
     */
    public void showTips(int imgId, String text) {
        mContainer.setVisibility(View.VISIBLE);
        // 提示内容
        mIvTipIcon.setImageResource(imgId);
        mTvTipText.setText(text);

        // 提示显示
        mTipLayout.setVisibility(View.VISIBLE);

        // loading 停止
        mLoadingView.cancelAnimation();
        mLoadingView.setVisibility(View.GONE);

        //loading 图片隐藏
        mIvLoadingCover.setVisibility(View.GONE);
    }

}
