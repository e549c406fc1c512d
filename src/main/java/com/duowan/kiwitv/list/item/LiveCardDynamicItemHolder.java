/*
 * Binds a live-card cell made of a cover image, a title, a nickname and two groups of corner
 * marks. Callers fill each part through its own setter. setCornerMark sorts the marks by position
 * into a main container and an info container, and each container is drawn by its own
 * SimpleCornerMarkHelper. The cover loads through a RecyclerStateImageWrapper that is attached to
 * the RecyclerView while the cell shows and detached when it hides. Every instance reports the
 * same height, read once from a dimension resource.
 */
package com.duowan.kiwitv.list.item;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.HUYA.CornerMark;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.duowan.kiwitv.list.RecyclerStateImageWrapper;
import com.duowan.kiwitv.view.SimpleCornerMarkHelper;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

@HolderDictionary(
        dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.layout_item_nftv_live_card,
        type = 1
)
public class LiveCardDynamicItemHolder extends NFTVDynamicViewModelViewHolder {
    private final TvCoverImageView mCover;
    private final RecyclerStateImageWrapper mCoverWrapper;
    private final TextView mTitle;
    private final TextView mNickName;
    private final SimpleCornerMarkHelper mMainMarkHelper;
    private final SimpleCornerMarkHelper mInfoMarkHelper;
    /**
     * Static, so it is read through the application context once, when the class is initialised,
     * and shared by every card.
     */
    private final static int sItemHeight = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph331);
    /**
     * Scratch lists reused on each setCornerMark call, so they hold only the marks from the latest
     * call.
     */
    private final List<CornerMark> mMainCorner = new ArrayList<>();
    private final List<CornerMark> mInfoCorner = new ArrayList<>();

    public LiveCardDynamicItemHolder(View itemView) {
        super(itemView);
        mCover = itemView.findViewById(R.id.tciv_live_card_cover);
        mCoverWrapper = new RecyclerStateImageWrapper(mCover);
        mTitle = itemView.findViewById(R.id.aptv_live_card_title);
        mNickName = itemView.findViewById(R.id.aptv_live_card_nick_name);
        FrameLayout main = itemView.findViewById(R.id.fl_live_card_main_corner_container);
        mMainMarkHelper = new SimpleCornerMarkHelper(main, R.layout.layout_main_corner_mark);
        FrameLayout info = itemView.findViewById(R.id.fl_live_card_info_corner_container);
        mInfoMarkHelper = new SimpleCornerMarkHelper(info, R.layout.layout_corner_mark);

        // Below API 21 (Lollipop), focus changes are passed to AnimUtils.scaleView; from Lollipop
        // on, no focus listener is set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
        }
    }

    @Override
    public void reset() {
        // Only the two text views are cleared; the cover and the corner marks keep their last
        // content until their setters run again.
        mTitle.setText(null);
        mNickName.setText(null);
    }


    public void setCover(String cover) {
        mCoverWrapper.display(cover);
    }

    /**
     * 直播卡片的名字，就一行
     *
     * @param title 名字
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 主播的昵称，就一行
     *
     * @param nickName
     */
    public void setNick(String nickName) {
        mNickName.setText(nickName);
    }

    /**
     * 设置直播卡片的角标
     *
     * @param cornerMarks
     */
    public void setCornerMark(ArrayList<CornerMark> cornerMarks) {
        // Both lists and both containers are emptied before the size check, so a null or empty
        // input leaves the card with no marks rather than stale ones from an earlier binding.
        ListEx.clear(mMainCorner);
        ListEx.clear(mInfoCorner);
        mMainMarkHelper.cleanAllCornerMark();
        mInfoMarkHelper.cleanAllCornerMark();
        if (FP.size(cornerMarks) == 0) {
            return;
        }
        for (CornerMark cornerMark : cornerMarks) {
            // Positions below 5 go to the main group, 6 and 8 go to the info group, and any other
            // position (5, 7, above 8) is dropped. For marks at 1, 6 and 7, main gets 1, info gets
            // 6, and 7 is not shown.
            if (cornerMark.iPos < 5) {
                ListEx.add(mMainCorner, cornerMark);
            } else if (cornerMark.iPos == 6 || cornerMark.iPos == 8) {
                ListEx.add(mInfoCorner, cornerMark);
            }
        }

        mMainMarkHelper.updateCornerMark(mMainCorner);
        mInfoMarkHelper.updateCornerMark(mInfoCorner);
    }

    /**
     * 获取当前viewItem的高度
     *
     * @return 高度
     */
    @Override
    public int getItemHeight() {
        return sItemHeight;
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView recyclerView) {
        super.onHolderViewShow(recyclerView);
        mCoverWrapper.attach2RecyclerView(recyclerView);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView recyclerView) {
        super.onHolderViewHide(recyclerView);
        mCoverWrapper.detachFromRecyclerView(recyclerView);
    }
}
