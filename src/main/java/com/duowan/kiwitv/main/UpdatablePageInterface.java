/*
 * Page contract: refresh its data and expose a Context.
 */
package com.duowan.kiwitv.main;

import android.content.Context;

public interface UpdatablePageInterface {

    void notifyDataSetChanged();

    Context getViewContext();

}
