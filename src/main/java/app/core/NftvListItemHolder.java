/*
 * Wraps a single list item in a holder object.
 */
package app.core;

import com.duowan.HUYA.NFTVListItem;

public class NftvListItemHolder {
    public NftvListItemHolder(NFTVListItem t) {
        nftvListItem = t;
    }

    public NFTVListItem nftvListItem;
}
