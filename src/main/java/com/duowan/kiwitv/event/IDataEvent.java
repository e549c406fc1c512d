/*
 * Event payload types posted for live-list, search and hot-search results; each one carries the
 * values handed to its constructor.
 */
package com.duowan.kiwitv.event;

import android.support.annotation.Nullable;

import com.duowan.HUYA.GetNFTVHotSearchRsp;
import com.duowan.HUYA.TVLiveListByIdRsp;

public interface IDataEvent {
    //event for get tv live list
    class TVLiveListEvent {
        public final int gameId;
        public final String filterId;
        public final int pageNum;
        public final boolean isSuccess;
        public final TVLiveListByIdRsp rsp;

        /**
         * The id argument is stored under the name gameId.
         */
        public TVLiveListEvent(int id, String filterId, int pageNum, boolean isSuccess, TVLiveListByIdRsp rsp) {
            this.gameId = id;
            this.filterId = filterId;
            this.pageNum = pageNum;
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

    class SearchResult {
        /**
         * Unlike the other fields here, mResult is not final and can be replaced after the event
         * is created.
         */
        public String mResult;//搜索结果

        public SearchResult(String result) {
            this.mResult = result;
        }
    }

    /**
     * 热词列表
     */
    class HotSearchEvent {

        public final GetNFTVHotSearchRsp response;

        /**
         * The response may be null, so handlers must check it before reading.
         */
        public HotSearchEvent(@Nullable GetNFTVHotSearchRsp response) {
            this.response = response;
        }
    }
}
