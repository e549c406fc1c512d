/*
 * Builds a TV dialog with a title, a message, an optional custom view, and either one centred
 * button or a left and right pair. Builder collects texts and a map from button text to click
 * listener. bulid passes the builder to the private constructor, where initView fills the layout.
 * The number of map entries decides which button row is shown.
 */
package com.duowan.kiwitv.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.base.widget.TvDialog;
import com.dallevex.nftv.ui.dialog.DialogHelper;
import com.dallevex.nftv.R;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;

public class KiwiAlert extends TvDialog {
    private static final String TAG = "KiwiAlert";
    private boolean mCancelable = true;
    private TextView mTitle;
    private TextView mMessage;
    private FrameLayout mCustomView;
    private LinearLayout mOneChoiceLayout;
    private LinearLayout mTwoChoiceLayout;

    private KiwiAlert(Builder builder) {
        super(builder.mContext);
        initView(builder);
    }

    private void initView(Builder builder) {

        // Runs on the dialog before its content is set; the context here is the Activity given to
        // Builder.
        DialogHelper.applySystemVisibility(mDialog, builder.mContext);

        mDialog.setContentView(getLayoutId());

        mTitle = (TextView) mDialog.findViewById(R.id.title_tv);
        mMessage = (TextView) mDialog.findViewById(R.id.message_tv);
        mCustomView = (FrameLayout) mDialog.findViewById(R.id.custom_view);
        mOneChoiceLayout = (LinearLayout) mDialog.findViewById(R.id.one_choice);
        mTwoChoiceLayout = (LinearLayout) mDialog.findViewById(R.id.two_choice);
        TextView centerTv = (TextView) mDialog.findViewById(R.id.center_tv);
        TextView leftTv = (TextView) mDialog.findViewById(R.id.left_tv);
        TextView rightTv = (TextView) mDialog.findViewById(R.id.right_tv);

        mTitle.setText(builder.mTitle);
        mMessage.setText(builder.mMessage);

        // A null or empty title or message falls back to fixed placeholder text, replacing what
        // the two lines above set.
        mTitle.setText(isEmptyString(builder.mTitle) ? "未知标题" : builder.mTitle);
        mMessage.setText(isEmptyString(builder.mMessage) ? "未知内容" : builder.mMessage);

        if (builder.mCustomView != null) {
            setCustomView(builder.mCustomView);
        }
        // Zero or one entry gives the single centred button. Buttons with equal text share one map
        // key, so adding a positive and a negative button with the same text also lands here.
        if (builder.map.size() <= 1) {
            mOneChoiceLayout.setVisibility(View.VISIBLE);
            mTwoChoiceLayout.setVisibility(View.GONE);

            // Text priority is the positive text, then the negative text, then a fixed close
            // label. Example: calling only addNegativeButton("Back", l) gives a centre button
            // reading Back that runs l.
            centerTv.setText(isEmptyString(builder.mPositive) ? (isEmptyString(builder.mNegative) ? "关闭" : builder.mNegative) : builder.mPositive);
            View.OnClickListener clickListener = MapEx.get(builder.map, builder.mPositive, null);
            if (clickListener == null) {
                clickListener = MapEx.get(builder.map, builder.mNegative, null);
            }
            // If no listener is found, for example when no button was added, the centre button
            // just dismisses the dialog.
            if (clickListener == null) {
                centerTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } else {
                centerTv.setOnClickListener(clickListener);
            }
        } else {
            mOneChoiceLayout.setVisibility(View.GONE);
            mTwoChoiceLayout.setVisibility(View.VISIBLE);

            // The left button shows the positive text and the right button the negative text, each
            // with the listener stored under its text.
            leftTv.setText(builder.mPositive);
            leftTv.setOnClickListener(MapEx.get(builder.map, builder.mPositive, null));
            rightTv.setText(builder.mNegative);
            rightTv.setOnClickListener(MapEx.get(builder.map, builder.mNegative, null));
        }
    }

    /**
     * Text made only of whitespace counts as non-empty.
     */
    public boolean isEmptyString(String value) {
        return value == null || value.equals("");
    }

    protected int getLayoutId() {
        return R.layout.kiwi_alert;
    }

    /**
     * Removes any earlier custom view, so only one is shown at a time, filling the frame.
     */
    public void setCustomView(View v) {
        mCustomView.removeAllViews();
        mCustomView.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomView.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private Activity mContext;
        private String mTitle;
        private String mMessage;
        private View mCustomView;
        private String mPositive;
        private String mNegative;
        /**
         * Keyed by button text, so initView finds each listener through the positive and negative
         * texts last set.
         */
        private Map<CharSequence, View.OnClickListener> map;
        private boolean mCancelable = false;

        public Builder(Activity context) {
            mContext = context;
            map = new HashMap<>();
        }

        public Builder title(int titleId) {
            // Resource overloads resolve through the Activity given to the constructor, so that
            // Activity must not be null.
            return title(mContext.getString(titleId));
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder message(int messageId) {
            return message(mContext.getString(messageId));
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder addPositionButton(int messageId, View.OnClickListener clickListener) {
            return addPositionButton(mContext.getString(messageId), clickListener);
        }

        public Builder addPositionButton(String message, View.OnClickListener clickListener) {
            mPositive = message;
            MapEx.put(map, mPositive, clickListener);
            return this;
        }

        public Builder addNegativeButton(int messageId, View.OnClickListener clickListener) {
            return addNegativeButton(mContext.getString(messageId), clickListener);
        }

        public Builder addNegativeButton(String message, View.OnClickListener clickListener) {
            mNegative = message;
            MapEx.put(map, mNegative, clickListener);
            return this;
        }

        public Builder addCustomView(View customView) {
            mCustomView = customView;
            return this;
        }

        /**
         * Each call builds a new KiwiAlert from the builder's current state.
         */
        public KiwiAlert bulid() {
            return new KiwiAlert(this);
        }

    }
}
