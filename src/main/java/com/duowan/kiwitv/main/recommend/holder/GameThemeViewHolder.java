/*
 * Holds a game theme row made of an icon, a title and a grid whose first twelve children are
 * TextViews, split into two halves of six. The constructor collects those children and gives each
 * the shared focus animation listener. It then sets explicit horizontal focus targets at the ends
 * of both halves. Finally it colors each half with a shuffled set of the six button backgrounds.
 */
package com.duowan.kiwitv.main.recommend.holder;

import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.utils.AnimUtils;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        resourceId = R.layout.huya_game_layout,
        type = 0x02
)
public class GameThemeViewHolder extends RecommendViewHolder {

    private static final Integer[] ITEM_BGS = new Integer[] {
            R.drawable.orange_btn_bg,
            R.drawable.green_btn_bg,
            R.drawable.pink_btn_bg,
            R.drawable.yellow_btn_bg,
            R.drawable.blue_btn_bg,
            R.drawable.purple_btn_bg,
    };
    public SimpleDraweeView mIconIv;
    public TextView mTitleTv;
    public GridLayout mGridLayout;

    public TextView[] mItemViews = new TextView[12];

    public GameThemeViewHolder(View parentView) {
        super(parentView);
        mIconIv = parentView.findViewById(R.id.icon_iv);
        mTitleTv = parentView.findViewById(R.id.title_tv);
        mGridLayout = parentView.findViewById(R.id.game_layout);
        
        // The grid needs at least twelve TextView children, and any other child type fails the
        // cast.
        for (int i = 0; i < mItemViews.length; ++i) {
            TextView view = (TextView) mGridLayout.getChildAt(i);
            ArrayEx.set(mItemViews, i, view);
            view.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
        }

        // Indices 0 and 5 end the first half, and 6 and 11 end the second. Each end gets a fixed
        // left or right focus target by id.
        ArrayEx.get(mItemViews, 0, null).setNextFocusLeftId(R.id.game_item1);
        ArrayEx.get(mItemViews, 5, null).setNextFocusRightId(R.id.game_item7);
        ArrayEx.get(mItemViews, 6, null).setNextFocusLeftId(R.id.game_item6);
        ArrayEx.get(mItemViews, 11, null).setNextFocusRightId(R.id.game_item12);
        
        initItemViews();
    }

    private void initItemViews() {
        // Arrays.asList is backed by ITEM_BGS, so each shuffle reorders the shared static array
        // itself, and the next holder starts from that order.
        List<Integer> list = Arrays.asList(ITEM_BGS);
        Collections.shuffle(list);
        // Each half uses all six backgrounds once, so no color repeats within a half. For example,
        // child 8 takes list entry 8 - 6 = 2 after the second shuffle.
        for (int i = 0; i < 6; ++i) {
            View tv = mGridLayout.getChildAt(i);
            tv.setBackgroundResource(ListEx.get(list, i, null));
        }

        Collections.shuffle(list);
        for (int i = 6; i < 12; ++i) {
            View tv = mGridLayout.getChildAt(i);
            tv.setBackgroundResource(ListEx.get(list, i - 6, null));
        }
    }
}
