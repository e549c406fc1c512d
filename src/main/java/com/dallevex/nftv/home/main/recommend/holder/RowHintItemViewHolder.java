/*
 * Holds the icon and text views of a row hint, found once in the constructor and final afterwards.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.nftv.R;

public class RowHintItemViewHolder extends RecommendViewHolder {

    public final ImageView mHintIcon;
    public final TextView mHintText;

    public RowHintItemViewHolder(View itemView) {
        super(itemView);
        mHintIcon = itemView.findViewById(R.id.iv_row_hint_icon);
        mHintText = itemView.findViewById(R.id.tv_row_hint_text);
    }

}
