/*
 * Groups the items of a theme list into display lines: consecutive items of the same view type are
 * collected until the factory's cell count for that type is reached or the type changes, and each
 * group becomes an AbstractLineItem appended to brushDataList. A partly filled list from an
 * earlier call can be passed in as listItems; new items are appended to it in place, and no line
 * is built for it. The last open group is returned so a later call can keep filling it.
 */
package com.duowan.kiwitv.main.list;

import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class ListDataBuildHelper {

    private static final String TAG = "ListDataBuildHelper";

    private ListDataBuildHelper() {

    }

    public static List<NFTVListItem> buildList(List<NFTVListItem> listItems, List<NFTVListTheme> themeList,
                                               @NonNull List<AbstractLineItem> brushDataList, @NonNull ILineItemFactory factory) {
        // With no themes the caller's list comes back unchanged and nothing is added.
        if (themeList == null || themeList.size() == 0) {
            return listItems;
        }

        // buildList equals the caller's list until that list is filled or closed, then becomes
        // null, so later groups get fresh lists.
        List<NFTVListItem> buildList = listItems;
        KLog.debug(TAG, "buildSuggestionItem TVListItem action ");
        List<NFTVListItem> tvListItems = null;
        for (int i = 0; i < themeList.size(); i++) {
            NFTVListTheme item = ListEx.get(themeList, i, null);
            if (item == null) {
                continue;
            }
            final ArrayList<NFTVListItem> itemList = item.vItems;
            for (int j = 0; j < itemList.size(); j++) {
                NFTVListItem tvListItem = ListEx.get(itemList, j, null);
                if (tvListItem == null) {
                    continue;
                }
                if (tvListItems == null) {
                    tvListItems = buildList != null ? buildList : new ArrayList<>();
                }

                // viewType is the type of the open group's last item; 0 means no group yet, so
                // such an item never closes a group.
                int viewType = 0;
                if (tvListItems.size() != 0) {
                    NFTVListItem listItem = ListEx.get(tvListItems, tvListItems.size() - 1, null);
                    if (listItem != null) {
                        viewType = listItem.iViewType;
                    }
                }

                // A type change closes the open group. Example: cell count 4 for type 1, items of
                // types 1,1,1,2 build a line of three type-1 items and start a new group with the
                // type-2 item.
                if (viewType != tvListItem.iViewType && viewType != 0) {
                    if (tvListItems != buildList) {
                        // The index is brushDataList.size(), the position the new line will take.
                        AbstractLineItem dataItemModel = factory.buildItem(brushDataList.size(),
                                viewType, tvListItems);
                        if (dataItemModel != null) {
                            ListEx.add(brushDataList, dataItemModel);
                        }
                    } else {
                        buildList = null;
                    }
                    tvListItems = new ArrayList<>();
                    ListEx.add(tvListItems, tvListItem);
                    // A type whose cell count is 1 or less makes a complete line from a single
                    // item.
                    if (tvListItems.size() >= factory.getCellCountByViewType(tvListItem.iViewType)) {
                        AbstractLineItem dataItemModel = factory.buildItem(brushDataList.size(), tvListItem.iViewType, tvListItems);
                        if (dataItemModel != null) {
                            ListEx.add(brushDataList, dataItemModel);
                        }
                        tvListItems = null;
                    }
                } else {
                    ListEx.add(tvListItems, tvListItem);
                    int cellCount = factory.getCellCountByViewType(tvListItem.iViewType);
                    if (tvListItems.size() >= cellCount) {
                        if (tvListItems != buildList) { // the passed-in list is not built into a line again
                            NFTVListItem lastItem = ListEx.get(tvListItems, tvListItems.size() - 1, null);
                            AbstractLineItem dataItemModel = factory.buildItem(brushDataList.size(),
                                    lastItem == null ? 0 : lastItem.iViewType, tvListItems);
                            if (dataItemModel != null) {
                                ListEx.add(brushDataList, dataItemModel);
                            }
                        } else {
                            buildList = null;
                        }
                        tvListItems = null;
                    }
                }
            }
        }

        // A leftover group made in this call is emitted as a partial line and returned, so later
        // calls can keep appending to it; otherwise buildList is returned, which is the caller's
        // list while still open, or null once it was closed or the last group was exactly full.
        if (tvListItems != null && tvListItems.size() > 0 && tvListItems != buildList) {
            NFTVListItem listItem = ListEx.get(tvListItems, tvListItems.size() - 1, null);
            int viewType = 0;
            if (listItem != null) {
                viewType = listItem.iViewType;
            }
            AbstractLineItem dataItemModel = factory.buildItem(brushDataList.size(),
                    viewType, tvListItems);
            if (dataItemModel != null) {
                ListEx.add(brushDataList, dataItemModel);
            }
        } else {
            tvListItems = buildList;
        }
        return tvListItems;
    }


    public interface ILineItemFactory {
        /**
         * index is the position in brushDataList the line will get; viewType is that of the
         * group's last item, or 0 if that item is null.
         */
        AbstractLineItem buildItem(int index, int viewType, List<NFTVListItem> list);

        /**
         * Items per full line for a view type; a group that reaches it is closed.
         */
        int getCellCountByViewType(int viewType);
    }
}
