/*
 * Tab for the recommended-live row that stays hidden until recommendations exist. It checks
 * LivingRoomModule when it is built. On a successful RecommendLoaded event on the main thread, it
 * shows itself and pushes the fresh list into its container. It also makes the container's items
 * move focus down to this tab and forwards the default focus listener to them.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;

import com.duowan.ark.util.FP;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class RecommendLiveTab extends BaseTab{
    private RecommendLiveContainer mRecommendLiveContainer;

    public RecommendLiveTab(View view, RecommendLiveContainer container) {
        super(view, container);
        mRecommendLiveContainer = container;
        mRecommendLiveContainer.setFocusDownId(view.getId());
        // Hidden only when the list is empty at construction; a later successful load reveals it.
        if (FP.empty(ServiceRepository.instance().getService(LivingRoomModule.class).getRecommendLives())) {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        super.setDefaultOnFocusChangeListener(onFocusChangeListener);
        mRecommendLiveContainer.setDefaultOnFocusChangeListener(mDefaultOnFocusChangeListener);
    }

    /**
     *
     * 推荐直播加载成功后显示标签并刷新列表
     *
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetRecommendLive(LivingRoomModule.RecommendLoaded recommendLoaded) {
        // A failed load leaves both the tab and the list as they were.
        if (recommendLoaded.isSuccess) {
            mView.setVisibility(View.VISIBLE);
            mRecommendLiveContainer.setItems(ServiceRepository.instance().getService(LivingRoomModule.class).getRecommendLives());
        }
    }
}
