/*
 * Exit confirmation dialog that shows one of three contents: a recommended item from a
 * retention-page response, a network ad image, or a popup with a title and image. It reports show
 * and dismiss events. Both buttons record an exit type, dismiss the dialog and tell the listener
 * whether to leave the app, passing the current item. mHasAd stops later recommendation data from
 * replacing an ad, and mReportFlag limits the show report to once per showing. Every dismissal
 * resets these flags and sets the exit type back to "back", and the kind of content shown decides
 * which report events and properties are sent.
 */
package com.dallevex.nftv.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.HUYA.GetNFTVRetentionPageRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.widget.ITvImageView;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.util.module.IDataChecker;

import app.core.CountFormatter;
import app.core.ListSafeOps;
import app.core.ReportUtil2;

public class ExitAppDialog extends TvDialog implements DialogInterface.OnDismissListener {

    public static final String TAG = "ExitAppDialog";

    /**
     * Set by showNetImage; while it is true, setRecommendViewData ignores responses so the ad
     * stays on screen.
     */
    public boolean mHasAd = false;
    /**
     * Set by showPopupWindow; it switches reportShow and reportDismiss to the qrcode popup events.
     */
    public boolean mHasPopupWindow = false;
    /**
     * Becomes true on the first reportShow, so later content setters and show() do not report
     * again until a dismissal clears it.
     */
    public boolean mReportFlag = false;
    /**
     * Stays "back" unless a button sets it. reportDismiss reads it and dismissal resets it, so
     * closing with back or an outside touch reports "back".
     */
    public String mExitType = "back";
    /**
     * Item that is reported and passed to the listener; it is set to null when an ad or popup is
     * shown.
     */
    public NFTVListItem item;

    public TextView mButtonAgain;
    public TextView tvDialogHint;

    public TvImageView mIvAd;
    public TvImageView mIvPopupWindow;
    public View mRecommendContainer;
    public TvImageView mImageView;
    public TextView mTvExitTitle;
    public TextView mTvRecommendTitle;
    public TextView mTvGameName;
    public ImageView mIvCount;
    public TextView mTvCount;

    public IExitActionListener mListener;

    public ExitAppDialog(@NonNull Activity context) {
        super(context);
        initView();
    }

    /**
     * Set in onDismiss and cleared in show, so a response that arrives after the dialog closed
     * does not fill it.
     */
    public boolean hasDismiss = false;

    public final void initView() {
        setupWindow();
        mDialog.setContentView(R.layout.dialog_app_exit);
        mIvAd = mDialog.findViewById(R.id.iv_ad);
        mIvPopupWindow = mDialog.findViewById(R.id.iv_popup);
        mRecommendContainer = mDialog.findViewById(R.id.fl_dialog_recommend);
        mImageView = mDialog.findViewById(R.id.iv_dialog_recommend);
        mTvExitTitle = mDialog.findViewById(R.id.tv_exit_title);
        mTvRecommendTitle = mDialog.findViewById(R.id.tv_dialog_recommend_title);
        mTvGameName = mDialog.findViewById(R.id.tv_dialog_recommend_game);
        mIvCount = mDialog.findViewById(R.id.tv_dialog_recommend_type);
        mTvCount = mDialog.findViewById(R.id.tv_dialog_recommend_count);
        tvDialogHint = mDialog.findViewById(R.id.tv_dialog_hint);
        mButtonAgain = mDialog.findViewById(R.id.btn_again);

        // The exit type is set before dismiss() because dismiss reports it and then resets it to
        // "back".
        View mButtonExit = mDialog.findViewById(R.id.btn_exit);
        mButtonExit.setOnClickListener(v -> {
            KLog.info("AdHomeHelper", "exit");
            mExitType = "exit";
            dismiss();
            if (mListener != null) {
                mListener.onButtonClick(true, item);
            }
        });
        mButtonAgain.setOnClickListener(v -> {
            KLog.info("AdHomeHelper", "play");
            mExitType = "go";
            dismiss();
            if (mListener != null) {
                mListener.onButtonClick(false, item);
            }
        });
        // An outside touch dismisses the dialog with the exit type still "back".
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(this);
        // The second button takes initial focus, so the default remote selection is the one that
        // does not exit.
        mButtonAgain.requestFocus();
    }

    public final void setupWindow() {
        // Any exception is swallowed, so a failed setup leaves the window at its default size and
        // dim.
        try {
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw1200);
                params.height = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph675);
                // With FLAG_DIM_BEHIND, 0.9 darkens the screen behind the dialog almost fully.
                params.dimAmount = 0.9f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        // dismiss() and onDismiss both report the exit type and then reset the same state.
        reportDismiss(item, mExitType);
        mHasAd = false;
        mHasPopupWindow = false;
        mReportFlag = false;
        mExitType = "back";
        super.dismiss();
    }


    public View getAdView() {
        return mIvAd;
    }

    public final void reportDismiss(NFTVListItem item, String exitType) {
        if (mHasPopupWindow) {
            JsonObject properties = new JsonObject();
            properties.addProperty("style", "exit");
            // Maps the exit type: "back" gives "back", "exit" gives "exit", and any other value,
            // such as "go" from the second button, gives "know".
            properties.addProperty("type", "back".equals(exitType) ? "back" : !"exit".equals(exitType) ? "know" : "exit");

            ReportUtil2.reportEventWithPageAndProps("state/qrcode_popup_disappear", "退出页", "二维码弹窗", properties);
            mReportFlag = true;
        } else {
            JsonObject properties = new JsonObject();
            // With no item, as for an ad, vid and uid fall back to 0 and traceid to an empty
            // string.
            properties.addProperty("vid", item == null ? 0 : item.lVid);
            properties.addProperty("uid", item == null ? 0 : item.lUid);
            properties.addProperty("traceid", item == null ? "" : item.sReportTraceId);
            properties.addProperty("button_name", exitType);
            ReportUtil2.reportEventWithPageAndProps("click/exit_retention_popup", "退出页", "", properties);
        }
    }

    public final void reportShow(NFTVListItem item) {
        if (mHasPopupWindow) {
            JsonObject properties = new JsonObject();
            properties.addProperty("style", "exit");

            ReportUtil2.reportEventWithPageAndProps("show/qrcode_popup", "退出页", "二维码弹窗", properties);
            mReportFlag = true;
        } else {
            JsonObject properties = new JsonObject();
            properties.addProperty("vid", item == null ? 0 : item.lVid);
            properties.addProperty("uid", item == null ? 0 : item.lUid);
            properties.addProperty("traceid", item == null ? "" : item.sReportTraceId);
            ReportUtil2.reportEventWithPageAndProps("show/exit_retention_popup", "退出页", "", properties);
            mReportFlag = true;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hasDismiss = true;
        reportDismiss(item, mExitType);
        mHasAd = false;
        mHasPopupWindow = false;
        mReportFlag = false;
        mExitType = "back";
    }

    public interface IExitActionListener {
        /**
         * @param isExitApp true - 退出应用; false - 观看直播
         */
        void onButtonClick(boolean isExitApp, NFTVListItem item);
    }

    public void setListener(IExitActionListener listener) {
        mListener = listener;
    }

    public void setRecommendViewData(GetNFTVRetentionPageRsp rsp, @NonNull IDataChecker<NFTVListItem> checker) {
        if (rsp == null) {
            return;
        }
        // A null response, an ad already on screen or a dialog already dismissed leaves the view
        // as it is.
        if (mHasAd) {
            return;
        }
        if (hasDismiss) {
            return;
        }
        // An empty recommendation list leaves the current content; otherwise only the first entry
        // is used.
        if (!FP.empty(rsp.vRcmdItem)) {
            mIvAd.setVisibility(View.GONE);
            mIvPopupWindow.setVisibility(View.GONE);
            item = ListSafeOps.get(rsp.vRcmdItem, 0, null);
            if (item != null) {
                KLog.info(TAG, "setRecommendViewData:%s, %s", item.sTitle, item.sCoverUrl);
                mImageView.display(mContext, item.sCoverUrl, 0, null);
                mTvRecommendTitle.setText(item.sTitle);
                mTvGameName.setText(item.sGameName);
                // The checker decides between the live and video play-count icons.
                boolean isLive = checker.check(item);
                mIvCount.setImageResource(isLive ? R.drawable.ic_live_play_count_normal : R.drawable.ic_video_play_count_normal);
                mTvCount.setText(CountFormatter.format(item.iAttendeeCount));
                // Reports only if this showing has not been reported yet.
                if (!mReportFlag) {
                    reportShow(item);
                }
            }
            tvDialogHint.setVisibility(View.GONE);
            mTvExitTitle.setVisibility(View.VISIBLE);
            mTvExitTitle.setText("以下内容你可能会喜欢");
            mButtonAgain.setText("立即观看");
            mRecommendContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        try {
            // Returns without showing when the activity is finishing or the dialog is already up,
            // so repeated calls neither reset hasDismiss nor report twice.
            if (mContext.isFinishing() || isShowing()) {
                return;
            }
            hasDismiss = false;
            super.show();
            mButtonAgain.requestFocus();
            if (!mReportFlag) {
                reportShow(item);
            }
        } catch (Exception e) {
            KLog.error(TAG, "show exit dialog error");
        }
    }

    public void showNetImage(String url, ITvImageView.ImageLoadResultListener listener) {
        item = null;
        mIvAd.setVisibility(View.VISIBLE);
        tvDialogHint.setVisibility(View.GONE);
        mTvExitTitle.setVisibility(View.GONE);
        mRecommendContainer.setVisibility(View.GONE);
        mButtonAgain.setText(R.string.dialog_exit_btn_again);
        // The callback hides the ad view when loading yields no image and passes the result on to
        // the caller's listener.
        mIvAd.display(mContext, url, 0, loadedImage -> {
            mIvAd.setVisibility(loadedImage != null ? View.VISIBLE : View.GONE);
            if (listener != null) {
                listener.onResult(loadedImage);
            }
        });
        mHasAd = true;
        if (!mReportFlag) {
            // The ad reports with a null item, so the fallback properties are used.
            reportShow(null);
        }
        KLog.info(TAG, "ad url:%s", url);
    }

    public void showPopupWindow(String title, String url) {
        item = null;
        mIvAd.setVisibility(View.GONE);
        tvDialogHint.setVisibility(View.GONE);
        mRecommendContainer.setVisibility(View.GONE);
        mIvPopupWindow.setVisibility(View.VISIBLE);
        mButtonAgain.setText(R.string.dialog_exit_btn_again);
        if (TextUtils.isEmpty(title)) {
            mTvExitTitle.setVisibility(View.GONE);
        } else {
            mTvExitTitle.setVisibility(View.VISIBLE);
            mTvExitTitle.setText(title);
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.display(mContext, mIvPopupWindow, url);
        }

        mHasPopupWindow = true;
        if (!mReportFlag) {
            // The item was just set to null, so the report carries no item data.
            reportShow(item);
        }
    }


}
