/*
 * Builds a TV alert dialog from a fixed layout with an optional tip icon, title, message and up to
 * two buttons. The constructor inflates the views through init() and then applies a preset chosen
 * by AlertType. Callers chain the setters and then call show(), which moves focus to the button
 * picked with setFocusBtn if that button is visible. Each button click dismisses the dialog first
 * and then calls its listener with index 0 for left or 1 for right.
 */
package com.dallevex.nftv.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.ui.R;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.util.CommonUtils;

public class TvAlertDialog extends TvDialog {
    public enum AlertType {
        NORMAL,
        LOAD_ERROR,
        NETWORK_ERROR,
    }

    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mLeftButtonTv;
    private TextView mRightButtonTv;
    private ImageView mTipIv;

    private OnDialogClickListener mLeftClickListener;
    private OnDialogClickListener mRightClickListener;

    //设置焦点，0=左 1=右
    private int mFocusBtn = -1;

    public TvAlertDialog(Activity context) {
        this(context, AlertType.NORMAL);
    }

    /**
     * NORMAL shrinks the icon's parent to dph320 and hides the icon, while the error presets fill
     * in text and buttons. The NETWORK_ERROR right button opens Wi-Fi settings and shows a toast
     * when that fails.
     */
    public TvAlertDialog(Activity context, AlertType type) {
        super(context);
        init();
        switch (type){
            case NORMAL:{
                // If the icon's parent is not a LinearLayout, the constructor returns early, so
                // the icon also stays visible.
                if(!(mTipIv.getParent() instanceof LinearLayout)) {
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) mTipIv.getParent();
                ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph320);
                linearLayout.setLayoutParams(params);

                mTipIv.setVisibility(View.GONE);
                break;
            }
            case LOAD_ERROR:{
                mTipIv.setImageResource(R.drawable.huya_load_error_icon);
                setTitle("哎呀，加载错误啦");
                setContent("请重试");
                setLeftBtn("重试");
                hideRightBtn();
                break;
            }
            case NETWORK_ERROR:{
                mTipIv.setImageResource(R.mipmap.huya_alert_dialog_network_error);
                setTitle("检测到你的网络异常");
                setContent("请检查网络设置");
                setLeftBtn("重试");
                setRightBtn("去设置", new OnDialogClickListener() {
                    @Override
                    public void onDialogClick(TvDialog dialog, View v, int index) {
                        if(!CommonUtils.toSystemWifiSetting(context)) {
                            TvToast.text("请手动打开设置");
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Must run before any setter, because every setter uses the view fields found here. The window
     * width comes from the dpw900 dimension. Title and message start hidden and appear only when
     * given non-empty text.
     */
    private void init() {
        mDialog.setContentView(R.layout.huya_alert_dialog_layout);

        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw900);
        mDialog.getWindow().setAttributes(lp);

        mTipIv = mDialog.findViewById(R.id.tip_iv);
        mTitleTv = mDialog.findViewById(R.id.title_tv);
        mMessageTv = mDialog.findViewById(R.id.message_tv);
        mLeftButtonTv = mDialog.findViewById(R.id.left_tv);
        mRightButtonTv = mDialog.findViewById(R.id.right_tv);

        mTitleTv.setVisibility(View.GONE);
        mMessageTv.setVisibility(View.GONE);

        mLeftButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that wants the
                // dialog on screen again must show it again.
                dismiss();
                if (mLeftClickListener != null) {
                    mLeftClickListener.onDialogClick(TvAlertDialog.this, v, 0);
                }
            }
        });

        mRightButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mRightClickListener != null) {
                    mRightClickListener.onDialogClick(TvAlertDialog.this, v, 1);
                }
            }
        });
    }

    /**
     * Null or empty text is ignored, so the title keeps its current text and visibility.
     */
    public TvAlertDialog setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            return this;
        }
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }

    public TvAlertDialog setContent(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return this;
        }
        mMessageTv.setVisibility(View.VISIBLE);
        mMessageTv.setText(content);
        return this;
    }

    /**
     * Replaces the message text exactly like setContent and ignores null or empty input.
     */
    public TvAlertDialog appendContent(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return this;
        }
        mMessageTv.setVisibility(View.VISIBLE);
        mMessageTv.setText(content);
        return this;
    }

    /**
     * Empty text keeps the current label, and this overload leaves the listener unchanged.
     */
    public TvAlertDialog setLeftBtn(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mLeftButtonTv.setText(text);
        }
        return this;
    }

    public TvAlertDialog setLeftBtn(CharSequence text, OnDialogClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mLeftButtonTv.setText(text);
        }
        mLeftClickListener = listener;
        return this;
    }

    /**
     * Passing null clears the listener, and the button still dismisses the dialog.
     */
    public TvAlertDialog setLeftBtn(OnDialogClickListener listener) {
        mLeftClickListener = listener;
        return this;
    }

    /**
     * The left setters never make the button visible again after this call.
     */
    public TvAlertDialog hideLeftBtn() {
        mLeftButtonTv.setVisibility(View.GONE);
        return this;
    }

    /**
     * Values other than 0 and 1 are ignored, so an earlier valid choice stays in effect.
     */
    public TvAlertDialog setFocusBtn(int focusIndex) {
        if (focusIndex == 0 || focusIndex == 1) {
            mFocusBtn = focusIndex;
        }
        return this;
    }

    /**
     * Every right-button setter makes the button visible again, which undoes hideRightBtn. For
     * example, the LOAD_ERROR preset followed by setRightBtn("x") shows two buttons.
     */
    public TvAlertDialog setRightBtn(CharSequence text) {
        if (mRightButtonTv.getVisibility() == View.GONE) {
            mRightButtonTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            mRightButtonTv.setText(text);
        }
        return this;
    }

    public TvAlertDialog setRightBtn(CharSequence text, OnDialogClickListener listener) {
        if (mRightButtonTv.getVisibility() == View.GONE) {
            mRightButtonTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            mRightButtonTv.setText(text);
        }
        mRightClickListener = listener;
        return this;
    }

    public TvAlertDialog setRightBtn(OnDialogClickListener listener) {
        if (mRightButtonTv.getVisibility() == View.GONE) {
            mRightButtonTv.setVisibility(View.VISIBLE);
        }
        mRightClickListener = listener;
        return this;
    }

    public TvAlertDialog hideRightBtn() {
        mRightButtonTv.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void show() {
        if (mFocusBtn == 0 && mLeftButtonTv.getVisibility() == View.VISIBLE) {
            mFocusBorder.focusNow(mLeftButtonTv);
        } else if (mFocusBtn == 1 && mRightButtonTv.getVisibility() == View.VISIBLE) {
            mFocusBorder.focusNow(mRightButtonTv);
        }
        super.show();
    }
}
