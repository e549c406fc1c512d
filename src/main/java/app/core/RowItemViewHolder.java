/*
 * Base RecyclerView view holder for items in a row-based list. It records the row, column, column
 * count, inner row position and row id that its adapter assigns. The constructor registers the
 * holder as its item view's hover listener, and onHover returns false so hover events are not
 * consumed. The show and hide callbacks and getItemHeight are defaults that subclasses can
 * override; the default height is 0.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dallevex.nftv.ui.tv.list.DynamicRowAdapter;

/**
 * 列表行元素的持有类
 */
public abstract class RowItemViewHolder extends RecyclerView.ViewHolder implements DynamicRowAdapter.IRowItemHolder, View.OnHoverListener {

    public int mRowPosition;
    public int mColumnPosition;
    public int mColumnCount;
    /**
     * Only this position has an explicit start value; the other ints also begin at 0, and mRowId
     * stays null until it is set.
     */
    public int mInnerRowPosition = 0;
    public String mRowId;

    public RowItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnHoverListener(this);
    }

    public int getRowPosition() {
        return mRowPosition;
    }

    public void setRowPosition(int rowPosition) {
        mRowPosition = rowPosition;
    }

    public int getColumnPosition() {
        return mColumnPosition;
    }

    public void setColumnPosition(int position) {
        mColumnPosition = position;
    }

    /**
     * Updates both coordinates together, row first; neither value is range-checked.
     */
    public void setRelativePosition(int rowPosition, int columnPosition) {
        setRowPosition(rowPosition);
        setColumnPosition(columnPosition);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView recyclerView) {

    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView recyclerView) {

    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
    }

    public String getRowId() {
        return mRowId;
    }

    public void setRowId(String rowId) {
        mRowId = rowId;
    }

    public int getInnerRowPosition() {
        return mInnerRowPosition;
    }

    public void setInnerRowPosition(int innerRowPosition) {
        mInnerRowPosition = innerRowPosition;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Returning false leaves the hover event to the view's own handling.
        return false;
    }

    @Override
    public int getItemHeight() {
        return 0;
    }
}
