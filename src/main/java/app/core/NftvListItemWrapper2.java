/*
 * Holds one NFTVListItem in a final field that is fixed at construction.
 */
package app.core;

import com.duowan.HUYA.NFTVListItem;

public class NftvListItemWrapper2 {

    public final NFTVListItem item;

    public NftvListItemWrapper2(NFTVListItem item) {
        this.item = item;
    }

}
