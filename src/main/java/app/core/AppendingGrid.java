/*
 * Lays out a provider's items one after another in a single row, growing the visible range forward
 * with appendVisibleItems or backward with prependVisibleItems. Each new item's edge comes from
 * its neighbour's edge plus or minus that neighbour's size (or its own size when prepending) and
 * mSpacing, with the direction flipped when mReversedFlow is set. Both fill methods read
 * mFirstVisibleIndex and mLastVisibleIndex to decide where to resume, and update them as they add
 * items. The single tempItems slot is reused for every created item.
 */
package app.core;

import android.support.v4.util.CircularIntArray;

import com.duowan.base.widget.v17.Grid;

/**
 * A single-row {@link Grid} that places each item right after the previous one along the main axis.
 */
public class AppendingGrid extends Grid {

    /**
     * getLocation returns this same instance for every position, so callers must not keep it
     * across calls.
     */
    public final Location mTempLocation = new Location(0);

    @Override
    public final Location getLocation(int position) {
        return mTempLocation;
    }

    @Override
    public final int findRowMin(boolean bidi, int rowLevelIndex, int[] inoutRowLevelIndex) {
        // Every item sits in row 0, so the out array gets row 0 and the item's own index.
        if (inoutRowLevelIndex != null) {
            inoutRowLevelIndex[0] = 0;
            inoutRowLevelIndex[1] = rowLevelIndex;
        }
        // In reversed flow the edge is the far end of the item. Example: edge 100, size 40 gives
        // min 60 when reversed and min 100 otherwise.
        return mReversedFlow ? mProvider.getEdge(rowLevelIndex) - mProvider.getSize(rowLevelIndex) :
                mProvider.getEdge(rowLevelIndex);
    }

    @Override
    public final int findRowMax(boolean bidi, int rowLevelIndex, int[] inoutRowLevelIndex) {
        if (inoutRowLevelIndex != null) {
            inoutRowLevelIndex[0] = 0;
            inoutRowLevelIndex[1] = rowLevelIndex;
        }
        // Mirror of findRowMin. Edge 100, size 40 gives max 100 when reversed and 140 otherwise.
        return mReversedFlow ? mProvider.getEdge(rowLevelIndex) :
                mProvider.getEdge(rowLevelIndex) + mProvider.getSize(rowLevelIndex);
    }

    /**
     * Resumes right after the last visible item. With nothing visible but a start index set, it is
     * clamped to the last item: mStartIndex 10 with 5 items gives 4.
     */
    public int getAppendStartIndex() {
        if (mLastVisibleIndex >= 0) {
            return mLastVisibleIndex + 1;
        } else if (mStartIndex != -1) {
            return Math.min(mStartIndex, mProvider.getCount() - 1);
        } else {
            return 0;
        }
    }

    public int getPrependStartIndex() {
        if (mFirstVisibleIndex >= 0) {
            // Can be -1 when item 0 is already visible, which makes the prepend loop run zero
            // times.
            return mFirstVisibleIndex - 1;
        } else if (mStartIndex != -1) {
            return Math.min(mStartIndex, mProvider.getCount() - 1);
        } else {
            return mProvider.getCount() - 1;
        }
    }

    public Object[] tempItems = new Object[1];

    @Override
    public final boolean appendVisibleItems(int minScrollCoordinate, boolean oneColumnOnly) {
        // Returns false for an empty provider, and also when the limit is already reached unless
        // exactly one column is requested.
        if (mProvider.getCount() == 0) {
            return false;
        }
        if (!oneColumnOnly && checkAppendOverLimit(minScrollCoordinate)) {
            return false;
        }
        boolean filledOne = false;
        int rowIndex, edge;
        for (rowIndex = getAppendStartIndex(); rowIndex < mProvider.getCount(); rowIndex++) {
            int size = mProvider.createItem(rowIndex, true, tempItems);
            if (mFirstVisibleIndex < 0 || mLastVisibleIndex < 0) {
                // Initial run, there is no previous item to measure from
                edge = mReversedFlow ? Integer.MAX_VALUE : Integer.MIN_VALUE;
                mFirstVisibleIndex = rowIndex;
            } else {
                // Example: previous edge 100, size 40, spacing 8 gives 148, or 100 - 40 - 8 = 52
                // in reversed flow.
                edge = mReversedFlow ?
                        mProvider.getEdge(rowIndex - 1) - mProvider.getSize(rowIndex - 1)
                                - mSpacing :
                        mProvider.getEdge(rowIndex - 1) + mProvider.getSize(rowIndex - 1) + mSpacing;
            }
            mLastVisibleIndex = rowIndex;
            mProvider.addItem(tempItems[0], rowIndex, size, 0 , edge);
            filledOne = true;
            // The limit is checked after each item, so at least one item is added per successful
            // call.
            if (oneColumnOnly || checkAppendOverLimit(minScrollCoordinate)) {
                // we either want only one column or we already filled minScrollCoordinate
                break;
            }
        }
        return filledOne;
    }

    @Override
    public final boolean prependVisibleItems(int maxScrollCoordinate, boolean oneColumnOnly) {
        if (mProvider.getCount() == 0) {
            return false;
        }
        if (!oneColumnOnly && checkPrependOverLimit(maxScrollCoordinate)) {
            return false;
        }
        boolean filledOne = false;
        int rowIndex, edge;
        for (rowIndex = getPrependStartIndex(); rowIndex >= 0; rowIndex--) {
            int size = mProvider.createItem(rowIndex, false, tempItems);
            if (mFirstVisibleIndex < 0 || mLastVisibleIndex < 0) {
                // Initial run, there is no next item to measure from
                edge = mReversedFlow ? Integer.MIN_VALUE : Integer.MAX_VALUE;
                mFirstVisibleIndex = rowIndex;
                mLastVisibleIndex = rowIndex;
            } else {
                // Uses the new item's own size. Example: next edge 148, spacing 8, size 40 gives
                // 100, or 196 in reversed flow.
                edge = mReversedFlow ?
                        mProvider.getEdge(rowIndex + 1) + mSpacing + size
                        : mProvider.getEdge(rowIndex + 1) - mSpacing - size;
            }
            // The first visible index moves back with every prepended item, while the last visible
            // index is set only on the initial run.
            mFirstVisibleIndex = rowIndex;
            mProvider.addItem(tempItems[0], rowIndex, size, 0, edge);
            filledOne = true;
            if (oneColumnOnly || checkPrependOverLimit(maxScrollCoordinate)) {
                // we either want only one column or we already filled maxScrollCoordinate
                break;
            }
        }
        return filledOne;
    }

    @Override
    public final CircularIntArray[] getItemPositionsInRows(int edge, int mainAxisStart) {
        // The shared array is overwritten on each call; row 0 holds just the edge and
        // mainAxisStart pair.
        mTmpItemPositions[0].clear();
        mTmpItemPositions[0].addLast(edge);
        mTmpItemPositions[0].addLast(mainAxisStart);
        return mTmpItemPositions;
    }

    public AppendingGrid() {
        // One row matches the findRow methods and getItemPositionsInRows, which only ever fill row
        // 0.
        setNumRows(1);
    }
}
