/*
 * Holds the views of one list tile and fills them from an NFTVListItem. The constructor looks up
 * the image, title and corner-mark views once and reads a fixed height from resources. bindData
 * clears old content through reset, then loads the cover, corner marks and title.
 * setInnerRowPosition adjusts down-focus for two tiles of the first row.
 */
package app.core;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.corner.CornerFeatureHelper;
import com.dallevex.nftv.ui.widget.TvImageView;

public class NFTVItemViewHolder extends NFTVDynamicViewModelViewHolder {
    public final int itemHeight;
    public final TvImageView image;
    public final AppCompatTextView titleView;
    public final CornerFeatureHelper cornerHelper;

    public NFTVItemViewHolder(View itemView) {
        super(itemView);
        itemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.cos);
        image = itemView.findViewById(R.id.image);
        titleView = itemView.findViewById(R.id.title_view);
        cornerHelper = new CornerFeatureHelper(itemView, R.id.rb_cornerMark, R.id.lb_cornerMark);
        ItemViewDecorator.decorate(itemView);
    }

    public void bindData(NFTVListItem item) {
        reset();
        displayImage(image, item.sCoverUrl, null);
        // Corner marks go through filterPosition with 2 and then 3 before the same list is handed
        // to setCornerMarks.
        cornerHelper.filterPosition(item.vCornerMarks, 2);
        cornerHelper.filterPosition(item.vCornerMarks, 3);
        cornerHelper.setCornerMarks(item.vCornerMarks);
        titleView.setText(item.sTitle);
    }

    @Override
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public void reset() {
        super.reset();
        titleView.setText(null);
    }

    @Override
    public void setInnerRowPosition(int innerRowPosition) {
        super.setInnerRowPosition(innerRowPosition);
        // Example: row 0, inner row 1, column 2 sends focus down to getFirstFocusPositionId(2);
        // column 4 uses 3; other columns keep the default.
        if (getRowPosition() == 0 && innerRowPosition == 1) {
            if (getColumnPosition() == 2) {
                getClickableView().setNextFocusDownId(getFirstFocusPositionId(2));
            } else if (getColumnPosition() == 4){
                getClickableView().setNextFocusDownId(getFirstFocusPositionId(3));
            }
        }
    }
}
