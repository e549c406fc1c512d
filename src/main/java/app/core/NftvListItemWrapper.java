package app.core;

import com.duowan.HUYA.NFTVListItem;

/** A light wrapper for {@link NFTVListItem}. */
public class NftvListItemWrapper {
    public NftvListItemWrapper(NFTVListItem item) {
        this.item = item;
    }

    public final NFTVListItem item;
}
