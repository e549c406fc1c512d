/*
 * Binds a history or follow entry in a UserInfoItemLayout and drives its normal, editing and
 * deleted states. Each state is stored outside the holder under the key from buildKey, together
 * with the row position. The shared action listener reads and updates that stored state: a click
 * opens a normal item, deletes an editing item and is ignored once the item has been deleted.
 */
package com.dallevex.nftv.list.item.user;

import android.net.Uri;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.user.record.view.UserInfoItemLayout;
import com.dallevex.nftv.utils.SpringBoard;

/**
 * 【历史/关注界面】 图标样式
 * */
public class UserListItemHolder extends NFTVDynamicViewModelViewHolder {

    /**
     * The pixel height is read once at class load, which needs BaseApp.gContext to be set before
     * this class is first used.
     */
    private static final int sItemHeight = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph302);

    private final UserInfoItemLayout layout;
    private NFTVListItem mItem;

    public UserListItemHolder(View view) {
        super(view);
        layout = (UserInfoItemLayout)view;
    }

    @Override
    public void reset() {

    }

    public void bindData2Holder(NFTVListItem item){
        this.mItem = item;
        // Focus ids are assigned before binding, so the layout receives a view that already has
        // its focus id.
        setFocusId();
        TvImageView cover = layout.getCoverImage();
        if (cover != null){
            displayImage(cover,item.sCoverUrl,null);
        }
        // Item state is kept outside the holder by key, so a recycled view gets back the edit or
        // delete state of its item; new items start at STATUS_NORMAL.
        Object object = getItemState(mItem, buildKey(mItem));
        if (object == null){
            setItemState(mItem, buildKey(mItem), UserInfoItemLayout.STATUS_NORMAL, getRowPosition());
            layout.bindData2Holder(this, item, UserInfoItemLayout.STATUS_NORMAL);
        }else{
            layout.bindData2Holder(this, item, object);
        }
        layout.setOnActionClickListener(listener);
    }

    public NFTVListItem getData(){
        return this.mItem;
    }

    /**
     * A single listener instance serves every bind and always reads the current mItem, so it
     * follows whichever item was bound last.
     */
    private final UserInfoItemLayout.OnActionListener listener = new UserInfoItemLayout.OnActionListener() {
        @Override
        public void onClick(View view) {
            // A deleted item ignores clicks.
            if (layout.getItemState() == UserInfoItemLayout.STATUS_DELETE_SUCCESS){
                return;
            }

            // In editing, a click deletes: live entries are identified by the uid and other
            // entries by the video id parsed from the action Uri; an empty action ends the click.
            if (layout.getItemState() == UserInfoItemLayout.STATUS_DELETE_ETTITING){
                if (FP.empty(mItem.sAction)){
                    return;
                }
                Uri uri = Uri.parse(mItem.sAction);
                boolean isLive = SpringBoard.isLiveType(uri);
                long vid = isLive ? mItem.lUid : SpringBoard.parseVideoId(uri);
                doDeleteAction(vid,isLive);
                return;
            }
            callbackClick();
        }

        @Override
        public void onEditMode(View view) {
            Object object = getItemState(mItem, buildKey(mItem));
            // Once an item is deleted it can no longer enter edit mode.
            if (object != null && (int)object == UserInfoItemLayout.STATUS_DELETE_SUCCESS){
                return;
            }
            layout.setItemEditState();
            setItemState(mItem, buildKey(mItem),UserInfoItemLayout.STATUS_DELETE_ETTITING, getRowPosition());
        }

        @Override
        public boolean isEditMode() {
            // The qualified call reaches the holder's method, because a bare isEditMode() here
            // would call this listener method itself.
            return UserListItemHolder.this.isEditMode();
        }

        @Override
        public void unFocus() {
            // Losing focus returns an editing item to normal in the stored state only; the layout
            // is not changed here.
            Object object = getItemState(mItem, buildKey(mItem));
            if (object instanceof Integer && (int)object == UserInfoItemLayout.STATUS_DELETE_ETTITING){
                setItemState(mItem, buildKey(mItem), UserInfoItemLayout.STATUS_NORMAL, getRowPosition());
            }
        }
    };

    /**
     * Two items with the same action and trace id share one stored state, and a null part becomes
     * the text "null" through string concatenation.
     */
    public static String buildKey(NFTVListItem key){
        return key.sAction + key.sTraceId;
    }

    /**
     * Empty here; deleteSuccess is what records the deleted state and switches the layout to it.
     */
    protected void doDeleteAction(long id,boolean isLive){
    }

    protected void deleteSuccess() {
        setItemState(mItem, buildKey(mItem), UserInfoItemLayout.STATUS_DELETE_SUCCESS, getRowPosition());
        layout.setItemDeleteState();
    }

    @Override
    public int getItemHeight() {
        return sItemHeight;
    }



}
