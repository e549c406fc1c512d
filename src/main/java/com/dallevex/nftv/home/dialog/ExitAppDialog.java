/*
 * Shows a full-window exit prompt with two buttons and an optional ad image. Each button first
 * dismisses the dialog and then tells the listener whether the user chose to leave (true) or to
 * stay (false). The "again" button gets focus when the dialog is built and on every show(). show()
 * hides the ad image each time, so showAd() must be called after show() for the ad to appear.
 * After that, the image's load result decides whether it stays visible.
 */
package com.dallevex.nftv.home.dialog;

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
    private View mButtonAgain;
    private TvAdImageView mIvAd;

    /**
     * May be null: the buttons still dismiss the dialog, but nobody is told the choice.
     */
    private IExitActionListener mListener;

    public interface IExitActionListener {
        void exitAction(boolean exitApp);
    }

    public ExitAppDialog(@NonNull Activity context) {
        super(context);
        initView();
    }

    private void initView() {
        initWindowParams();
        mDialog.setContentView(R.layout.dialog_app_exit);
        // The exit button dismisses first and then reports true.
        mDialog.findViewById(R.id.btn_exit).setOnClickListener(v -> {
            dismiss();
            if(mListener != null){
                mListener.exitAction(true);
            }
        });
        mIvAd = mDialog.findViewById(R.id.iv_ad);
        mButtonAgain = mDialog.findViewById(R.id.btn_again);
        // The "again" button dismisses first and then reports false.
        mButtonAgain.setOnClickListener(v -> {
            dismiss();
            if(mListener != null){
                mListener.exitAction(false);
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        // setCancelable(false) runs after the touch-outside setting, so the back key does not
        // dismiss the dialog.
        mDialog.setCancelable(false);
        // Default D-pad focus lands on "again" rather than on exit.
        mButtonAgain.requestFocus();
    }

    private void initWindowParams(){
        try{
            Window window = mDialog.getWindow();
            if(window != null){
                WindowManager.LayoutParams params = window.getAttributes();
                // Fixed size comes from dimension resources. Any failure here is swallowed, so the
                // window keeps its default size and dim.
                params.width = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw1000);
                params.height = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph720);
                params.dimAmount = 0.9f;
                window.setAttributes(params);
            }
        }catch (Exception e){

        }

    }

    @Override
    public void show() {
        try{
            // An activity that is finishing cannot host a new window, so showing is skipped.
            if(mContext.isFinishing()){
                return;
            }
            super.show();
            mButtonAgain.requestFocus();
            // Resets the ad on every show. A showAd() call made before show() is therefore hidden
            // again.
            mIvAd.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            KLog.error(TAG,"show exit dialog error");
        }

    }

    public void setListener(IExitActionListener listener) {
        mListener = listener;
    }

    /**
     * Makes the image visible while it loads. The load callback then keeps it VISIBLE on success
     * or sets it GONE on failure, and only then forwards the result to the caller.
     */
    public void showAd(String url,TvImageView.ImageLoadResultListener listener){
        mIvAd.setVisibility(View.VISIBLE);
        mIvAd.setImageListener(result -> {
            mIvAd.setVisibility(result ? View.VISIBLE : View.GONE);
            if(listener != null){
                listener.onResult(result);
            }
        });
        mIvAd.display(url);
        KLog.info(TAG,"ad url:%s",url);
    }

    public View getAdView(){
        return mIvAd;
    }
}
