/*
 * Binds a picture cell from an NFTVListItem. bindData resets the title, loads the cover, and sorts
 * the corner marks into a top and a bottom container. It then sets the title's right margin from
 * what the marks contain. setCornerMarks fills both SimpleCornerMarkHelpers and returns whether
 * any mark sits at position 4 or 8. bindData uses that flag to pick the large or small margin
 * before setting the title text. The cover wrapper is attached to the RecyclerView while the cell
 * shows and detached when it hides.
 */
package com.duowan.kiwitv.list.item;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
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

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.layout_item_nftv_live_pic,
        type = 3
)
public class LivePicItemHolder extends NFTVDynamicViewModelViewHolder {

    /**
     * Two right-margin choices for the title, read per instance through the application context;
     * bindData picks one per item.
     */
    private final int RIGHT_MARGIN_SMALL = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw12);
    private final int RIGHT_MARGIN_LARGE = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw100);

    private final int mItemHeight;
    private final AppCompatTextView mTvTitle;
    private final RecyclerStateImageWrapper mCoverWrapper;
    private final SimpleCornerMarkHelper mMarkTopHelper;
    private final SimpleCornerMarkHelper mMarkBottomHelper;
    /**
     * Reused on every bind and cleared at the start of setCornerMarks, so they hold only the
     * current item's marks.
     */
    private final List<CornerMark> mTopCorner = new ArrayList<>();
    private final List<CornerMark> mBottomCorner = new ArrayList<>();

    public LivePicItemHolder(View itemView) {
        super(itemView);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph215);
        TvCoverImageView mIvCover = itemView.findViewById(R.id.tciv_live_pic_cover);
        mTvTitle = itemView.findViewById(R.id.aptv_live_pic_title);
        mCoverWrapper = new RecyclerStateImageWrapper(mIvCover);
        FrameLayout flTopMark = (FrameLayout) itemView.findViewById(R.id.fl_live_pic_top_corner_container);
        FrameLayout flBottomMark = (FrameLayout) itemView.findViewById(R.id.fl_live_pic_bottom_corner_container);
        mMarkTopHelper = new SimpleCornerMarkHelper(flTopMark, R.layout.layout_main_corner_mark);
        mMarkBottomHelper = new SimpleCornerMarkHelper(flBottomMark, R.layout.layout_corner_mark);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            itemView.setOnFocusChangeListener(AnimUtils::scaleView);
        }
    }

    @Override
    public void reset() {
        super.reset();
        mTvTitle.setText(null);
    }

    /**
     * 获取当前viewItem的高度
     *
     * @return 高度
     */
    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    private boolean setCornerMarks(final List<CornerMark> cornerMarks) {
        ListEx.clear(mTopCorner);
        ListEx.clear(mBottomCorner);
        mMarkTopHelper.cleanAllCornerMark();
        mMarkBottomHelper.cleanAllCornerMark();

        // A null or empty list returns false after clearing, which gives the title the small
        // margin.
        if (FP.size(cornerMarks) == 0) {
            return false;
        }
        boolean haveLargeTag = false;
        for (CornerMark cornerMark : cornerMarks) {
            // Same routing as the live card: positions below 5 go to the top group, 6 or 8 go to
            // the bottom group, and others are not drawn.
            if (cornerMark.iPos < 5) {
                ListEx.add(mTopCorner, cornerMark);
            } else if (cornerMark.iPos == 6 || cornerMark.iPos == 8) {
                ListEx.add(mBottomCorner, cornerMark);
            }

            // Checked apart from the routing: a mark at 4 (top) or 8 (bottom) sets the flag. For
            // marks at 2 and 8, the top gets 2, the bottom gets 8, and the method returns true.
            if (cornerMark.iPos == 8 || cornerMark.iPos == 4) {
                haveLargeTag = true;
            }
        }
        mMarkTopHelper.updateCornerMark(mTopCorner);
        mMarkBottomHelper.updateCornerMark(mBottomCorner, 20);
        return haveLargeTag;
    }

    public void bindData(NFTVListItem item) {
        reset();
        mCoverWrapper.display(item.sCoverUrl);
        boolean haveBigMark = setCornerMarks(item.vCornerMarks);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvTitle.getLayoutParams();
        // The margin is written straight into the existing layout params; if the view has none,
        // its margin is left as it was.
        if (layoutParams != null) {
            if (haveBigMark) {
                layoutParams.rightMargin = RIGHT_MARGIN_LARGE;
            } else {
                layoutParams.rightMargin = RIGHT_MARGIN_SMALL;
            }
        }
        mTvTitle.setText(item.sTitle);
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
