// Stand-in for leanback-v17's OnChildLaidOutListener (Android TV library, not served by any
// registry): told of each child the grid has laid out.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildLaidOutListener {
    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
