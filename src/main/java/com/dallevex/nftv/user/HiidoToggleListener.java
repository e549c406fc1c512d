/*
 * Click handler that starts a new HiidoToggleTask on each click and hands it the enable flag
 * captured when the settings view was bound.
 */
package com.dallevex.nftv.user;

import android.view.View;

public class HiidoToggleListener implements View.OnClickListener  {

    public final boolean enable;

    public HiidoToggleListener(UserTabNewSettingFragment userTabNewSettingFragment, boolean enable) {
        this.enable = enable;
    }

    @Override
    public void onClick(View view) {
        new HiidoToggleTask(this).start();
    }
}
