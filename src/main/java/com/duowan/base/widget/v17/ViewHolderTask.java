/*
 * Passed to BaseGridView.setSelectedPosition, which runs it in a posted step only if the holder is
 * found.
 */
package com.duowan.base.widget.v17;

import android.support.v7.widget.RecyclerView;

/**
 * Work to do on the view holder of a position once it exists.
 */
public interface ViewHolderTask {
    void run(RecyclerView.ViewHolder viewHolder);
}
