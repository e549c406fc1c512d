/*
 * Settings panel in the living-room menu, inflated lazily from a ViewStub. initViewIfNeed inflates
 * the stub once, while it still has a parent, and wires the feedback button to open the settings
 * screen and report a click. When no view exists yet, isShowing triggers that inflation and
 * reports false. show() uses the view directly, so inflation must happen before it is called.
 * hide() hides both the stub and any inflated view.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.ui.view.HuyaRadioButton;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.dallevex.nftv.R;

public class SettingContainer extends BaseContainer{
    private final static String TAG = "SettingContainer";

    public SettingContainer(ViewStub viewStub) {
        mViewStub = viewStub;
    }

    @Override
    public void show() {
        mView.setVisibility(View.VISIBLE);
        Report.event("PageView/Live/Set");
    }

    @Override
    public void initViewIfNeed() {
        if (mViewStub == null) {
            KLog.error(TAG, "return cause null == mViewStub");
            return;
        }
        // Inflating removes the stub from its parent, so this check keeps repeated calls from
        // inflating twice.
        if (mViewStub.getParent() != null) {
            mView = mViewStub.inflate();
            HuyaRadioButton feedBackBtn = (HuyaRadioButton) mView.findViewById(R.id.living_feedback_button);
            feedBackBtn.setText(BaseApp.gContext.getString(R.string.feed_back));
            feedBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the inflated view's context to be an Activity.
                    ActivityNavigation.toSettingActivity((Activity) mView.getContext(), true);
                    Report.event("Click/Live/Feedback");
                }
            });
        }
    }

    @Override
    public void hide() {
        if (mViewStub != null) {
            // Hiding the stub covers the case where it was never inflated.
            mViewStub.setVisibility(View.GONE);
        }
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        if (mView == null) {
            // The first query only inflates the view and reports not showing; later queries read
            // the real visibility.
            initViewIfNeed();
            return false;
        }
        return mView.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getView() {
        return mView;
    }
}
