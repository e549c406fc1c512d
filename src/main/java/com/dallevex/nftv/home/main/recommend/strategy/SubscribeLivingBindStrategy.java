/*
 * Binds a subscribe row that shows up to four live channels in fixed slots of the holder. Each
 * slot is matched by index to an entry of the item's TVListItem list. Filled slots load their UI
 * and get a click handler that checks the action, sets the report refs, enters the living room and
 * then forwards to the item's own click listener. Slots with no data are made invisible, so the
 * row keeps its layout.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.ItemEntryUtilKt;
import com.dallevex.nftv.home.main.recommend.StreamInfoParser;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeLivingHolder;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeLivingViewHolder;
import com.dallevex.nftv.home.main.recommend.model.LivingSubscribeItem;
import com.duowan.HUYA.TVListItem;
import com.dallevex.nftv.report.impl.ReportRef;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.util.List;

/**
 * 直播item数据
 */
public class SubscribeLivingBindStrategy extends BindStrategy<SubscribeLivingViewHolder, LivingSubscribeItem> {

    private static final String TAG = "LivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SubscribeLivingViewHolder holder, int position, LivingSubscribeItem dataObj) {
        final List<TVListItem> listItems = (List) dataObj.getContent();
        // The row always has four slots; a slot with no item holder is skipped.
        for(int index =0;index<4;index++){
            SubscribeLivingHolder itemHolder = ArrayEx.get(holder.mItemHolders,index,null);
            if (itemHolder ==null){
                continue;
            }
            // Slots past the end of the list become INVISIBLE rather than GONE, so they still take
            // up their space. With two items, slots 2 and 3 are hidden.
            if(index>= listItems.size()){
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,userRecItem size =%d",index,position,listItems.size());
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            }else{
                TVListItem listItem = ListEx.get(listItems,index,null);
                if (listItem == null){
                    itemHolder.itemView.setVisibility(View.INVISIBLE);
                }else{
                    KLog.info(TAG,"position =%d,index= %d,des =%s",position,index, listItem.sTitle);
                    itemHolder.itemView.setVisibility(View.VISIBLE);
                    // Fills the slot's views from the TVListItem.
                    ItemEntryUtilKt.loadUI(itemHolder,listItem);
                    final int itemIndex = index;
                    UniversalClickUtil.setOnClickListener(itemHolder.itemView, (v) -> {
                        // An empty action shows a toast and stops the click: no ref is set and no
                        // room is opened.
                        if (TextUtils.isEmpty(listItem.sAction)) {
                            TvToast.text("直播链接为空");
                            return;
                        }

                        KLog.info(TAG, "URL =" + StreamInfoParser.parseTVListItem(listItem));

                        // Gives a running number across rows of four. Row position 2, slot 1 gives
                        // (2 - 1) * 4 + 2 = 6, and position 1, slot 0 gives 1.
                        int realIndex = (position - 1) * 4 + (itemIndex + 1);
                        ReportRef.getInstance().setRef("\u6211\u8ba2\u9605\u7684/\u6b63\u5728\u76f4\u64ad" + "/" + realIndex);
                        ReportSource.setRef("\u6211\u8ba2\u9605\u7684/\u6b63\u5728\u76f4\u64ad", "");
                        ActivityNavigation.enterLivingRoom(v, listItem.lUid, true, listItem.vStreamInfo, listItem.sTraceId);
                        // The outer listener gets the slot's view tagged with its TVListItem,
                        // after the living room has been entered.
                        if (dataObj.getOnClickListener() != null) {
                            itemHolder.itemView.setTag(listItem);
                            dataObj.getOnClickListener().onClick(itemHolder.itemView);
                        }
                    });

                }
            }

        }

    }



}
