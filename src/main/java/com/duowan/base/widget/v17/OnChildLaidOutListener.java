/*
 * Called by BaseGridView after each layout pass, once for every attached child, with the child's
 * position and adapter id.
 */
package com.duowan.base.widget.v17;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told about each child a grid view has laid out.
 */
public interface OnChildLaidOutListener {
    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
