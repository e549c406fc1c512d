/*
 * Shows the user's collection list with an optional hint above it, and moves the list down when
 * the hint shows. setTvDlnaHint recomputes the hint and the list margin at three points: once the
 * hint view is found, on each resume, and each time the fragment is unhidden. This keeps both in
 * step with the current login state.
 */
package com.dallevex.nftv.user.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.common.util.TextDynamicHintHelper;
import com.dallevex.nftv.login.api.ILoginModule;

import app.core.PageReporter;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.UserSubscribePresenter;

public class UserSubscribeFragmentNew extends UserRecordFragment<UserSubscribePresenter>{

    public TextView tvDlnaHint = null;

    @Override
    public UserSubscribePresenter createPresenter() {
        return new UserSubscribePresenter(this);
    }

    private void setTvDlnaHint() {
        // Does nothing while the inherited tvLoginHint or mList is null.
        if (tvLoginHint == null || mList == null) {
            return;
        }
        ViewGroup.LayoutParams params = mList.getLayoutParams();
        // topMargin exists only on MarginLayoutParams, so any other params leave the layout
        // untouched.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        // The hint shows only if the user is logged in and setText accepts TYPE_COLLECTION text.
        // In that case the list takes the larger top margin; otherwise the hint is hidden and the
        // plain top margin is restored.
        if (ServiceCenter.getService(ILoginModule.class).isLogin() && TextDynamicHintHelper.INSTANCE.setText(tvDlnaHint, TextDynamicHintHelper.TYPE_COLLECTION)) {
            ((ViewGroup.MarginLayoutParams)params).topMargin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph_subscribe_list_top_with_hint);
        } else {
            tvDlnaHint.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)params).topMargin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph_subscribe_list_top);
        }
    }

    @Override
    public void initTopHintView(View view) {
        super.initTopHintView(view);
        tvDlnaHint = (TextView) view.findViewById(R.id.tv_dlna_hint);
        setTvDlnaHint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTvDlnaHint();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTvDlnaHint();
    }

    @Override
    public int getNoContentHintText() {
        return R.string.no_subscribe_hint;
    }

    @Override
    public boolean isCollectPage() {
        return true;
    }

    @Override
    public int loginNextFocusLeftId() {
        return R.id.menu_collect;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Reports a fixed page name each time the page becomes visible.
        PageReporter.getInstance().reportPage("\u6211\u7684\u6536\u85cf");
    }
}
