/*
 * Builds a two-button alert on top of the TvDialog window, optionally prefilled by an AlertType
 * preset. The constructor inflates the layout and looks up the views through init(), then applies
 * the preset. Callers chain the returning setters to change the texts, listeners, button
 * visibility and focused button before calling show(). Each button click dismisses the dialog
 * first and then reports LEFT_BUTTON or RIGHT_BUTTON to the stored listener. The focus border is
 * chosen in show() from mFocusBtn, so setFocusBtn must come before show().
 */
package com.duowan.base.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.base.R;
import com.duowan.base.utils.CommonUtils;

/**
 *
 * AlertDialog
 *
 */
public class TvAlertDialog extends TvDialog {

    private ImageView mTipIv;
    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mLeftButtonTv;
    private TextView mRightButtonTv;
    private OnDialogClickListener mLeftClickListener;
    private OnDialogClickListener mRightClickListener;
    /**
     * -1 means no button gets the focus border in show(); only 0 (left) and 1 (right) are ever
     * stored, the same values as LEFT_BUTTON and RIGHT_BUTTON.
     */
    private int mFocusBtn = -1;

    public TvAlertDialog(final Activity context) {
        this(context, AlertType.NORMAL);
    }


    /**
     * super(context) creates mDialog, which init() needs, and init() must run before the switch
     * because every preset writes to views that init() looks up.
     */
    public TvAlertDialog(final Activity context, AlertType type) {
        super(context);
        init();
        switch (type) {
            case LOAD_ERROR:
                mTipIv.setImageResource(R.drawable.huya_load_error_icon);
                setTitle("哎呀，加载错误啦");
                setContent("请重试");
                setLeftBtn("重试");
                hideRightBtn();
                break;
            // The left retry button gets no listener here, so until the caller sets one it only
            // dismisses the dialog.
            case NETWORK_ERROR:
                mTipIv.setImageResource(R.mipmap.huya_alert_dialog_network_error);
                setTitle("检测到你的网络异常");
                setContent("请检查网络设置");
                setLeftBtn("重试");
                setRightBtn("去设置", new OnDialogClickListener() {

                    @Override
                    public void onClick(TvDialog dialog, View view, int which) {
                        // The click handler has already dismissed the dialog when this runs; if
                        // toSystemWifiSetting returns false, a toast asks the user to open
                        // settings by hand.
                        if (!CommonUtils.toSystemWifiSetting(context)) {
                            TvToast.text("请手动打开设置");
                        }
                    }
                });
                break;
            case NORMAL:
                // The plain preset hides the tip image and sets its LinearLayout parent to the
                // dph320 height; with any other parent type the layout is left as inflated.
                if(mTipIv.getParent() instanceof LinearLayout){
                    LinearLayout layout = (LinearLayout)mTipIv.getParent();
                    final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph320);
                    layout.setLayoutParams(layoutParams);
                    mTipIv.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sizes the window to the dpw900 width and caches the views. Title and message start hidden
     * and only appear once they are set with non-empty text.
     */
    private void init() {
        mDialog.setContentView(R.layout.huya_alert_dialog_layout);
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw900);
        mDialog.getWindow().setAttributes(lp);

        mTipIv = (ImageView)mDialog.findViewById(R.id.tip_iv);
        mTitleTv = (TextView)mDialog.findViewById(R.id.title_tv);
        mMessageTv = (TextView)mDialog.findViewById(R.id.message_tv);
        mLeftButtonTv = (TextView)mDialog.findViewById(R.id.left_tv);
        mRightButtonTv = (TextView)mDialog.findViewById(R.id.right_tv);

        mTitleTv.setVisibility(GONE);
        mMessageTv.setVisibility(GONE);
        // Dismissing before calling the listener means the listener always runs with the dialog
        // already dismissed, and a null listener leaves the click as a plain dismiss.
        mLeftButtonTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick(TvAlertDialog.this, v, OnDialogClickListener.LEFT_BUTTON);
                }
            }
        });
        mRightButtonTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (mRightClickListener != null) {
                    mRightClickListener.onClick(TvAlertDialog.this, v, OnDialogClickListener.RIGHT_BUTTON);
                }
            }
        });
    }

    /**
     * Null or empty text is ignored and never hides the title again; the same rule holds for
     * setContent.
     */
    public TvAlertDialog setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public TvAlertDialog setContent(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            mMessageTv.setVisibility(View.VISIBLE);
            mMessageTv.setText(message);
        }
        return this;
    }

    public TvAlertDialog appendContent(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            mMessageTv.setVisibility(View.VISIBLE);
            mMessageTv.setText(message);
        }
        return this;
    }


    /**
     * Null or empty text keeps the current label, for example the label set by a preset.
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

    public TvAlertDialog setLeftBtn(OnDialogClickListener listener) {
        mLeftClickListener = listener;

        return this;
    }

    public TvAlertDialog hideLeftBtn() {
        mLeftButtonTv.setVisibility(View.GONE);

        return this;
    }

    /**
     * Any value other than 0 or 1 is ignored and the earlier choice stays.
     */
    public TvAlertDialog setFocusBtn(int which) {
        if (which == 0 || which == 1) {
            mFocusBtn = which;
        }

        return this;
    }

    /**
     * @param text
     * @return
     */
    public TvAlertDialog setRightBtn(CharSequence text) {
        // Makes the button visible again even after hideRightBtn(). For example, a LOAD_ERROR
        // dialog gets its right button back when setRightBtn is called.
        if (mRightButtonTv.getVisibility() == View.GONE) {
            mRightButtonTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            mRightButtonTv.setText(text);
        }

        return this;
    }

    /**
     * @param text
     * @param listener
     * @return
     */
    public TvAlertDialog setRightBtn(CharSequence text, OnDialogClickListener listener) {
        // A null listener is stored as is, so the right button then only dismisses.
        if (mRightButtonTv.getVisibility() == View.GONE) {
            mRightButtonTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            mRightButtonTv.setText(text);
        }
        mRightClickListener = listener;

        return this;
    }

    /**
     * @param listener
     * @return
     */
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
        // A border is drawn only on a visible button. For example, setFocusBtn(1) on a LOAD_ERROR
        // dialog, whose right button is hidden, draws no border. super.show() can still skip
        // showing if the activity is gone.
        if (mFocusBtn == 0 && mLeftButtonTv.getVisibility() == View.VISIBLE) {
            mFocusBorder.showFocusBorder(mLeftButtonTv);
        } else if (mFocusBtn == 1 && mRightButtonTv.getVisibility() == View.VISIBLE) {
            mFocusBorder.showFocusBorder(mRightButtonTv);
        }
        super.show();
    }

    /**
     * NORMAL hides the tip image; the two error presets fill in the image, the texts and the
     * buttons.
     */
    public enum AlertType {
        NORMAL,
        LOAD_ERROR,
        NETWORK_ERROR
    }
}
