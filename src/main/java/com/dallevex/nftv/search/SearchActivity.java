/*
 * Runs the search screen: onCreate loads the history words, wires the keyboard controller and
 * result presenter to this activity as listener, then asks for the hot words. Each text change
 * switches between the hot/history container and the content container, creating the content
 * fragment on the first non-empty text and reusing it afterwards. A picked word goes back through
 * the keyboard, so it takes the same text-change path.
 */
package com.dallevex.nftv.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.nftv.R;
import com.dallevex.nftv.search.controller.KeyBoardController;
import com.dallevex.nftv.search.fragment.SearchContentFragment;
import com.dallevex.nftv.search.module.ISearchModule;
import com.dallevex.nftv.search.presenter.SearchResultPresenter;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * The search screen: the keyboard on the left; on the right the hot and history words while the
 * input is empty, and SearchContentFragment (suggestions and results) for the typed keyword.
 */
public class SearchActivity extends MultiControllerActivity
        implements KeyBoardController.TextChangeListener, SearchResultPresenter.ISearchResult {

    public KeyBoardController mKeyBoardController;
    public SearchResultPresenter mSearchResultPresenter;
    public SearchContentFragment mContentFragment;
    public View mResultContainer;
    public View mContentContainer;

    /** True once focus has moved from the keyboard into the results. */
    public boolean mInContent = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mResultContainer = findViewById(R.id.search_result_container);
        mContentContainer = findViewById(R.id.search_content_container);

        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        searchModule.initHistoryResultList();

        mKeyBoardController = new KeyBoardController(this, findViewById(R.id.search_actionbar));
        mKeyBoardController.setTextChangeListener(this);
        attachViewController(mKeyBoardController);

        mSearchResultPresenter = new SearchResultPresenter(this, (ViewGroup) mResultContainer, this);
        attachViewController(mSearchResultPresenter);
        searchModule.getHotSearch();
    }

    @Override
    public void onTextChange(String text) {
        // Empty text, including a cleared input, brings back the hot and history words; the
        // content fragment stays, hidden, with its last keyword.
        if (TextUtils.isEmpty(text)) {
            mContentContainer.setVisibility(View.GONE);
            mResultContainer.setVisibility(View.VISIBLE);
            return;
        }
        mResultContainer.setVisibility(View.GONE);
        mContentContainer.setVisibility(View.VISIBLE);
        if (mContentFragment == null) {
            // Created once, with the first non-empty text; commitAllowingStateLoss lets a change
            // that arrives after state is saved still attach it.
            mContentFragment = SearchContentFragment.getFragment(text);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_content_container, mContentFragment)
                    .commitAllowingStateLoss();
        } else {
            // Before its first resume the fragment asks for mOriginWord's suggestions itself.
            mContentFragment.mOriginWord = text;
            // Typing before the fragment resumes only updates mOriginWord, so several quick
            // letters lead to one request for the latest text.
            if (mContentFragment.isResumed()) {
                mContentFragment.getPresenter().requestSuggestion(text);
            }
        }
    }

    @Override
    public boolean onFocusOutRight() {
        // The visible container takes focus; the result of requestFocus tells the caller whether
        // focus moved.
        View target = mContentContainer.getVisibility() == View.VISIBLE ? mContentContainer : mResultContainer;
        return target.requestFocus(View.FOCUS_RIGHT);
    }

    /** A hot or history word was picked: it becomes the input. */
    @Override
    public void onSearch(String keyword) {
        mKeyBoardController.clearText();
        mKeyBoardController.setText(keyword);
    }

    /**
     * Called when focus enters the results; true the first time after leaving the keyboard, so the
     * fragment moves focus to the first keyword.
     */
    public boolean enterAnim() {
        // Trace: keyboard to results gives true and sets the flag; moves within the results give
        // false; after leaveAnim the next entry gives true again.
        if (mInContent) {
            return false;
        }
        mInContent = true;
        return true;
    }

    /** Called when back leaves the results for the keyboard. */
    public void leaveAnim() {
        mInContent = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the content fragment only while it is visible, then to the keyboard, and
        // reaches the activity only if neither takes it; any other key reaches the keyboard only
        // while its letter picker is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mContentFragment != null && mContentContainer.getVisibility() == View.VISIBLE
                    && mContentFragment.onHandleBackKey()) {
                return true;
            }
            if (mKeyBoardController.handleKeyCode(keyCode)) {
                return true;
            }
        } else if (mKeyBoardController.isLetterPickerShown() && mKeyBoardController.handleKeyCode(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        mSearchResultPresenter.release();
        super.onDestroy();
    }
}
