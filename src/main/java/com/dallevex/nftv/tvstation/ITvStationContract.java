/*
 * Groups the interfaces that tie the station screen together: a list view that the presenter feeds
 * with pages of NFTVListItem, a presenter that loads the first or the next page, and a player side
 * that starts, ends and hides playback. Both view interfaces extend IPlayEndListener, so whichever
 * side holds the list can be asked to move on when playback ends.
 */
package com.dallevex.nftv.tvstation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.NFTVListItem;

import java.util.List;

/**
 * Describe: 随便看契约类
 */
public interface ITvStationContract {

    interface ITvStationView extends IPlayEndListener {
        /**
         * isRefresh replaces the list rather than appending to it, and hasMorePage says whether
         * another page can still be loaded.
         */
        void setListViewData(@NonNull List<NFTVListItem> itemList, boolean isRefresh, boolean hasMorePage);

        void showLoadingView();

        void onRequestError(boolean showErrorView);

        @Nullable
        NFTVListItem hasNextPlayItem();
    }


    interface ITvStationPresenter {
        void request();

        void requestNextPage();
    }


    interface IPlayerWrapper {
        void jumpRoom(View currentView);

        boolean startPlay(@NonNull NFTVListItem nftvListItem, int postion, boolean isAutoPlayed);

        void onStartPlaying();

        void onEndPlay();

        void onVisibleToUser();

        void onInVisibleToUser();
    }

    interface ITvStationPlayerView extends IPlayEndListener {
        Context getContext();

        View getIndicatorView();

        void setHintText(String hintText, @Nullable String hintTextColor);

        FrameLayout getPlayerContainer();

        FrameLayout getLoadingContainer();

        FrameLayout getWaterMarkContainer();

        @Nullable
        NFTVListItem hasNextPlayItem();
    }

    interface IPlayEndListener {
        /**
         * In the fragment, this returns true only when a next item exists, the page is visible,
         * and playback of that item was started.
         */
        boolean playNext();
    }

    /**
     * Told when a list item is shown, with its 1-based position.
     */
    interface IItemDisplayCallback {
        void display(NFTVListItem item, int position);
    }
}
