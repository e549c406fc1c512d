/*
 * Carries search data between senders and receivers as two small immutable events, each holding
 * one final field that its constructor sets and that nothing changes afterwards.
 */
package com.dallevex.nftv.event;

import android.support.annotation.Nullable;

import com.duowan.HUYA.GetNFTVHotSearch2025Rsp;

/**
 * Events of the search data: the hot-search answer (null when the request failed) and a keyword
 * the user picked from the hot or history words.
 */
public interface IDataEvent {

    class HotSearchEvent {

        public final GetNFTVHotSearch2025Rsp response;

        public HotSearchEvent(@Nullable GetNFTVHotSearch2025Rsp response) {
            this.response = response;
        }
    }

    class SearchKeywordEvent {

        /**
         * Stored as given; no check for null or empty happens here.
         */
        public final String keyword;

        public SearchKeywordEvent(String keyword) {
            this.keyword = keyword;
        }
    }
}
