/*
 * Shows top-level filter tag nodes as a left tab column and tracks one selected row and the
 * selected tag. When a row gains focus, onTagSelect is scheduled after 500 ms, and a pending task
 * is cancelled when another row gains focus, so only the row where focus rests gets selected.
 * Clicks go straight to the OnTagClickListener. setSelectedTag maps a tag to the row that holds
 * it, shares the name "全部" with it, or contains it. handleItem then marks that row selected and
 * bold, and may append the selected tag's name to its label.
 */
package com.duowan.kiwitv.gamelist;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dallevex.nftv.protocol.FilterTag;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class GameLeftAdapter extends BaseTabAdapter {
    /**
     * Read once at class load from BaseApp.gContext, so the app context must be set before this
     * class is first used.
     */
    private static final float NORMAL_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp36);

    /**
     * -1 means no row is selected.
     */
    private int mSelectedPosition = -1;

    private FilterTag mSelectedTag;

    private OnTagClickListener mOnTagClickListener;

    /**
     * Only the most recently scheduled select task is kept, so only that one can be cancelled.
     */
    private Runnable mSelectTask;

    GameLeftAdapter(Context context) {
        super(context);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_game_tab_item;
    }

    @Override
    protected void handleItem(int viewType, int position, final FilterTagNode data, final ViewHolder holder) {

        holder.get(R.id.main_category_tab_tv, TextView.class).setText(data.mFilterTag.sName);

        TextView tv =  (TextView)holder.get(R.id.main_category_tab_tv);
        // Size and bold are reset on every bind because a recycled view may still carry the
        // selected row's styling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE);
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(false);

        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(data);
                }
            }
        });

        holder.itemView.setSelected(position == mSelectedPosition);

        tp.setFakeBoldText(position == mSelectedPosition);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(mOnTagSelectListener!=null){
                    mOnTagSelectListener.onTagFocusChange(data, hasFocus);
                }

                if(hasFocus) {
                    BaseApp.removeRunOnMainThread(mSelectTask);
                }
                // Compares against the holder's current adapter position, not the bind-time
                // position; focusing the already selected row schedules nothing.
                if(hasFocus && mSelectedPosition != holder.getAdapterPosition()) {
                    mSelectTask = new Runnable() {
                        @Override
                        public void run() {
                            if(mOnTagSelectListener!=null){
                                mOnTagSelectListener.onTagSelect(data);
                            }
                        }
                    };
                    // The 500 ms delay lets focus pass over rows while the user scrolls without
                    // selecting each one.
                    BaseApp.runOnMainThreadDelayed(mSelectTask, 500);
                }
            }
        });

        // Only the selected row, and only when a tag is set, may need a combined label.
        if(!holder.itemView.isSelected() || mSelectedTag==null) {
            return;
        }

        // 如果选中的标签和当前需要显示的标签一致，则无需变更文本
        if(data.mFilterTag == mSelectedTag) {
            return;
        }

        // 这个tag可能是某个二级节点的子孙节点，则应该同时显示当前二级节点的名字
        for(FilterTagNode treeNode : mItems) {
            // 如果选中了一级节点，则直接返回
            if(treeNode.mFilterTag == mSelectedTag) {
                return;
            }
            // 如果选中了当前二级节点的子孙节点，则需要同时显示名字
            else if(treeNode.hasChild(mSelectedTag)){
                holder.get(R.id.main_category_tab_tv, TextView.class).setText(data.mFilterTag.sName + "·" + mSelectedTag.sName);
            }
        }
    }

    /**
     * notifyItemChanged only schedules a rebind, so the field is already updated when handleItem
     * runs for the old and new rows.
     */
    private void setSelectedPosition(int pos) {
        notifyItemChanged(mSelectedPosition);
        notifyItemChanged(pos);
        mSelectedPosition = pos;
    }

    @Override
    public void setSelectedTag(FilterTag selectTag) {
        // selectTag must not be null, because its name is read on the first pass of the loop.
        mSelectedTag = selectTag;
        for(int i=0; i<getItems().size(); i++) {
            FilterTagNode tabTreeNode = getItems().get(i);
            // Rows named "全部" match on name alone, even when the tag objects differ.
            if ("全部".equals(mSelectedTag.sName) && "全部".equals(tabTreeNode.mFilterTag.sName)) {
                setSelectedPosition(i);
                return;
            } else if (tabTreeNode.mFilterTag == mSelectedTag) {
                setSelectedPosition(i);
                return;
            } 
            // 这个tag可能是某个二级节点的子孙节点
            else if(tabTreeNode.contains(selectTag)) {
                // 刷新这个二级节点，更新文本
                setSelectedPosition(i);
                return;
            }
        }
        // A tag found in no row clears the selection.
        setSelectedPosition(-1);
    }

    @Override
    public String getSelectedPositionItemName() {
        // Returns an empty string when no row is selected or the stored position is past the end
        // of the list.
        if(mSelectedPosition < 0) {
            return "";
        }

        if(FP.empty(getItems()) || getItems().size() <= mSelectedPosition) {
            return "";
        }

        return getItems().get(mSelectedPosition).mFilterTag.sName;
    }


    FilterTag getSelectedTag() {
        return mSelectedTag;
    }
}
