/*
 * Guide card showing one title, whose focusability follows edit mode. setTitle sets focusability
 * from isEditMode when the item is bound, and two main-thread event subscribers switch it when
 * edit mode is entered or left. The holder is registered on the event bus only between
 * onHolderViewShow and onHolderViewHide. While hidden, it misses these events and relies on the
 * next setTitle call to match the current mode.
 */
package com.dallevex.nftv.list.item.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallevex.nftv.R;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.user.RecordEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.ViewBinder2;

/**
 * 根据是否处于编辑模式, 动态设置是否可获得焦点
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
    resourceId = R.layout.item_guide_app_dlna,
    type = 17
)
public class GuideAppDlnaHolder extends NFTVDynamicViewModelViewHolder {

    /**
     * Static height read once from the application context and shared by every instance.
     */
    public static final int sItemHeight = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph302);
    public final TextView mTitle;

    public GuideAppDlnaHolder(View v) {
        super(v);
        mTitle = v.findViewById(R.id.tv_guide_text);
        ViewBinder2.bind(v);
    }

    @Override
    public int getItemHeight() {
        return sItemHeight;
    }

    @Override
    public void reset() {
        mTitle.setText(null);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // Evaluated at bind time because edit-mode events sent while the holder was not registered
        // never reached it.
        if (isEditMode()) {
            itemView.setFocusable(false);
        } else {
            itemView.setFocusable(true);
        }
    }

    /**
     * Delivered on the main thread because the handler changes view focus state.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitEditModeEvent(RecordEvent.ExitEditModeEvent event) {
        itemView.setFocusable(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEditModeEvent(RecordEvent.OnEditModeEvent event) {
        itemView.setFocusable(false);
    }


    /**
     * ItemHolder界面展示回调
     */
    @Override
    public void onHolderViewShow(@NonNull RecyclerView parentRv) {
        super.onHolderViewShow(parentRv);
        // Registers after the parent callback, and onHolderViewHide unregisters, so each show is
        // paired with one hide.
        ArkUtils.register(this);
    }

    /**
     * ItemHolder界面离开界面回调
     */
    @Override
    public void onHolderViewHide(@NonNull RecyclerView parentRv) {
        super.onHolderViewHide(parentRv);
        ArkUtils.unregister(this);
    }
}
