/*
 * Wraps one NFTVListItem in a final field set at construction.
 */
package app.core;

import com.duowan.HUYA.NFTVListItem;

public class ListItemHolder {

    public final NFTVListItem item;

    public ListItemHolder(NFTVListItem nftvListItem) {
        this.item = nftvListItem;
    }
}
