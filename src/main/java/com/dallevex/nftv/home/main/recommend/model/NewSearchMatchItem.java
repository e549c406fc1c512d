/*
 * Packs a list of match rounds and one video album into a SearchMatchSource, then wraps it as a
 * row item of type 131 with the line index in mLine.
 */
package com.dallevex.nftv.home.main.recommend.model;

import com.duowan.HUYA.SSMatchRoundInfo;
import com.duowan.HUYA.SSVideoAlbumInfo;

import java.util.ArrayList;

/**
 * 类描述：搜索热门赛事UI展示
 */
public class NewSearchMatchItem extends AbstractLineItem<NewSearchMatchItem.SearchMatchSource> {

    int mLine;

    public NewSearchMatchItem(int mLine, SearchMatchSource searchMatchSource) {
        super(131, searchMatchSource);
        this.mLine = mLine;
    }

    /**
     * Groups the two payloads so that the single-data base class can carry both; the constructor
     * does no checks, so either field may be null.
     */
    public static class SearchMatchSource {
        public ArrayList<SSMatchRoundInfo> ssMatchRoundInfos;
        public SSVideoAlbumInfo ssVideoAlbumInfo;

        public SearchMatchSource(ArrayList<SSMatchRoundInfo> ssMatchRoundInfos, SSVideoAlbumInfo ssVideoAlbumInfo) {
            this.ssMatchRoundInfos = ssMatchRoundInfos;
            this.ssVideoAlbumInfo = ssVideoAlbumInfo;
        }
    }
}
