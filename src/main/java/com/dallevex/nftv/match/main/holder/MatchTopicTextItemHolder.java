/*
 * Shows a topic item's title as plain text on one of six background drawables that rotate by
 * module. Click handling goes to configAction2, as in the image topic holder.
 */
package com.dallevex.nftv.match.main.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVMatchPageModule;
import com.dallevex.nftv.list.IHost;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;

import app.core.SafeArrays;

/**
 * 这是一个纯文字的ItemHolder
 */
public class MatchTopicTextItemHolder extends AbsMatchItemHolder<NFTVListItem> {

    public final TextView mTvText;
    /**
     * The drawable is chosen by module index, not item index, so every text card in one module
     * gets the same background.
     */
    public static final int[] BACKGROUND_ARRAY = new int[]{
            R.drawable.bg_match_text_item_1,
            R.drawable.bg_match_text_item_2,
            R.drawable.bg_match_text_item_3,
            R.drawable.bg_match_text_item_4,
            R.drawable.bg_match_text_item_5,
            R.drawable.bg_match_text_item_6
    };

    public MatchTopicTextItemHolder(Context context, IHost<Object> fragment, BaseRecyclerViewAdapter.RecyclerViewHolder holder, String matchName) {
        super(context, fragment, holder, matchName);

        mTvText = (TextView) holder.getView(R.id.card_item_live_text);
    }

    @Override
    public void setData(@NonNull NFTVMatchPageModule module, @NonNull NFTVListItem data, int moduleIndex, int index) {
        // For example, module 7 gives 7 % 6 = 1, which is the second drawable. SafeArrays.getInt
        // is given 0 as its fallback value.
        mTvText.setBackgroundResource(SafeArrays.getInt(BACKGROUND_ARRAY , moduleIndex % BACKGROUND_ARRAY.length , 0));
        mTvText.setText(data.sTitle);
        MatchItemHolderFillerKt.configAction2(mFragment, mViewHolder.itemView, data,"MatchTopicTextItemHolder", module, moduleIndex, index, getMatchName());
    }
}
