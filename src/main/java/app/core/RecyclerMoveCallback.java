/*
 * Base type with two empty hooks that subclasses override to react when a RecyclerView item move
 * starts and finishes.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerMoveCallback {
    public void onMoveStarted(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition){}
    public void onMoveFinished(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition){}
}
