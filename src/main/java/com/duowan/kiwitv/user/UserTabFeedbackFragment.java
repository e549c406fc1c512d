/*
 * Inflates the feedback layout, attaches a new FeedbackViewComponent to its content container, and
 * reports a feedback page-view event every time the page becomes visible.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.base.app.BaseFragment;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;

public class UserTabFeedbackFragment extends BaseFragment {

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.huya_new_feedback_fragment, container, false);
        ViewGroup fb_content_container = rootView.findViewById(R.id.fl_feedback_content_container);
        FeedbackViewComponent feedbackViewComponent = new FeedbackViewComponent();
        feedbackViewComponent.attachToContainer(fb_content_container);
        return rootView;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Sent on each visibility, not once per creation.
        Report.event("pageview/feedback");

    }
}
