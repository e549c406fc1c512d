/*
 * Shows a category screen: a menu list of video category tabs beside a content fragment, with a
 * presenter doing the loading. At creation the presenter is built from intent extras, the menu
 * list and fragment are set up, and then the menu is requested. The menu, content and error
 * results come back through the view methods at the end. Picking a tab shows loading in the
 * fragment and asks the presenter for that tab's content. The error button retries whichever stage
 * failed.
 */
package com.dallevex.nftv.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.HUYA.NFTVVideoTabItem;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.base.BaseScreensaverActivity;
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.video.adapter.VideoCategoryAdapter;
import com.dallevex.nftv.video.api.IVideoEntryBridge;
import com.dallevex.nftv.video.contract.IVideoCategoryContract;
import com.dallevex.nftv.video.contract.VideoCategoryPresenter;
import com.dallevex.nftv.video.fragment.VideoDynamicListFragment;

import java.util.ArrayList;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import app.core.VideoFragmentHelper;

public class VideoCategoryActivity extends BaseScreensaverActivity implements IVideoCategoryContract.IVideoCategoryActivityView, IVideoCategoryContract.IVideoActivityFragmentBridge, IVideoEntryBridge, ILivePlayOnCurrentActivity {
    public static final String DEFAULT_CATEGORY_ID = "video-all";
    public ViewGroup mCategoryContainer;
    public VerticalGridView mCategoryListView;
    public VideoCategoryAdapter mCategoryAdapter;
    public IVideoCategoryContract.IVideoCategoryFragmentView mContentFragment;
    public IVideoCategoryContract.IVideoCategoryPresenter mPresenter;

    @Override
    public int getPlayerContainerId() {
        return R.id.video_player_container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);
        initPresenter();
        initView();
        // Order matters. The presenter must exist before the adapter's callback or initData use
        // it. initData runs last because the menu result touches the container, adapter and
        // fragment that initView creates.
        initData();
    }

    public final void initPresenter() {
        String categoryId = null;
        String from = null;
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getStringExtra("categoryId");
            from = intent.getStringExtra("externalsource");
        }
        // A missing intent, a missing extra and an empty string all fall back to video-all. from
        // may stay null and is passed on as is.
        if (FP.empty(categoryId)) {
            categoryId = DEFAULT_CATEGORY_ID;
        }
        this.mPresenter = new VideoCategoryPresenter(this, categoryId, from);
    }

    public final void initView() {
        initCategoryList();
        initContentFragment();
    }

    public final void initData() {
        this.mPresenter.loadCategoryMenuList();
    }

    public final void initCategoryList() {
        this.mCategoryContainer = findViewById(R.id.category_menu_list_container);
        this.mCategoryListView = findViewById(R.id.category_menu_list);
        // Tab selection goes through loadCategoryContent, so the fragment shows loading before the
        // request starts.
        this.mCategoryAdapter = new VideoCategoryAdapter(this, this.mCategoryListView, position -> {
            loadCategoryContent(position);
        });
        GridLayoutManager layoutManager = (GridLayoutManager) this.mCategoryListView.getLayoutManager();
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(this.mCategoryListView);
        }
        layoutManager.setGravity(Gravity.CENTER_VERTICAL);
        layoutManager.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.category_item_space));
        layoutManager.setFocusOutAllowed(false, true, true, false);
        this.mCategoryListView.setAdapter(this.mCategoryAdapter);
    }

    public final void initContentFragment() {
        VideoDynamicListFragment fragment = new VideoDynamicListFragment();
        this.mContentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace leaves only this fragment in the container even on recreation.
            // commitAllowingStateLoss lets the commit proceed after state has been saved.
            transaction.replace(R.id.category_content_list_container, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public final void loadCategoryContent(int position) {
        this.mContentFragment.showLoading();
        this.mPresenter.loadCategoryContentStart(position);
    }

    @Override
    public void onErrorButtonClick() {
        // A hidden menu container means the menu itself failed, because
        // showCategoryErrorView(false) hides it, so the whole menu is reloaded. Otherwise content
        // is retried only if the fragment is in its error state, for the selected tab, or tab 0
        // when there is no adapter.
        if (this.mCategoryContainer.getVisibility() != View.VISIBLE) {
            this.mContentFragment.showLoading();
            this.mPresenter.loadCategoryMenuList();
        } else if (this.mContentFragment.currentIsErrorState()) {
            this.mContentFragment.showLoading();
            this.mPresenter.loadCategoryContentStart(this.mCategoryAdapter != null ? this.mCategoryAdapter.getSelectedIndex() : 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no video fragment showing, back closes the activity outright, otherwise normal
        // handling applies.
        if (!VideoFragmentHelper.hasVideoFragment(getSupportFragmentManager()) && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mCategoryAdapter != null) {
            this.mCategoryAdapter.clearChangeTab();
        }
    }

    @Override
    @NotNull
    public Pair<String, String> currentTabItem() {
        return this.mPresenter.currentTabItem();
    }

    public boolean isAllTab() {
        // Index 0 counts as the all tab. With no adapter the index is taken as 0, so the screen
        // also counts as all.
        return (this.mCategoryAdapter != null ? this.mCategoryAdapter.getSelectedIndex() : 0) == 0;
    }

    @Override
    public void loadCategoryContentMore() {
        this.mPresenter.loadCategoryContentMore();
    }

    @Override
    public void setCategoryMenuListView(@NotNull ArrayList<NFTVVideoTabItem> categoryMenuList, int selectedPos) {
        // Makes the container visible again after an earlier menu failure hid it, then selects
        // selectedPos and loads its content at once.
        this.mCategoryContainer.setVisibility(View.VISIBLE);
        this.mCategoryAdapter.setItems(categoryMenuList);
        this.mCategoryAdapter.setSelectedPosition(selectedPos);
        loadCategoryContent(selectedPos);
    }

    @Override
    public void showCategoryErrorView(boolean menuOk) {
        // When menuOk is true only the content failed, so the menu stays visible for picking
        // another tab.
        if (!menuOk) {
            this.mCategoryContainer.setVisibility(View.GONE);
        }
        this.mContentFragment.showCategoryErrorView();
    }

    @Override
    public void setCategoryContentView(@NotNull ArrayList<NFTVListThemeV2> contentList, boolean isFinalPage) {
        this.mContentFragment.setCategoryContentView(contentList, isFinalPage);
    }
}
