/*
 * Exit dialog that, while it is open, asks the home module for a list of recommended items and
 * shows a loading animation until an answer arrives. A reply with at least two distinct entries of
 * content type 1 fills the two item slots with a random pair. No reply within 5000 ms, an error,
 * or too few usable entries switches to the plain exit text. A timeout task on the main handler
 * and the mIsTimeOut flag make sure that only one of a late reply and the timeout changes the
 * view. Clicks go to TvExitClickListener: the left button calls onClickExit, the right button
 * dismisses the dialog, and an item calls onRecItemClick with the item stored on its view, then
 * dismisses.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.UserRecItem;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvImageView;
import com.duowan.biz.home.api.IHomeModule;
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder;
import com.duowan.module.AsyncCallBack;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;
import java.util.Random;

public class TvExitRecommendDialog extends TvDialog {
    private ImageView mLiveLoadIv;
    private View mRecItemsLl;
    private View mRecItemLayout1;
    private View mRecItemLayout2;
    private LiveViewHolder mHolder1;
    private LiveViewHolder mHolder2;
    private TextView mTitleTv;
    private TextView mExitTv;

    private TextView mLeftTv;
    private TextView mRightTv;

    private AnimationDrawable mLoadAnim;

    private TvExitClickListener mListener;

    /**
     * Set each time a request is sent. show() compares against it to decide whether the
     * recommendations are old enough to fetch again.
     */
    private long mLastRequestTime;
    /**
     * Set only by mTimeoutTask and reset before each request; onResponse checks it so that a reply
     * arriving after the timeout does not replace the exit view.
     */
    private boolean mIsTimeOut;

    public void setOnTvExitClickListener(TvExitClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The listener fields are initialized after super(context) returns and before this body runs,
     * so initView() attaches listeners that are already non-null.
     */
    public TvExitRecommendDialog(Activity context) {
        super(context);

        initView();

        sendGetUserRecRequest();
    }

    private void initView() {
        mDialog.setContentView(R.layout.huya_exit_recommend_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The window is sized in resource pixels instead of wrap content; width is dpw960 plus
        // dpw40 and height is dph540 plus dph80.
        params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw960) + mContext.getResources().getDimensionPixelSize(R.dimen.dpw40);
        params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph540) + mContext.getResources().getDimensionPixelSize(R.dimen.dph80);
        mDialog.getWindow().setAttributes(params);

        mTitleTv = (TextView) mDialog.findViewById(R.id.title_tv);

        mRecItemsLl = mDialog.findViewById(R.id.rec_items_ll);
        mRecItemLayout1 = mDialog.findViewById(R.id.rec_item_layout_1);
        mRecItemLayout2 = mDialog.findViewById(R.id.rec_item_layout_2);

        mLiveLoadIv = (ImageView) mDialog.findViewById(R.id.live_load_iv);

        mExitTv = (TextView) mDialog.findViewById(R.id.exit_tv);

        mLeftTv = (TextView) mDialog.findViewById(R.id.left_tv);
        mRightTv = (TextView) mDialog.findViewById(R.id.right_tv);

        mHolder1 = new LiveViewHolder(mRecItemLayout1);
        mHolder2 = new LiveViewHolder(mRecItemLayout2);

        mRecItemLayout1.setOnFocusChangeListener(mOnFocusChangeListener);
        mRecItemLayout2.setOnFocusChangeListener(mOnFocusChangeListener);

        mRecItemLayout1.setOnClickListener(mOnClickListener);
        mRecItemLayout2.setOnClickListener(mOnClickListener);

        mLeftTv.setOnClickListener(mOnClickListener);
        mRightTv.setOnClickListener(mOnClickListener);

        // Focus starts on the left (exit) button, so confirming straight away on a remote goes to
        // onClickExit.
        mLeftTv.requestFocus();
    }

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The same listener serves both item layouts, and AnimUtils scales whichever one gains
            // or loses focus.
            AnimUtils.scaleView(v, hasFocus);
            LiveViewHolder holder;
            if (mHolder1.itemView == v) {
                holder = mHolder1;
            } else {
                holder = mHolder2;
            }

        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mLeftTv)) {
                if (mListener == null) {
                    return;
                }
                mListener.onClickExit();
            } else if (v.equals(mRightTv)) {
                TvExitRecommendDialog.this.dismiss();
            } else if (v.equals(mRecItemLayout1) || v.equals(mRecItemLayout2)) {
                // The tag is only set by setRecItemView, so an item clicked before any
                // recommendations arrive has no UserRecItem and the click is ignored.
                if (v.getTag(R.id.attach_data) == null || !(v.getTag(R.id.attach_data) instanceof UserRecItem)) {
                    return;
                }
                if (mListener == null) {
                    return;
                }
                mListener.onRecItemClick((UserRecItem)v.getTag(R.id.attach_data));
                TvExitRecommendDialog.this.dismiss();
            }
        }
    };


    private void sendGetUserRecRequest() {
        showLoading();

        mLastRequestTime = System.currentTimeMillis();
        mIsTimeOut = false;

        // Timeout is 5000 ms. dismiss() and a reply that arrives in time both remove this task,
        // and if it runs first it sets mIsTimeOut.
        BaseApp.gMainHandler.postDelayed(mTimeoutTask, 5000);

        ServiceCenter.getService(IHomeModule.class).getUserRecList(new AsyncCallBack<UserRecListRsp>() {
            @Override
            public void onResponse(UserRecListRsp response, Object param) {
                if (mIsTimeOut) {
                    return;
                }
                BaseApp.gMainHandler.removeCallbacks(mTimeoutTask);
                // A list of size 0 or 1 can never give two items, so it goes straight to the exit
                // view. Larger lists may still fail in randomItem.
                if (response == null || response.vItems == null || response.vItems.size() <= 1) {
                    showExit();
                    return;
                }
                showRecItems(response.vItems);
            }

            @Override
            public void onError(int errCode, String message, boolean isFromCache) {
                showExit();
            }
        }, false);
    }

    /**
     * showLoading, showExit and showRecItems each set all four areas (title, item row, loading
     * icon, exit text), so whichever ran last decides what is on screen. Visibility is only
     * changed when it differs.
     */
    private void showLoading() {
        if (mTitleTv.getVisibility() != View.VISIBLE) {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        if (mRecItemsLl.getVisibility() == View.VISIBLE) {
            mRecItemsLl.setVisibility(View.GONE);
        }
        if (mLiveLoadIv.getVisibility() != View.VISIBLE) {
            mLiveLoadIv.setVisibility(View.VISIBLE);
        }
        if (mExitTv.getVisibility() == View.VISIBLE) {
            mExitTv.setVisibility(View.GONE);
        }
        startLoadAnim(mLiveLoadIv);
    }

    private void showExit() {
        if (mTitleTv.getVisibility() == View.VISIBLE) {
            mTitleTv.setVisibility(View.GONE);
        }
        if (mRecItemsLl.getVisibility() == View.VISIBLE) {
            mRecItemsLl.setVisibility(View.GONE);
        }
        if (mLiveLoadIv.getVisibility() == View.VISIBLE) {
            mLiveLoadIv.setVisibility(View.GONE);
        }
        if (mExitTv.getVisibility() != View.VISIBLE) {
            mExitTv.setVisibility(View.VISIBLE);
        }
    }

    private void showRecItems(ArrayList<UserRecItem> vItems) {
        if (vItems == null || vItems.size() == 0) {
            return;
        }

        if (mTitleTv.getVisibility() != View.VISIBLE) {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        if (mRecItemsLl.getVisibility() != View.VISIBLE) {
            mRecItemsLl.setVisibility(View.VISIBLE);
        }
        if (mLiveLoadIv.getVisibility() == View.VISIBLE) {
            mLiveLoadIv.setVisibility(View.GONE);
        }
        if (mExitTv.getVisibility() == View.VISIBLE) {
            mExitTv.setVisibility(View.GONE);
        }

        // The item row is already visible at this point. If no pair can be picked, showExit hides
        // it again and shows the exit text instead.
        UserRecItem[] items = randomItem(vItems);
        if (items == null) {
            showExit();
            return;
        }

        setRecItemView(items[0], mRecItemLayout1);
        setRecItemView(items[1], mRecItemLayout2);
    }

    private void setRecItemView(UserRecItem item, View view) {
        // The click listener reads this tag back to find which item to report.
        view.setTag(R.id.attach_data, item);

        TvImageView imageView = (TvImageView) view.findViewById(R.id.live_cover_iv);
        imageView.display(item.sCoverUrl);

        TextView textView = (TextView) view.findViewById(R.id.live_desc_tv);
        textView.setText(item.sTitle);

        // Both corner labels are hidden first, so a view that is filled again does not keep labels
        // from the previous item.
        view.findViewById(R.id.nickname_corner).setVisibility(View.GONE);
        view.findViewById(R.id.audience_corner).setVisibility(View.GONE);

        ArrayList<CornerMark> cornerMarks = item.vCornerMarks;
        if (cornerMarks == null) {
            return;
        }
        for (CornerMark cornerMark : cornerMarks) {
            // Position 3 fills nickname_corner and position 4 fills audience_corner. Other
            // positions are ignored, and a later mark with the same position overwrites the text
            // of an earlier one.
            switch (cornerMark.iPos) {
                case 3: {
                    view.findViewById(R.id.nickname_corner).setVisibility(View.VISIBLE);
                    TextView corner = (TextView) view.findViewById(R.id.nickname_corner);
                    corner.setText(cornerMark.sText);
                    break;
                }

                case 4: {
                    view.findViewById(R.id.audience_corner).setVisibility(View.VISIBLE);
                    TextView corner = (TextView) view.findViewById(R.id.audience_corner);
                    corner.setText(cornerMark.sText);
                    break;
                }
            }
        }
    }

    /**
     * Returns two entries of content type 1 that are not equal by equals(), or null. For example,
     * [A(type 1), B(type 0), A] counts only the first A as eligible, so the count is 1 and the
     * result is null.
     */
    private UserRecItem[] randomItem(ArrayList<UserRecItem> vItems) {
        if (vItems == null || vItems.size() < 2) {
            return null;
        }

        // the random picking below only ends once two eligible items are found
        int eligible = 0;
        UserRecItem first = null;
        for (UserRecItem item : vItems) {
            // An entry equal to the first eligible entry is skipped, so the count measures how
            // many entries can serve as the second pick.
            if (item != null && item.iContentType == 1 && (first == null || !first.equals(item))) {
                if (first == null) {
                    first = item;
                }
                eligible++;
            }
        }
        if (eligible < 2) {
            return null;
        }

        // The loop has no attempt limit and ends only when a second distinct eligible item is
        // drawn. The count above keeps it from spinning forever when there are not two distinct
        // eligible entries. Entries equal by equals() to the first eligible entry are not counted
        // there, so the count stays in step with the distinctness test below.
        int size = vItems.size();
        Random random = new Random();
        UserRecItem[] items = new UserRecItem[2];
        while (true) {
            int index = random.nextInt(size);
            if (vItems.get(index) != null && vItems.get(index).iContentType == 1) {
                if (items[0] == null) {
                    items[0] = vItems.get(index);
                } else if (!items[0].equals(vItems.get(index))) {
                    items[1] = vItems.get(index);
                }
                if (items[0] != null && items[1] != null) {
                    return items;
                }

            }
        }
    }

    /**
     * The animation drawable is loaded once and reused across requests. Any Throwable is logged so
     * that a failed load cannot break the dialog.
     */
    private void startLoadAnim(ImageView imageView) {
        try {
            if (mLoadAnim == null) {
                mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
            }
            imageView.setImageDrawable(mLoadAnim);
            mLoadAnim.start();
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    @Override
    public void show() {
        super.show();

        // 3 * 60 * 1000 = 180000 ms. The constructor has just set mLastRequestTime, so the first
        // show() after construction does not send a second request.
        if (System.currentTimeMillis() - mLastRequestTime > 3 * 60 * 1000) {
            sendGetUserRecRequest();
        }
    }

    @Override
    public void dismiss() {
        if (mLoadAnim != null) {
            mLoadAnim = null;
        }
        // Removing the pending timeout keeps it from running showExit after the dialog has been
        // closed.
        BaseApp.gMainHandler.removeCallbacks(mTimeoutTask);
        super.dismiss();
    }

    private Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            mIsTimeOut = true;
            showExit();
        }

    };

    public interface TvExitClickListener {
        void onRecItemClick(UserRecItem item);
        void onClickExit();
    }
}
