/*
 * Lists subscribed presenters in two modes held in mEditModel. In normal mode the avatar is
 * focusable and clickable and opens the live room. In edit mode the avatar is disabled and a
 * cancel button appears whose click is passed to the OnUnSubscribePresenterListener. handleItem
 * applies the mode on each bind, so a mode change reaches rows already on screen only if
 * setEditModel is called with notify set or the rows are rebound. Both buttons carry the bound
 * PresenterActivity as a tag for the shared click listener.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.PresenterActivity;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.R;

import java.util.List;

public class SubscribedListAdapter extends TvRecyclerAdapter<PresenterActivity> {

    /**
     * Called only from a cancel_tv click, with that view and the PresenterActivity bound to it.
     */
    public interface OnUnSubscribePresenterListener {
        void onUnSubscribePresenter(View view, PresenterActivity presenterActivity);
    }

    private OnUnSubscribePresenterListener mUnSubscribePresenterListener;

    /**
     * False is the normal browsing mode; true shows the cancel buttons.
     */
    private boolean mEditModel = false;

    public SubscribedListAdapter(Fragment fragment, OnUnSubscribePresenterListener onUnSubscribePresenterListener) {
        super(fragment);
        this.mUnSubscribePresenterListener = onUnSubscribePresenterListener;
    }

    /**
     * Both buttons scale on focus and select the nickname, which must be found through their
     * shared parent view.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            switch (view.getId()) {
                case R.id.avatar_rl:
                    AnimUtils.scaleView(view, hasFocus);
                    ((View) view.getParent()).findViewById(R.id.nickname_tv).setSelected(hasFocus);
                    break;
                case R.id.cancel_tv:
                    AnimUtils.scaleView(view, hasFocus);
                    ((View)view.getParent()).findViewById(R.id.nickname_tv).setSelected(hasFocus);
                    break;
            }

        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            final Object objectTag = view.getTag(R.id.attach_data);
            if (!(objectTag instanceof PresenterActivity)) {
                return;
            }

            PresenterActivity presenterActivity = (PresenterActivity) objectTag;
            switch (view.getId()) {
                case R.id.avatar_rl:
                    final int position = (int) view.getTag(R.id.report_position);
                    if (presenterActivity == null) {
                        return;
                    }
                    // lUid is passed as the presenter id for the live room.
                    ActivityNavigation.toLiveRoom(presenterActivity.lUid, presenterActivity.bLive, null, true, "");
                    break;
                case R.id.cancel_tv:
                    // With no listener set, a cancel click does nothing.
                    if (mUnSubscribePresenterListener != null) {
                        mUnSubscribePresenterListener.onUnSubscribePresenter(view, presenterActivity);
                    }
            }
        }
    };


    /**
     * Listeners are attached once per view holder; the row's data reaches them only through the
     * view tags set in handleItem.
     */
    @Override protected void onCreatedViewHolder(ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewHolder);

        viewHolder.get(R.id.avatar_rl).setOnFocusChangeListener(mOnFocusChangeListener);
        viewHolder.get(R.id.cancel_tv).setOnFocusChangeListener(mOnFocusChangeListener);

        viewHolder.get(R.id.avatar_rl).setOnClickListener(mOnClickListener);
        viewHolder.get(R.id.cancel_tv).setOnClickListener(mOnClickListener);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_subscription_list_item_layout;
    }


    @Override
    protected void handleItem(int viewType, int position, PresenterActivity data, ViewHolder holder) {
        TvImageView avatarSdv = holder.get(R.id.avatar_sdv);
        displayImage(avatarSdv, data.sAvatar);

        if (data.bLive) {
            holder.get(R.id.live_status_tv).setVisibility(View.VISIBLE);
            avatarSdv.changeSaturation(false);
        } else {
            holder.get(R.id.live_status_tv).setVisibility(View.GONE);
            avatarSdv.changeSaturation(true);
        }

        holder.get(R.id.nickname_tv, TextView.class).setText(data.sNick);
        TextView gameNameTV = (TextView) holder.get(R.id.game_name_tv);
        // The placeholder is written back into the item itself, so later reads of sGameName on
        // this object see it too.
        if (TextUtils.isEmpty(data.sGameName)) {
            data.sGameName = "尚未开播";
        }
        gameNameTV.setText(data.sGameName);

        // Avatar and cancel button always take opposite focus, click and visibility states, so
        // exactly one of them is usable in each mode.
        View avatarView = holder.get(R.id.avatar_rl);
        avatarView.setFocusable(!mEditModel);
        avatarView.setFocusableInTouchMode(!mEditModel);
        avatarView.setClickable(!mEditModel);

        avatarView.setTag(R.id.attach_data, data);
        avatarView.setTag(R.id.report_position, position);


        View cancelTv = holder.get(R.id.cancel_tv);
        cancelTv.setFocusable(mEditModel);
        cancelTv.setFocusableInTouchMode(mEditModel);
        cancelTv.setClickable(mEditModel);
        cancelTv.setVisibility(mEditModel ? View.VISIBLE : View.GONE);
        cancelTv.setTag(R.id.attach_data, data);
    }


    /**
     * With notify false only the flag changes; rows already bound keep their old state until they
     * are rebound.
     */
    public void setEditModel(boolean editModel, boolean notify) {
        mEditModel = editModel;
        if (notify) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public boolean isEditModel() {
        return mEditModel;
    }

    /**
     * Linear scan that returns the first row whose lUid matches, or -1 when none matches or the
     * list is empty.
     */
    public int getPositonByUid(long uid) {
        List<PresenterActivity> list = getItems();
        int positon = -1;
        int len = getItemCount();
        for (int i = 0; i < len; i++) {
            if (uid == list.get(i).lUid) {
                positon = i;
                break;
            }
        }
        return positon;
    }
}
