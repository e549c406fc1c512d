/*
 * Drives an overlay, inflated lazily from a ViewStub, that shows a video title with either a
 * countdown and a key hint, or a looping loading animation. Both show and showLoading call
 * initView first, so the stub is inflated and its child views are looked up only once, and later
 * calls reuse mLayout. hide acts only once the overlay exists and is visible. mIsShow follows the
 * last show or hide, so isShowing answers without touching any view.
 */
package com.duowan.kiwitv.video;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.ImageUtils;
import com.dallevex.nftv.R;

public class VideoRoomPlayerStateController extends BaseViewController {

    /**
     * Child views of the inflated layout; they stay null until initView runs, so calling
     * setCountDownText before any show call would throw.
     */
    TextView mCountDownTv;
    TextView mVideoTitleTv;
    TextView mToastTv;
    ImageView mVideoLoadIv;

    private ViewStub mViewStub;
    private boolean mIsShow;

    public VideoRoomPlayerStateController(MultiControllerActivity activity, ViewStub viewStub) {
        super(activity, null);
        mViewStub = viewStub;
    }

    /**
     * Countdown mode shows the countdown and the key hint, and clears and hides the loading image
     * so an earlier loading state does not stay on screen.
     */
    public void show(String displayTitle) {
        initView();
        mLayout.setVisibility(View.VISIBLE);
        mVideoTitleTv.setText(displayTitle);
        mCountDownTv.setVisibility(View.VISIBLE);
        mToastTv.setVisibility(View.VISIBLE);
        mVideoLoadIv.setImageDrawable(null);
        mVideoLoadIv.setVisibility(View.GONE);
        mIsShow = true;
    }

    /**
     * Loading mode hides the countdown and the hint, shows the image and starts the cached loading
     * animation on it.
     */
    public void showLoading(String displayTitle) {
        initView();
        mLayout.setVisibility(View.VISIBLE);
        mVideoTitleTv.setText(displayTitle);
        mCountDownTv.setVisibility(View.GONE);
        mToastTv.setVisibility(View.GONE);
        mVideoLoadIv.setVisibility(View.VISIBLE);
        startLoadAnim(mVideoLoadIv);
        mIsShow = true;
    }

    /**
     * Can be called before any show: it returns at once while the stub is not yet inflated.
     */
    public void hide() {
        if (mLayout == null) {
            return;
        }
        if (mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.GONE);
            mIsShow = false;
        }
    }

    public void setCountDownText(String countDown) {
        mCountDownTv.setText(countDown);
    }

    public boolean isShowing() {
        return mIsShow;
    }

    /**
     * A ViewStub can be inflated only once, so the null check on mLayout keeps later calls from
     * inflating it again. The hint text is set here a single time because it does not change.
     */
    private void initView() {
        if (mLayout != null) {
            return;
        }
        mLayout = mViewStub.inflate();

        mCountDownTv = (TextView)mLayout.findViewById(R.id.count_down_tv);
        mVideoTitleTv = (TextView)mLayout.findViewById(R.id.video_title_tv);
        mToastTv = (TextView)mLayout.findViewById(R.id.toast_tv);
        mVideoLoadIv = (ImageView)mLayout.findViewById(R.id.video_load_iv);

        mToastTv.setText(getOpTips());
    }

    /**
     * Puts the up/down icon, scaled to a dpw32 square, over characters 5 and 6 (the ▲▼ pair),
     * because the span's end index 7 is exclusive.
     */
    public SpannableString getOpTips() {
        SpannableString ss = new SpannableString("按【上下键▲▼】打开视频列表");

        Resources resources = mActivity.getResources();
        int dpw32 = resources.getDimensionPixelSize(R.dimen.dpw32);
        Drawable upDown = resources.getDrawable(R.mipmap.huya_key_up_down_icon);
        upDown.setBounds(0, 0, dpw32, dpw32);
        ImageSpan imageSpan1 = new ImageSpan(upDown, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(imageSpan1, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    private AnimationDrawable mLoadAnim;

    /**
     * The animation drawable is loaded on the first call and reused afterwards; any failure is
     * logged rather than thrown.
     */
    private void startLoadAnim(ImageView loadingImageView) {
        try {
            if (mLoadAnim == null) {
                mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
            }
            loadingImageView.setImageDrawable(mLoadAnim);
            mLoadAnim.start();
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }
}
