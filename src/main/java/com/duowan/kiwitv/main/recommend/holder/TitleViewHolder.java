/*
 * Holder shared by item types 104, 126, 132 and 133, which all use huya_title_layout. It exposes
 * an icon image view, a normal title and a small title, all looked up once in the constructor.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallevex.nftv.R;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        type = {104, 126, 132, 133},
        resourceId = R.layout.huya_title_layout
)
public class TitleViewHolder extends RecommendViewHolder {
    public SimpleDraweeView mIconIv;
    public TextView mTitleTv;
    public TextView mTitleSmall;

    public TitleViewHolder(View itemView) {
        super(itemView);
        mIconIv = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
        mTitleSmall = (TextView) itemView.findViewById(R.id.title_tv_small);
    }
}
