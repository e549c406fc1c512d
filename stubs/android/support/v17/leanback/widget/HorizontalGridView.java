// Stand-in for leanback-v17's HorizontalGridView (Android TV library, not served by any registry):
// a BaseGridView whose items run left to right in the given number of rows.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalGridView extends BaseGridView {
    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }

    public void setNumRows(int numRows) {
        // A count below one becomes one here, whereas leanback throws IllegalArgumentException on
        // a negative count.
        mLayoutManager.setSpanCount(Math.max(1, numRows));
        requestLayout();
    }
}
