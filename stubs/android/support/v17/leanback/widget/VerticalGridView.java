// Stand-in for leanback-v17's VerticalGridView (Android TV library, not served by any registry): a
// BaseGridView whose items run top to bottom in the given number of columns.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalGridView extends BaseGridView {
    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        // A count below one becomes one here, whereas leanback throws IllegalArgumentException on
        // a negative count.
        mLayoutManager.setSpanCount(Math.max(1, numColumns));
        requestLayout();
    }
}
