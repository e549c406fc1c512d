/*
 * Keeps track of where a RecyclerView item sits in a grid of rows: a row id, its row and column
 * positions, the column count, and a position within the row. The constructor makes the holder the
 * hover listener of its own item view. The show, hide, height and hover callbacks do nothing by
 * default, for subclasses to override. The setters do no checking, so each value is only what the
 * binding code last set.
 */
package com.dallevex.nftv.ui.tv.list;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseRecyclerViewDynamicViewHolder extends RecyclerView.ViewHolder
    implements DynamicRowAdapter.IRowItemHolder, View.OnHoverListener {
    private String mRowId;
    private int mColumnPosition;
    private int mColumnCount;
    private int mRowPosition;

    /**
     * the row position of current item in the row
     */
    private int mInnerRowPosition = 0;

    public BaseRecyclerViewDynamicViewHolder(View itemView) {
        super(itemView);
        // Registering here means a subclass only has to override onHover to react to hover events
        // on the item.
        itemView.setOnHoverListener(this);
    }

    @Override
    public void onHolderViewShow(RecyclerView view) {

    }

    @Override
    public void onHolderViewHide(RecyclerView view) {

    }

    @Override
    public View getItemView() {
        return itemView;
    }

    public void setRowId(String rowId){
        mRowId = rowId;
    }

    public String getRowId(){
        return mRowId;
    }

    public int getColumnPosition() {
        return mColumnPosition;
    }

    public void setColumnPosition(int columnPosition) {
        mColumnPosition = columnPosition;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
    }

    public int getRowPosition() {
        return mRowPosition;
    }

    public void setRowPosition(int rowPosition) {
        mRowPosition = rowPosition;
    }

    /**
     * Sets the row and then the column through the single-value setters, so a subclass that
     * overrides either setter still sees both updates.
     */
    public void setRelativePosition(int rowPosition, int columnPosition) {
        setRowPosition(rowPosition);
        setColumnPosition(columnPosition);
    }

    public void setInnerRowPosition(int innerRowPosition) {
        mInnerRowPosition = innerRowPosition;
    }

    public int getInnerRowPosition() {
        return mInnerRowPosition;
    }

    @Override
    public int getItemHeight() {
        // Zero is the default for holders that do not report their own height.
        return 0;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        // Returning false leaves the hover event unconsumed, so the view's normal hover handling
        // still runs.
        return false;
    }
}
