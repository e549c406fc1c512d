/*
 * Base RecyclerView holder that returns its host Activity by casting the item view's context, so
 * that context must be an Activity.
 */
package app.core;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract  class ActivityViewHolder extends RecyclerView.ViewHolder {
    public ActivityViewHolder(View itemView) {
        super(itemView);
    }

    public Activity getActivity() {
        return (Activity) itemView.getContext();
    }
}
