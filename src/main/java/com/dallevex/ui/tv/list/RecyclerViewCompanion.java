/*
 * Declares callbacks for a RecyclerView being attached or detached.
 */
package com.dallevex.ui.tv.list;

import android.support.v7.widget.RecyclerView;

public interface RecyclerViewCompanion {
    void onRecyclerViewAttach(RecyclerView recyclerView);

    void onRecyclerViewDetach(RecyclerView recyclerView);
}
