/*
 * Feedback tab that places a new FeedbackViewComponent into the container of its layout and
 * reports a page view on each visibility.
 */
package com.dallevex.nftv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.nftv.ui.app.BaseFragment;

import app.core.ReportUtil2;

/**
 * @Description 用户反馈
 */
public class UserTabFeedbackFragment extends BaseFragment {
    @Override
    public View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_user_tab_feedback, container, false);
        ViewGroup viewGroup = contentView.findViewById(R.id.feedback_container);
        FeedbackViewComponent accountSettingFeedback = new FeedbackViewComponent();
        // A new component is attached on each view inflation, since onInitView creates one every
        // time.
        accountSettingFeedback.attachToContainer(viewGroup);
        return contentView;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        ReportUtil2.reportEvent2("pageview/feedback");
    }
}
