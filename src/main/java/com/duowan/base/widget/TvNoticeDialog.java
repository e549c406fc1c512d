/*
 * Shows a full-screen notice with a title, text content and an image, using the TvDialog window.
 * Callers construct it with a notice weight, fill it with setDialogContent and call show(). Only a
 * click on the confirm button dismisses it through this class and saves the weight with
 * PreferenceUtils.
 */
package com.duowan.base.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.base.R;
import com.duowan.base.utils.PreferenceUtils;

public class TvNoticeDialog extends TvDialog implements View.OnClickListener {
    private TextView mNoticeTitleTv;
    private TypeSettingTextView mNoticeContentTv;
    private TextView mNoticeSureBtn;
    private String mNoticeWeight;

    public TvNoticeDialog(final Activity context, String noticeWeight) {
        super(context);
        initView();

        // Stored after initView(); this is safe because it is only read in onClick.
        this.mNoticeWeight = noticeWeight;
    }

    public void setDialogContent(String title, String content) {
        mNoticeTitleTv.setText(title);
        mNoticeContentTv.setText(content);
    }

    /**
     * The weight is saved after dismiss(), and only on the confirm button's click, so closing the
     * dialog any other way saves nothing.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        PreferenceUtils.setNoticeWeight(mNoticeWeight);
    }

    private void initView() {
        mDialog.setContentView(R.layout.huya_notice_dialog_layout);
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The window is sized to the display's full pixel width and height.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        mDialog.getWindow().setAttributes(lp);

        mNoticeTitleTv = (TextView)mDialog.findViewById(R.id.notice_title_tv);
        mNoticeContentTv = (TypeSettingTextView)mDialog.findViewById(R.id.notice_content_tv);
        mNoticeSureBtn = (TextView)mDialog.findViewById(R.id.notice_sure_btn);
        ImageView imageView = (ImageView)mDialog.findViewById(R.id.notice_left_iv);
        imageView.setImageResource(R.mipmap.huya_notice_img);

        mNoticeSureBtn.setOnClickListener(this);
    }
}
