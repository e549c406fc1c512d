/*
 * Shows the exit confirmation: a dimmed, fixed-size dialog with an exit button, a stay button that
 * takes focus, and an optional ad image. Each button dismisses the dialog and then tells the
 * listener whether to exit. Callers set the listener and call show, and may call showAd so that
 * the ad's load result decides whether the image stays visible.
 */
package com.dallevex.nftv.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvDialog;
import com.duowan.base.widget.TvImageView;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ad.view.TvAdImageView;

public class ExitAppDialog extends TvDialog {
    private static final String TAG = "ExitAppDialog";
    private TvAdImageView mIvAd;
    private View mButtonAgain;
    private IExitActionListener mListener;

    /**
     * Receives true from the exit button and false from the again button, always after the dialog
     * is dismissed.
     */
    public interface IExitActionListener {
        void exitAction(boolean toExit);
    }

    public ExitAppDialog(@NonNull Activity context) {
        super(context);
        initView();
    }

    private void initView() {
        initWindowParams();
        mDialog.setContentView(R.layout.dialog_app_exit);
        View buttonExit = mDialog.findViewById(R.id.btn_exit);
        buttonExit.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.exitAction(true);
            }
        });
        mIvAd = mDialog.findViewById(R.id.iv_ad);
        mButtonAgain = mDialog.findViewById(R.id.btn_again);
        mButtonAgain.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.exitAction(false);
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(false);

        mButtonAgain.requestFocus();

    }

    /**
     * Sizes the window from the dpw1000 and dph720 dimensions and dims what lies behind it by 0.9;
     * any failure leaves the default window parameters.
     */
    private void initWindowParams() {
        try {
            Window window = mDialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw1000);
                params.height = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph720);
                params.dimAmount = 0.9f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void show() {
        try {
            // Nothing is shown over a finishing activity, and any other failure is logged rather
            // than thrown.
            if (mContext.isFinishing()) {
                return;
            }
            super.show();
            mButtonAgain.requestFocus();
            // The ad keeps its space but stays hidden until a showAd load succeeds; calling show
            // after showAd hides it again until that callback fires.
            mIvAd.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            KLog.error(TAG, "show exit dialog error");
        }
    }

    public void setListener(IExitActionListener listener) {
        mListener = listener;
    }

    public void showAd(String adUrl, final TvImageView.ImageLoadResultListener listener) {
        mIvAd.setVisibility(View.VISIBLE);
        // A failed load sets the view to GONE so it takes no space, and the caller's listener
        // still gets the result.
        mIvAd.setImageListener(result -> {
            mIvAd.setVisibility(result ? View.VISIBLE : View.GONE);
            if (null != listener) {
                listener.onResult(result);
            }
        });
        mIvAd.display(adUrl);
        KLog.info(TAG, "ad url:%s", adUrl);
    }

    public View getAdView() {
        return mIvAd;
    }
}
