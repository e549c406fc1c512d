/*
 * Packs items from successive theme lists into line items made by a caller-supplied factory. A
 * line is closed when it reaches the factory's cell count for its view type, or when an item's
 * view type differs from the previous one. The returned residue is a partly filled line that was
 * already emitted. Passing it to the next call lets further items fill that same list without
 * building a second line for it.
 */
package com.dallevex.nftv.home.main.list;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class ListDataBuildHelper {

    private static final String TAG = "ListDataBuildHelper";
    private ListDataBuildHelper(){

    }

    public static List<NFTVListItem> buildList(List<NFTVListItem> residue, List<NFTVListTheme> list, List<AbstractLineItem> result, ILineItemFactory factory){
        if (list == null || list.size() == 0) {
            return residue;
        }
        KLog.debug(TAG, "buildSuggestionItem TVListItem action ");
        List<NFTVListItem> temp = null;
        for (int i = 0; i < list.size(); i++){
            NFTVListTheme NFTVListTheme = ListEx.get(list, i, null);
            if (NFTVListTheme == null){
                continue;
            }
            ArrayList<NFTVListItem> vItems = NFTVListTheme.vItems;
            for (int j = 0; j < vItems.size(); j++){
                NFTVListItem listItem = ListEx.get(vItems, j, null);
                if (listItem == null){
                    continue;
                }
                // The residue list is reused as the open line, so new items are appended to the
                // list already emitted last time.
                if (temp == null) {
                    if (residue != null) {
                        temp = residue;
                    } else {
                        temp = new ArrayList<>();
                    }
                }
                //先判断新加的数据viewType是否跟当前viewType一致，如果不一致，需要丢弃前面的元素并生成对应的line
                int lastViewType = 0;
                if (temp.size() != 0){
                    NFTVListItem lastItem = ListEx.get(temp, temp.size() - 1, null);
                    if (lastItem != null) {
                        lastViewType = lastItem.iViewType;
                    }
                }

                // A view type of 0 counts as "no previous item", so it never forces a break.
                if (lastViewType != listItem.iViewType && lastViewType != 0) {
                    // A residue line was already emitted, so breaking it only drops the residue
                    // instead of building it again.
                    if (temp == residue) {
                        residue = null;
                    } else {
                        NFTVListItem l = ListEx.get(temp, temp.size() - 1, null);
                        // The line item's position is the current size of result, so positions
                        // follow the order of emission.
                        AbstractLineItem lineItem = factory.buildItem(result.size(), l == null ? 0 : l.iViewType, temp);
                        if (lineItem != null) {
                            ListEx.add(result, lineItem);
                        }
                    }
                    //重新创建对象
                    temp = new ArrayList<>();
                    ListEx.add(temp, listItem);
                    if (temp.size() >= factory.getCellCountByViewType(listItem.iViewType)) {
                        AbstractLineItem lineItem = factory.buildItem(result.size(), listItem.iViewType, temp);
                        if (lineItem != null) {
                            ListEx.add(result, lineItem);
                        }
                        temp = null;
                    }
                }else {
                    ListEx.add(temp, listItem);
                    if (temp.size() >= factory.getCellCountByViewType(listItem.iViewType)) {
                        if (temp == residue) {
                            residue = null;
                        } else {
                            NFTVListItem l = ListEx.get(temp, temp.size() - 1, null);
                            AbstractLineItem lineItem = factory.buildItem(result.size(), l == null ? 0 : l.iViewType, temp);
                            if (lineItem != null) {
                                ListEx.add(result, lineItem);
                            }
                        }
                        temp = null;
                    }
                }
            }
        }
        // A partial line is emitted now and also returned. A leftover that is still the incoming
        // residue is not emitted a second time.
        if (temp != null && temp.size() > 0 && temp != residue) {
            NFTVListItem l = ListEx.get(temp, temp.size() - 1, null);
            AbstractLineItem lineItem = factory.buildItem(result.size(), l == null ? 0 : l.iViewType, temp);
            if (lineItem != null) {
                ListEx.add(result, lineItem);
            }
            residue = temp;
        }
        return residue;
    }


    public interface ILineItemFactory{

        AbstractLineItem buildItem(int pos, int viewType, List<NFTVListItem> data);

        int getCellCountByViewType(int viewType);
    }
}
