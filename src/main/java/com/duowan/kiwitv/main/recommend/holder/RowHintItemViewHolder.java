/*
 * Holder for a row hint item, registered under type 142 with the layout_row_hint layout. Its icon
 * and text views are looked up once in the constructor and kept in final fields for the holder's
 * lifetime.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        type = 142,
        resourceId = R.layout.layout_row_hint
)
public class RowHintItemViewHolder extends RecommendViewHolder {

    public final ImageView mHintIcon;
    public final TextView mHintText;

    public RowHintItemViewHolder(View itemView) {
        super(itemView);
        mHintIcon = itemView.findViewById(R.id.iv_row_hint_icon);
        mHintText = itemView.findViewById(R.id.tv_row_hint_text);
    }
}
