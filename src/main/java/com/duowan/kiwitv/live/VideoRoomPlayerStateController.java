/*
 * Drives an overlay, inflated lazily from a ViewStub, that shows a title with either a countdown
 * and key hint or a loading animation. Both show methods inflate on first use through initView,
 * switch the child views for their mode and set mIsShow. hide only changes visibility, so later
 * calls reuse the same layout. The loading AnimationDrawable is built once and cached.
 */
package com.duowan.kiwitv.live;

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
    TextView mCountDownTv;
    TextView mVideoTitleTv;
    TextView mToastTv;
    ImageView mVideoLoadIv;
    private ViewStub mViewStub;
    private AnimationDrawable mLoadAnim;
    /**
     * Set by both show methods; cleared only when hide actually hides a visible layout.
     */
    private boolean mIsShow;

    public VideoRoomPlayerStateController(MultiControllerActivity activity, ViewStub viewStub) {
        super(activity, null);
        mViewStub = viewStub;
    }

    public void show(String title) {
        initView();
        mLayout.setVisibility(View.VISIBLE);
        mVideoTitleTv.setText(title);
        mCountDownTv.setVisibility(View.VISIBLE);
        mToastTv.setVisibility(View.VISIBLE);
        // Drops any loading animation left on the image view by an earlier showLoading call.
        mVideoLoadIv.setImageDrawable(null);
        mVideoLoadIv.setVisibility(View.GONE);
        mIsShow = true;
    }

    public void showLoading(String title) {
        initView();
        mLayout.setVisibility(View.VISIBLE);
        mVideoTitleTv.setText(title);
        mCountDownTv.setVisibility(View.GONE);
        mToastTv.setVisibility(View.GONE);
        mVideoLoadIv.setVisibility(View.VISIBLE);
        startLoadAnim(mVideoLoadIv);
        mIsShow = true;

    }

    public void hide() {
        if (mLayout == null) {
            return;
        }
        if (mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.GONE);
            mIsShow = false;
        }
    }

    /**
     * Only valid after show or showLoading has inflated the layout; before that mCountDownTv is
     * null.
     */
    public void setCountDownText(String text) {
        mCountDownTv.setText(text);
    }

    public boolean isShowing() {
        return mIsShow;
    }

    private void initView() {
        // Guards against a second inflate, which a ViewStub does not allow once it has replaced
        // itself in its parent.
        if (mLayout != null) {
            return;
        }
        mLayout = mViewStub.inflate();
        mCountDownTv = (TextView) mLayout.findViewById(R.id.count_down_tv);
        mVideoTitleTv = (TextView) mLayout.findViewById(R.id.video_title_tv);
        mToastTv = (TextView) mLayout.findViewById(R.id.toast_tv);
        mVideoLoadIv = (ImageView) mLayout.findViewById(R.id.video_load_iv);
        mToastTv.setText(getOpTips());
    }

    public SpannableString getOpTips() {
        String tips = "按【上下键▲▼】打开视频列表";
        SpannableString spannableString = new SpannableString(tips);
        Resources res = mActivity.getResources();
        int width = res.getDimensionPixelSize(R.dimen.dpw32);
        Drawable icon = res.getDrawable(R.mipmap.huya_key_up_down_icon);
        icon.setBounds(0, 0, width, width);
        // Indices 5 to 7, end exclusive, cover the two arrow characters ▲▼ inside the brackets, so
        // the square icon, sized dpw32 pixels a side by setBounds above, is drawn in their place.
        spannableString.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void startLoadAnim(ImageView iv) {
        try {
            if (mLoadAnim == null) {
                mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
            }
            iv.setImageDrawable(mLoadAnim);
            mLoadAnim.start();
        } catch (Throwable t) {
            KLog.error(this, t);
        }

    }
}
