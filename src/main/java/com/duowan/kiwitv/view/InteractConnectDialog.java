/*
 * Dialog that, each time it is shown, asks the interaction service for a QR bitmap tied to the
 * current live channel's presenter and displays it. While the request runs, the image shows a
 * loading animation. The async callback then either shows the QR container with the bitmap or
 * swaps in an error container, whose reload button repeats the same request. Both callbacks touch
 * the views only while the dialog is showing, so an answer that arrives after dismissal is
 * dropped.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvDialog;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

public class InteractConnectDialog extends TvDialog {

    private final Context mContext;
    private final View mQrContainer;
    private final View mErrorContainer;
    private final ImageView mImageView;
    private AnimationDrawable mLoadAnim;

    /**
     * Builds the content view and loads the animation drawable once; loadQR reuses both on every
     * show and every reload.
     */
    public InteractConnectDialog(Activity context) {
        super(context);
        Log.e("LoginDialog", "create");
        // create views
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.interact_connect_layout, null);
        mDialog.setContentView(v);
        mContext = context;
        mQrContainer = v.findViewById(R.id.interact_qr_container);
        mErrorContainer = v.findViewById(R.id.qr_error_container);
        mImageView = (ImageView)v.findViewById(R.id.qr_iv);
        mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        v.findViewById(R.id.qr_reload_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadQR();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The request is made after super.show, so the callbacks' isShowing check can pass even
        // for an answer that arrives at once.
        loadQR();
    }

    /**
     * Passes the dpw600 dimension in pixels, the constant 3 and the presenter uid from the live
     * channel module's current live info; a null live info would throw here before any request is
     * sent.
     */
    private void loadQR() {
        mImageView.setImageDrawable(mLoadAnim);
        mLoadAnim.start();

        ServiceRepository.instance()
                .getService(IInteractionModule.class)
                .getSessionQR(mContext.getResources().getDimensionPixelSize(R.dimen.dpw600), 3,
                        ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid(),
                        new BaseModule.AsyncCallBack<Bitmap>() {

                            @Override
                            public void onResponse(Bitmap data, Object extra) {
                                if (isShowing()) {
                                    mQrContainer.setVisibility(View.VISIBLE);
                                    mErrorContainer.setVisibility(View.GONE);
                                    mImageView.setImageBitmap(data);
                                }
                            }

                            @Override
                            public void onError(int code, String desc, boolean isCache) {
                                if (isShowing()) {
                                    mQrContainer.setVisibility(View.GONE);
                                    mErrorContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        });
    }

    @Override
    public int getStyle() {
        return R.style.login_dialog;
    }
}
