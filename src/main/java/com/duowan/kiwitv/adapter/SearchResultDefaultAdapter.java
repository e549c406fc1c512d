/*
 * Binds a ranked list of search hot words: each row shows its 1-based rank and the word, with the
 * rank badge colored by position.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class SearchResultDefaultAdapter extends TvRecyclerAdapter<String> {

    public SearchResultDefaultAdapter(Context context) {
        super(context);
    }

    @Override
    protected void handleItem(int viewType, int position, String data, ViewHolder holder) {
        // The first three positions each get their own badge color and every later one shares a
        // translucent white; because the color is set on every bind, a recycled row never keeps an
        // old top-three color.
        switch (position) {
            case 0:
                holder.get(R.id.order_tv).setBackgroundColor(Color.parseColor("#ff4622"));
                break;
            case 1:
                holder.get(R.id.order_tv).setBackgroundColor(Color.parseColor("#ff6100"));
                break;
            case 2:
                holder.get(R.id.order_tv).setBackgroundColor(Color.parseColor("#ffb600"));
                break;
            default:
                holder.get(R.id.order_tv).setBackgroundColor(Color.parseColor("#33ffffff"));
                break;
        }
        // The rank shown is position + 1, so position 0 reads 1.
        holder.get(R.id.order_tv, TextView.class).setText(String.valueOf((position + 1)));
        holder.get(R.id.hotword_tv, TextView.class).setText(data);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_search_result_default_item;
    }
}
