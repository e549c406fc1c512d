/*
 * Assigns fixed view ids to the cells of focusable list rows and wires explicit up and down focus
 * targets between them, so D-pad movement lands on a matching column in the next or previous
 * focusable row. buildIds records, per row index, six ids, the row's column count and its main
 * view type, plus down and up links between consecutive kept rows. setFocusId reads that state
 * when a cell is bound and picks the target column through calculateColumnIndex. buildIds has to
 * run first, otherwise setFocusId and firstFocusRowIndexId find no ids.
 */
package com.dallevex.nftv.list;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.duowan.HUYA.NFTVListThemeV2;
import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ArrayEx;

import java.util.List;

/**
 * Desc: 构建 Item 的 FocusId
 * 跟上一个焦点的位置逻辑有关
 */
public class FocusIdProvider {

    private static final int BASE_ID = 10000;
    /**
     * Each row owns a block of 100 ids above BASE_ID and uses only offsets 1 to 6, one per column
     * up to MAX_COLUMN_COUNT, so the blocks of different rows never overlap; row 3 gets 10301 to
     * 10306.
     */
    private static final int MULTIPLIER = 100;
    private static final int MAX_COLUMN_COUNT = 6;
    // mapping rowIndex to ids
    private final SparseArray<int[]> mMapIds = new SparseArray<>();
    // mapping up rowIndex to down rowIndex
    private final SparseIntArray mNextFocusDown = new SparseIntArray();
    // mapping down rowIndex to up rowIndex
    private final SparseIntArray mNextFocusUp = new SparseIntArray();
    // 每一行 item 的列数
    private final SparseIntArray mColumnCount = new SparseIntArray();
    // 每一行 item 的类型
    private final SparseIntArray mMainType = new SparseIntArray();
    // 起始的行下标
    private int mRowIndex = 0;

    // 第一个可以获取到焦点的行下标
    private int firstIdRowIndex = -1;

    /**
     * Returns the view id of the given column in the first row that received ids, or -1 when
     * buildIds kept no row or the column lies past the six stored ids.
     */
    public int firstFocusRowIndexId(int columnIndex) {
        int rowIndex = this.firstIdRowIndex;
        if (rowIndex == -1) {
            return -1;
        }
        // 如果对应的 index 找不到，直接跳过，找第一个存在的 Index
        // 此处如果就是 -1 了，说明这个模型 id 没有构建出来，再往上找就是问题了
        int[] ids = mMapIds.get(rowIndex);
        if (!FP.empty(ids) && columnIndex < ids.length) {
            return ArrayEx.get(ids, columnIndex, 0);
        }
        return -1;
    }

    /**
     * Gives the bound cell its own id and points its down and up focus at the mapped column of the
     * linked rows; a row without ids, or a column past six, leaves the view untouched.
     */
    void setFocusId(View itemView, int rowPosition, int columnIndex, int columnCount) {
        int[] ids = mMapIds.get(rowPosition);
        if (FP.empty(ids) || columnIndex >= ids.length) {
            return;
        }
        itemView.setId(ArrayEx.get(ids, columnIndex, 0));
        int position;
        int nextFocusPosition = mNextFocusDown.get(rowPosition, -1);
        // A down target is always a later kept row, so it is at least 1, while an up target can be
        // row 0, which is why the up check below accepts 0.
        if (nextFocusPosition > 0) {
            ids = mMapIds.get(nextFocusPosition);
            if (!FP.empty(ids)) {
                position = calculateColumnIndex(nextFocusPosition, rowPosition, columnIndex, columnCount);
                itemView.setNextFocusDownId(ArrayEx.get(ids, position, -1));
            }
        } else {
            // The last kept row has no down link, so down focus is cleared rather than keeping a
            // value set earlier on this view.
            itemView.setNextFocusDownId(View.NO_ID);
        }
        nextFocusPosition = mNextFocusUp.get(rowPosition, -1);
        if (nextFocusPosition >= 0) {
            ids = mMapIds.get(nextFocusPosition);
            if (!FP.empty(ids)) {
                position = calculateColumnIndex(nextFocusPosition, rowPosition, columnIndex, columnCount);
                itemView.setNextFocusUpId(ArrayEx.get(ids, position, -1));
            }
        } else {
            itemView.setNextFocusUpId(View.NO_ID);
        }
    }

    private int checkIndexBound(int index) {
        if (index < 0) {
            index = 0;
        } else if (index >= MAX_COLUMN_COUNT) {
            index = MAX_COLUMN_COUNT - 1;
        }
        return index;
    }

    /**
     * Maps a column of the current row to a column of the row at nextLine; columnCount arrives as
     * the current row's width and is then reused for the target width from mColumnCount, which
     * reads 0 when that row had no item list. Example: current row 4 columns, target 5, types not
     * similar: column 2 becomes 3, and the last column 3 becomes 4.
     */
    private int calculateColumnIndex(int nextLine, int rowPosition, int columnIndex, int columnCount) {
        if (columnIndex == 0) {
            return 0;
        }
        int nextPosition;
        nextPosition = columnCount;
        columnCount = mColumnCount.get(nextLine);
        boolean sameMainType = checkMainTypeSimilarity(rowPosition, nextLine);
        // Rows of similar types keep the column when the widths match or when the column still
        // exists in the target row.
        if (sameMainType && (nextPosition == columnCount || columnIndex <= (columnCount - 1))) {
            return columnIndex;
        }
        // The last cell of a row goes to the last cell of the target row, clamped into 0..5.
        if (columnIndex == nextPosition - 1) {
            --columnCount;
            return checkIndexBound(columnCount);
        }
        // Otherwise the column shifts by one toward the narrower or wider target, and equal widths
        // keep it.
        if (columnCount < nextPosition) {
            --columnIndex;
        } else if (columnCount > nextPosition) {
            ++columnIndex;
        }
        return checkIndexBound(columnIndex);
    }

    /**
     * Types 1, 3, 21 and 22 are all similar to one another, 23 is similar only to 23, and any
     * other type is similar to nothing, itself included.
     */
    private boolean checkMainTypeSimilarity(int currentRowPosition, int nextLinePosition) {
        int currentMainType = mMainType.get(currentRowPosition);
        int nextMainType = mMainType.get(nextLinePosition);
        if (currentMainType == 1 || currentMainType == 3 || currentMainType == 21 || currentMainType == 22) {
            return nextMainType == 1 || nextMainType == 3 || nextMainType == 21 || nextMainType == 22;
        }
        return currentMainType == 23 && nextMainType == 23;
    }

    /**
     * With clearOldSetting false, new rows continue numbering after the rows of earlier calls,
     * which keeps their ids distinct; up and down links are made only among the rows kept in this
     * call.
     */
    public void buildIds(List<NFTVListThemeV2> data, boolean clearOldSetting) {
        int baseId;
        if (clearOldSetting) {
            mRowIndex = 0;
            firstIdRowIndex = -1;
            mMapIds.clear();
            mNextFocusDown.clear();
            mNextFocusUp.clear();
            mColumnCount.clear();
            mMainType.clear();
        }

        int rowIndex = mRowIndex;
        // 用来删除 空的 或者 没有焦点效果 的 item
        int[] rowIndexes = new int[data.size()];
        int count = 0;
        for (NFTVListThemeV2 item : data) {
            // Skipped rows still consume a row index, so row indexes follow item positions across
            // calls.
            if (!shouldSetFocusIdViewType(item)) {
                rowIndex++;
                continue;
            }

            baseId = BASE_ID + (MULTIPLIER * rowIndex);
            int[] ids = new int[MAX_COLUMN_COUNT];
            for (int i = 0; i < MAX_COLUMN_COUNT; i++) {
                ArrayEx.set(ids, i, baseId + i + 1);
            }
            mMapIds.put(rowIndex, ids);
            mMainType.put(rowIndex, item.iMainViewType);
            // Without a vItem list the row's column count stays unset and reads as 0 in
            // calculateColumnIndex.
            if (item.vItem != null) {
                mColumnCount.put(rowIndex, item.vItem.size());
            }

            ArrayEx.set(rowIndexes, count, rowIndex);
            count++;

            // 第一个可以获取到焦点的
            if (firstIdRowIndex == -1) {
                firstIdRowIndex = rowIndex;
            }
            rowIndex++;
        }
        mRowIndex = rowIndex;
        // Example: kept rows 0, 2 and 3 give down links 0 to 2 and 2 to 3, and up links 3 to 2 and
        // 2 to 0.
        for (int i = 0; i < count - 1; i++) {
            mNextFocusDown.put(ArrayEx.get(rowIndexes, i, 0), ArrayEx.get(rowIndexes, i + 1, 0));
        }
        for (int i = count - 1; i > 0; i--) {
            mNextFocusUp.put(ArrayEx.get(rowIndexes, i, 0), ArrayEx.get(rowIndexes, i - 1, 0));
        }
    }

    /**
     * Decides which rows buildIds gives ids and focus links to; canFocusViewType below accepts
     * these same types plus 2, 10, 41, 42 and 43.
     */
    public static boolean shouldSetFocusIdViewType(NFTVListThemeV2 item) {
        switch (item.iMainViewType) {
            case 1:
            case 3:
            case 4:
            case 8:
            case 11:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return true;
        }
        return false;
    }


    public static boolean canFocusViewType(NFTVListThemeV2 item) {
        switch (item.iMainViewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 10:
            case 11:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 41:
            case 42:
            case 43:
                return true;
        }
        return false;
    }

    /**
     * Accepts types 1, 2, 3, 4, 8, 10 and 23 to 25, all of which canFocusViewType also accepts.
     */
    public static boolean focusEdgeViewType(NFTVListThemeV2 item) {
        switch (item.iMainViewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 10:
            case 23:
            case 24:
            case 25:
                return true;
        }
        return false;
    }
}
