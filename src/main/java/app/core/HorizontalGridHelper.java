/*
 * Static helpers that set spacing, focus-out and load-all options on a HorizontalGridView's
 * GridLayoutManager, and add edge and row padding around RecyclerView items.
 */
package app.core;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.room.common.R;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;

public class HorizontalGridHelper {

    /**
     * 设置默认配置
     */
    public static void defaultConfig(@NonNull HorizontalGridView horizontalGridView, int hidx) {
        // A hidx of 0 selects the dpw50 dimension; any other value is used directly as the spacing
        // in pixels.
        if(hidx == 0) {
            horizontalGridView.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw50));
        } else {
            horizontalGridView.setHorizontalSpacing(hidx);
        }
        // The cast throws ClassCastException for any other layout manager type; when there is no
        // layout manager, the focus setting is skipped.
        GridLayoutManager layoutManager =  (GridLayoutManager) horizontalGridView.getLayoutManager();
        if(layoutManager == null) return;
        layoutManager.setFocusOutAllowed(true, false, true, false);
    }

    public static void setLoadAllData(@NonNull HorizontalGridView horizontalGridView, boolean isLoadAll) {
        GridLayoutManager layoutManager =  (GridLayoutManager) horizontalGridView.getLayoutManager();
        if(layoutManager == null) return;
        layoutManager.setLoadAllData(isLoadAll);
    }

    public static void addItemDecoration(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.Adapter adapter, boolean isFirst) {
        // Each call adds another decoration, and RecyclerView sums the offsets of all decorations,
        // so repeated calls stack the padding.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // Only the first item gets left padding and only the last gets right padding; with
                // a single item the else-if gives it left padding only. The item count is read
                // from the adapter on each layout pass.
                if (position == 0) {
                    outRect.left = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw60);
                } else if (position == adapter.getItemCount() - 1) {
                    outRect.right = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw60);
                }
                if (!isFirst) {
                    outRect.top = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw20);
                }
                outRect.bottom = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw20);
            }
        });
    }
}
