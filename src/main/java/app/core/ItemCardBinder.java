package app.core;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;

/**
 * Binds one list item (a live room or a video) onto a card view of the search results: its
 * title, and the card's click.
 */
public class ItemCardBinder {

    public final View itemView;

    private final TextView mTitle;

    public ItemCardBinder(View itemView) {
        this.itemView = itemView;
        mTitle = itemView == null ? null : itemView.findViewById(R.id.title);
    }

    public void bindTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void bindData(NFTVListItem item) {
        bindTitle(item.sTitle);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
