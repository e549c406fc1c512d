/*
 * Gives each cell of a focusable list row a fixed view id and wires D-pad focus up and down
 * between those rows, picking a matching column in the row above or below. buildIds must run first
 * on the row list, either clearing the tables for a fresh list or appending after the last row
 * index. setFocusId is then called as each cell is bound; it reads the id, neighbour-row,
 * column-count and main-type tables that buildIds filled. Ids follow BASE_ID + row * MULTIPLIER +
 * column + 1, so row 2, column 0 gets 10201.
 */
package com.duowan.kiwitv.list;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.duowan.HUYA.NFTVListThemeV2;
import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ArrayEx;

import java.util.List;

public class FocusIdProvider {
    private static final int MAX_COLUMN_COUNT = 6;
    /**
     * With at most MAX_COLUMN_COUNT columns per row, a step of 100 keeps each row's ids apart from
     * the next row's.
     */
    private static final int MULTIPLIER = 100;
    private static final int BASE_ID = 10000;
    /**
     * key: rowIndex
     * values: row id's
     */
    private final SparseArray<int[]> mMapIds = new SparseArray<>();
    /**
     * K: anchor id
     * V-next focus down id
     */
    private final SparseIntArray mNextFocusDown = new SparseIntArray();
    /**
     * K: anchor id
     * V- next focus up id
     */
    private final SparseIntArray mNextFocusUp = new SparseIntArray();
    /**
     * Item count of each row's vItem, used to match columns across rows; a row with a null vItem
     * has no entry and reads as 0.
     */
    private final SparseIntArray mColumnCount = new SparseIntArray();
    private final SparseIntArray mMainType = new SparseIntArray();
    /**
     * Next row index to use, so rows appended with clearAll false keep counting from where the
     * previous batch stopped.
     */
    private int mRowIndex = 0;

    /**
     * set id for focus
     *
     * @param itemView      focus view
     * @param rowIndex      row index
     * @param columnIndex   column index
     * @param rowColumnSize row item's column size
     */
    void setFocusId(@NonNull View itemView, int rowIndex, int columnIndex, int rowColumnSize) {
        final int[] rowIds = mMapIds.get(rowIndex);
        // Rows that buildIds gave no ids, and columns beyond the six prepared ids, get no id and
        // no focus links.
        if (FP.empty(rowIds) || columnIndex >= rowIds.length) return;
        final int id = ArrayEx.get(rowIds, columnIndex, 0);
        itemView.setId(id);
        // set next focus down
        {
            final int nextIndex = mNextFocusDown.get(rowIndex, -1);
            // Down targets are always a later row, so they are at least 1; this check only filters
            // out the -1 default for a row with nothing below.
            if (nextIndex > 0) {
                final int[] nextIds = mMapIds.get(nextIndex);
                if (!FP.empty(nextIds)) {
                    final int targetColumnIndex = calculateColumnIndex(nextIndex, rowIndex, columnIndex, rowColumnSize);
                    itemView.setNextFocusDownId(ArrayEx.get(nextIds, targetColumnIndex, 0));
                }
            }
        }
        // set next focus up
        {
            final int nextIndex = mNextFocusUp.get(rowIndex, -1);
            // Here row 0 is a valid target, so only the -1 default is excluded.
            if (nextIndex >= 0) {
                final int[] nextIds = mMapIds.get(nextIndex);
                if (!FP.empty(nextIds)) {
                    final int targetColumnIndex = calculateColumnIndex(nextIndex, rowIndex, columnIndex, rowColumnSize);
                    itemView.setNextFocusUpId(ArrayEx.get(nextIds, targetColumnIndex, 0));
                }
            }
        }
    }

    /**
     * 计算用于关联focus的目标列索引
     *
     * @param targetRowIndex 目标行索引
     * @param rowIndex       当前行索引
     * @param columnIndex    当前列索引
     * @param columnCount    当前行列数
     * @return the column index for next focus
     */
    private int calculateColumnIndex(int targetRowIndex, int rowIndex,
                                     int columnIndex, int columnCount) {
        // 最左边,focus的目标均为最左边
        if (columnIndex == 0) return 0;
        // Example: the source row has 4 columns with focus in column 2, and the target row has
        // another main type and 6 columns. Focus is neither leftmost nor rightmost and the target
        // is wider, so column 3 is chosen.
        final int targetColumnCount = mColumnCount.get(targetRowIndex);
        // 同一个一级分类下 并targetIndex存在时, columnCount相等,直接返回
        if (checkMainTypeSimilarity(rowIndex, targetRowIndex)
                && (columnCount == targetColumnCount || columnIndex <= targetColumnCount - 1))
            return columnIndex;
        // 最右边
        if (columnIndex == columnCount - 1) return checkIndexBound(targetColumnCount - 1);
        // 中间
        if (targetColumnCount < columnCount) columnIndex--;
        else if (targetColumnCount > columnCount) columnIndex++;
        // Keeps the result within 0 to 5, so a shift right from column 5 stays at 5.
        columnIndex = checkIndexBound(columnIndex);
        return columnIndex;
    }

    /**
     * Any source or target type other than 1 or 3 gives false, even when both rows have the same
     * type, such as two rows of type 4.
     */
    private boolean checkMainTypeSimilarity(int sourceRowIndex, int targetRowIndex) {
        final int sourceMainType = mMainType.get(sourceRowIndex);
        final int targetMainType = mMainType.get(targetRowIndex);
        // main types 1 and 3 are treated as alike
        if (sourceMainType == 1) {
            return targetMainType == 1 || targetMainType == 3;
        } else if (sourceMainType == 3) {
            return targetMainType == 3 || targetMainType == 1;
        }
        return false;
    }

    /**
     * Row indices advance for every theme in the list, focusable or not, so an index matches the
     * theme's position counted from the first list after a clear. matchRows collects, in order,
     * the indices of rows that got ids. For example, types [1, 2, 4] give rows 0 and 2, linked
     * down from 0 to 2 and up from 2 to 0.
     */
    public void buildIds(@NonNull List<NFTVListThemeV2> list, boolean clearAll) {
        if (clearAll) {
            mRowIndex = 0;
            mMapIds.clear();
            mNextFocusDown.clear();
            mNextFocusUp.clear();
            mColumnCount.clear();
            mMainType.clear();
        }
        int rowIndex = mRowIndex;
        int[] matchRows = new int[list.size()];
        int pos = 0;
        for (NFTVListThemeV2 theme : list) {
            if (shouldSetFocusIdViewType(theme)) {
                int[] rowIds = new int[MAX_COLUMN_COUNT];
                int baseId = BASE_ID + rowIndex * MULTIPLIER;
                for (int i = 0; i < MAX_COLUMN_COUNT; i++) {
                    ArrayEx.set(rowIds, i, baseId + i + 1);
                }
                mMapIds.put(rowIndex, rowIds);
                mMainType.put(rowIndex, theme.iMainViewType);
                if (theme.vItem != null) mColumnCount.put(rowIndex, theme.vItem.size());
                ArrayEx.set(matchRows, pos, rowIndex);
                pos++;
            }
            rowIndex++;
        }
        mRowIndex = rowIndex;
        {
            // Links are made only between rows listed in this call.
            for (int i = 0; i < pos - 1; i++) {
                mNextFocusDown.put(ArrayEx.get(matchRows, i, 0),
                        ArrayEx.get(matchRows, i + 1, 0));
            }
        }
        {
            for (int i = pos - 1; i > 0; i--) {
                mNextFocusUp.put(ArrayEx.get(matchRows, i, 0),
                        ArrayEx.get(matchRows, i - 1, 0));
            }
        }
    }


    /**
     * Main view types whose rows receive ids and focus links in buildIds.
     */
    public static boolean shouldSetFocusIdViewType(@NonNull NFTVListThemeV2 item) {
        switch (item.iMainViewType) {
            case 1:
            case 3:
            case 4:
            case 8:
            case 11:
                return true;
            default:
                return false;
        }
    }

    /**
     * Main view types treated as focusable: the types given ids plus 2, 10, 41, 42 and 43.
     */
    public static boolean canFocusViewType(@NonNull NFTVListThemeV2 item) {
        switch (item.iMainViewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 10:
            case 11:
            case 41:
            case 42:
            case 43:
                return true;
            default:
                return false;
        }
    }

    /**
     * Same as canFocusViewType without types 11, 41, 42 and 43.
     */
    public static boolean focusEdgeViewType(@NonNull NFTVListThemeV2 item) {
        switch (item.iMainViewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 10:
                return true;
            default:
                return false;
        }
    }

    private int checkIndexBound(int columnIndex) {
        if (columnIndex < 0) return 0;
        else if (columnIndex >= MAX_COLUMN_COUNT) return MAX_COLUMN_COUNT - 1;
        return columnIndex;
    }
}
