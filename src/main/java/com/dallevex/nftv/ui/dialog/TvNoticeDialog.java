/*
 * Shows a full-screen notice with a title, a body text, a fixed image and one confirm button,
 * built on TvDialog. The constructor calls initViews once to inflate the layout, size the window
 * to the display and attach the button and dismiss listeners. show(title, content, listener) fills
 * the text through update, stores the listener and then shows the dialog. The listener is invoked
 * when the dialog closes, whether through the button or another dismissal. showVersion optionally
 * reveals a build-details line.
 */
package com.dallevex.nftv.ui.dialog;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.widget.TypeSettingTextView;

public class TvNoticeDialog extends TvDialog implements View.OnClickListener {
    public TextView mNoticeTitleTv;
    public TypeSettingTextView mNoticeContentTv;
    public TextView mNoticeSureBtn;
    public View.OnClickListener mListener;
    public TextView mTvVersion;

    public TvNoticeDialog(Activity context) {
        super(context);

        initViews();
    }

    public final void initViews() {
        mDialog.setContentView(R.layout.huya_notice_dialog_layout);

        // The window is stretched to the display's full pixel width and height, and getWindow() is
        // assumed to be non-null here.
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        mDialog.getWindow().setAttributes(params);

        mNoticeTitleTv = mDialog.findViewById(R.id.notice_title_tv);
        mNoticeContentTv = mDialog.findViewById(R.id.notice_content_tv);
        mNoticeSureBtn = mDialog.findViewById(R.id.notice_sure_btn);
        // The image is set once here and is not kept in a field.
        ImageView picImg = mDialog.findViewById(R.id.notice_left_iv);
        picImg.setImageResource(R.mipmap.huya_notice_img);
        mTvVersion = mDialog.findViewById(R.id.notice_version);

        mNoticeSureBtn.setOnClickListener(this);
        // Every dismissal, including back or outside-touch cancel, reports to mListener as a click
        // on the sure button. A button press clears mListener before dismiss() and then calls the
        // listener directly, so the listener runs once.
        mDialog.setOnDismissListener(dialogInterface -> {
            if (null != mListener) {
                mListener.onClick(mNoticeSureBtn);
            }
        });
    }

    public void changeButtonText(@StringRes int resId) {
        mNoticeSureBtn.setText(resId);
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = mListener;
        mListener = null;
        // If canShow() makes dismiss() return early, the listener has already been cleared and is
        // still called below.
        dismiss();
        if (null != listener) {
            listener.onClick(view);
        }
    }

    public void show(String title, String content, @Nullable View.OnClickListener listener) {
        update(title, content);
        // A null listener means that closing the dialog reports nothing. The listener is stored
        // even when the guard in show() then skips showing.
        mListener = listener;
        show();
    }

    public void showVersion(){
        // The text is a fixed prefix followed by the version name, version code, hotfix version
        // and channel, joined by hyphens.
        mTvVersion.setText("当前版本："+ArkValue.versionName()+"-"+ArkValue.versionCode()+"-"+ArkValue.hotfixVersion()+"-"+ArkValue.channelName());
        mTvVersion.setVisibility(VISIBLE);
    }

    public void update(String title, String content) {
        mNoticeTitleTv.setText(title);

        // An empty title hides its view, but the text is still assigned first.
        if (FP.empty(title)) {
            mNoticeTitleTv.setVisibility(GONE);
        } else {
            mNoticeTitleTv.setVisibility(VISIBLE);
        }

        // The content view's visibility is never changed, so empty content leaves a blank view
        // showing.
        mNoticeContentTv.setText(content);
    }
}
