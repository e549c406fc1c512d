/*
 * Menu tab that shows the current bitrate title and hides itself when there is none. A rate-change
 * event makes it read the title from the multi-line service, and an update-rate event carries the
 * title itself. Both handlers run on the main thread and feed one helper that sets the text and
 * visibility.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;
import android.widget.TextView;

import com.duowan.ark.util.FP;
import com.duowan.kiwitv.view.living.menu.LivingMenu;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class RateLineTab extends BaseTab {
    private TextView mDesTextView;
    private RateLineContainer mRateLineContainer;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRateChange(LivingMenu.RateChangeEvent rateEvent) {
        updateDesText(ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrateTitle());
    }

    public RateLineTab(View view, RateLineContainer container) {
        super(view, container);
        mRateLineContainer = container;
        mDesTextView = (TextView) view.findViewById(R.id.living_rate_line_tab_des);
        // Pressing down from an item in the rate list moves focus to this tab's view.
        mRateLineContainer.setFocusDownId(mView.getId());
    }

    @Override
    public void update() {
        // The handler never reads its event argument, so passing null just re-reads the title from
        // the service.
        onRateChange(null);
    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        super.setDefaultOnFocusChangeListener(onFocusChangeListener);
        mRateLineContainer.setDefaultOnFocusChangeListener(onFocusChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpdateRate(LivingMenu.UpdateRateEvent event) {
        updateDesText(event.mTitle);
    }

    private void updateDesText(String desText) {
        // An empty title hides the whole tab instead of showing a blank label.
        if (FP.empty(desText)) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            mDesTextView.setText(desText);
        }
    }
}
