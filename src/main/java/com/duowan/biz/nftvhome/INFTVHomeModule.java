/*
 * Contract for the TV home screen data service. Each request method reports back once through
 * ListDataCallback with a success flag, a server message, whether more pages exist and the theme
 * list, which may be null. NFTVHomePageDataEvent carries the same success, message and theme data
 * as an object; its message starts empty and its list starts null until set.
 */
package com.duowan.biz.nftvhome;

import android.support.annotation.Nullable;

import com.duowan.HUYA.NFTVListTheme;

import java.util.List;

public interface INFTVHomeModule {

    @interface ListFunction {

    }

    interface ListDataCallback {
        void onRequestResult(boolean isSuccess, String message, boolean hasMore, @Nullable List<NFTVListTheme> themes);
    }

    /**
     * 获取推荐首页banner数据
     */
    void getNFTVHomePageData(ListDataCallback dataCallback);

    /**
     * 获取直播列表主题数据
     */
    void getLiveListData(int page, final INFTVHomeModule.ListDataCallback dataCallback);

    /**
     * 获取直播盛典主题数据
     */
    void getLiveMatchData(int page, final INFTVHomeModule.ListDataCallback dataCallback);

    /**
     * 获取视频精选主题数据
     */
    void getVideoData(int page, final INFTVHomeModule.ListDataCallback dataCallback);


    public static class NFTVHomePageDataEvent {

        public final boolean isSuccess;
        public String sMessage = "";
        public List<NFTVListTheme> vTheme=null;

        public NFTVHomePageDataEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

    }

}
