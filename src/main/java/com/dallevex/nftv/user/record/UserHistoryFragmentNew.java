/*
 * Fills in the hooks of UserRecordFragment for the history tab: its presenter, empty-list hint,
 * focus target and page report.
 */
package com.dallevex.nftv.user.record;

import app.core.PageReporter;
import app.core.UserHistoryPresenter;

/**
 * Watch-history tab of {@link UserCollectAndHistoryActivity}; the favourites tab is
 * {@link UserSubscribeFragmentNew}.
 */
public class UserHistoryFragmentNew extends UserRecordFragment<UserHistoryPresenter> {

    @Override
    public UserHistoryPresenter createPresenter() {
        return new UserHistoryPresenter(this);
    }

    @Override
    public int getNoContentHintText() {
        return R.string.no_history_hint;
    }

    @Override
    public boolean isCollectPage() {
        // false marks this as the history tab rather than the favourites one.
        return false;
    }

    @Override
    public int loginNextFocusLeftId() {
        return R.id.menu_history;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Reported each time the tab becomes visible, not only on first display.
        PageReporter.getInstance().reportPage("观看历史");
    }
}
