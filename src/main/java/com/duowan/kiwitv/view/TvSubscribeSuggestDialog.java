/*
 * Builds a two-choice dialog from a layout resource, with a notice line and left and right
 * selection views. It reports which choice was clicked to an OnSelectListener as
 * TYPE_LEFT_SELECTION or TYPE_RIGHT_SELECTION. The constructor inflates the view and sizes the
 * window; callers then set the texts, the listener and the initially focused choice.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.base.widget.TvDialog;
import com.dallevex.nftv.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TvSubscribeSuggestDialog extends TvDialog implements View.OnClickListener {
    private TextView mTvNotice;
    private TextView mTvLeftSel;
    private TextView mTvRightSel;

    /**
     * Source-only int annotation that limits selection arguments to the two constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TYPE_LEFT_SELECTION,
            TYPE_RIGHT_SELECTION
    })
    public @interface SelectionType {
    }

    public static final int TYPE_LEFT_SELECTION = 1;
    public static final int TYPE_RIGHT_SELECTION = 2;

    private OnSelectListener mSelectListener;

    public interface OnSelectListener {
        void onSelectionClick(DialogInterface dialog, View view, @SelectionType int selectionType);
    }

    /**
     * Inflates the layout, sets it as the dialog content and sizes the window from dimension
     * resources. With no window it returns before finding the views, so the fields stay null; the
     * text setters check for that.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mDialog.getContext());
        View rootView = inflater.inflate(R.layout.layout_dialog_sub_suggestion, null);
        mDialog.setContentView(rootView);
        Window window = mDialog.getWindow();
        if (window == null)return;
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        p.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw960);
        p.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph420);
        window.setAttributes(p);

        mTvNotice = rootView.findViewById(R.id.tv_notice);
        mTvLeftSel = rootView.findViewById(R.id.tv_left_selection);
        mTvRightSel = rootView.findViewById(R.id.tv_right_selection);
        mTvLeftSel.setOnClickListener(this);
        mTvRightSel.setOnClickListener(this);
    }

    /**
     * Empty or null text is ignored, so the text from the layout stays; the left and right setters
     * follow the same rule.
     */
    public void setNoticeText(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        if (mTvNotice != null) mTvNotice.setText(text);
    }

    public void setLeftText(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        if (mTvLeftSel != null) mTvLeftSel.setText(text);
    }

    public void setRightText(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        if (mTvRightSel != null) mTvRightSel.setText(text);
    }

    /**
     * Identifies the clicked view by reference; clicks do nothing until a listener is set.
     */
    @Override
    public void onClick(View v) {
        if (null == mSelectListener) return;
        if(v == mTvLeftSel) mSelectListener.onSelectionClick(mDialog, v, TYPE_LEFT_SELECTION);
        else if (v == mTvRightSel) mSelectListener.onSelectionClick(mDialog, v, TYPE_RIGHT_SELECTION);
    }

    public TvSubscribeSuggestDialog(Activity context) {
        super(context);
        initView();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    /**
     * Values other than the two constants are ignored.
     */
    public void requestSelectionFocus(@SelectionType int selectionType) {
        switch (selectionType) {
            case TYPE_LEFT_SELECTION:
                mTvLeftSel.requestFocus();
                break;
            case TYPE_RIGHT_SELECTION:
                mTvRightSel.requestFocus();
                break;
        }
    }
}
