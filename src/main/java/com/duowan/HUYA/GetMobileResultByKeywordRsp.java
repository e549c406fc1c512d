/*
 * Holds a keyword-search response as a JCE struct of 27 fields: eleven lists of result records,
 * page counts and totals, two strings and several integer flags. writeTo encodes the fields under
 * numeric tags in ascending order, and readFrom decodes them in that same order, using static
 * prototype lists that every instance shares. The Parcelable path reuses that encoding:
 * writeToParcel stores the JCE bytes as a single byte array, and CREATOR rebuilds an instance by
 * wrapping those bytes and calling readFrom. equals, hashCode and display each cover all 27
 * fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A mutable data holder whose fields are public and also reachable through getters and setters
 * that only return or assign. Both routes therefore read and change the same state, with no
 * validation or copying in between.
 */
public class GetMobileResultByKeywordRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype lists, one per list field, shared by every instance and created lazily the first
     * time readFrom reaches that tag. Each holds one default element, which tells the JCE reader
     * what type to build for the entries of that tag. vGameLiveList and vRecommendLiveList have
     * separate prototypes even though both hold LiveChannelInfo.
     */
    static ArrayList<SSGameHeroInfo> cache_vGameHeroInfo;
    static ArrayList<SSGameInfo> cache_vGameList;
    static ArrayList<LiveChannelInfo> cache_vGameLiveList;
    static ArrayList<SSMatchInfo> cache_vMatch;
    static ArrayList<MomentInfo> cache_vMoments;
    static ArrayList<SSNormalUserInfo> cache_vNormalUserInfo;
    static ArrayList<MPresenterInfo> cache_vPresenters;
    static ArrayList<LiveChannelInfo> cache_vRecommendLiveList;
    static ArrayList<SSArticleInfo> cache_vSSArticleInfo;
    static ArrayList<SSVideoAlbumInfo> cache_vVideoAlbum;
    static ArrayList<VideoInfo> cache_vVideos;

    /**
     * Encoded under tag 0 and always written, because a boolean cannot be null. Tags follow
     * declaration order from here, 0 for this field up to 27 for vGameHeroInfo. Tag 18 is neither
     * written nor read, so sTraceId at 17 is followed by iMatchTotalNum at 19.
     */
    public boolean bSearchResult;
    /**
     * List fields start out null. writeTo skips a null list rather than encoding it as empty, so a
     * receiver sees that tag as absent.
     */
    public ArrayList<MPresenterInfo> vPresenters;
    public ArrayList<SSGameInfo> vGameList;
    public ArrayList<LiveChannelInfo> vGameLiveList;
    public ArrayList<LiveChannelInfo> vRecommendLiveList;
    /**
     * Integer fields are written unconditionally, so a value of 0 still takes up its tag in the
     * encoded bytes.
     */
    public int iPresenterTotalPages;
    public int iGameLiveListPages;
    /**
     * Starts as the empty string, which is non-null and is therefore written under tag 7. Only an
     * explicit null keeps it out of the encoding.
     */
    public String sCacheKey;
    public ArrayList<VideoInfo> vVideos;
    public ArrayList<SSArticleInfo> vSSArticleInfo;
    public int iArticleInfoPages;
    public int iPresentTotalNum;
    public int iLiveTotalNum;
    public int iArticleTotalNum;
    public int iGameTotalNum;
    public ArrayList<SSNormalUserInfo> vNormalUserInfo;
    public int iNormalUserNum;
    /**
     * Written under tag 17 under the same rule as sCacheKey: the empty default is encoded, and
     * only null is skipped.
     */
    public String sTraceId;
    public int iMatchTotalNum;
    public ArrayList<SSMatchInfo> vMatch;
    public int iVideoAlbumNum;
    public ArrayList<SSVideoAlbumInfo> vVideoAlbum;
    public ArrayList<MomentInfo> vMoments;
    public int iJumpTab;
    public int iResultTemplate;
    /**
     * Stored and encoded as an int under tag 26, so any integer value round-trips through writeTo
     * and readFrom, not just 0 and 1.
     */
    public int bIsMomentTopic;
    public ArrayList<SSGameHeroInfo> vGameHeroInfo;

    /**
     * Rebuilds instances from a Parcel written by writeToParcel. The parcel carries one byte array
     * holding the JCE encoding, not separate parcel fields.
     */
    public static final Parcelable.Creator<GetMobileResultByKeywordRsp> CREATOR = new Parcelable.Creator<GetMobileResultByKeywordRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetMobileResultByKeywordRsp[] newArray(int size) {
            // Allocates an array of the requested size whose slots all start null.
            return new GetMobileResultByKeywordRsp[size];
        }

        @Override // android.os.Parcelable.Creator
        public GetMobileResultByKeywordRsp createFromParcel(Parcel _aInput) {
            // Reads back the single byte array that writeToParcel wrote, so the two methods must
            // stay in step on what goes into the parcel.
            byte[] _abyte = _aInput.createByteArray();
            JceInputStream _ains = new JceInputStream();
            // Points the stream at the parcel bytes; readFrom then decodes from the start of this
            // buffer.
            _ains.warp(_abyte);
            // A fresh default instance is filled in place by readFrom, field by field in tag
            // order, so nothing from a previous object leaks into the result.
            GetMobileResultByKeywordRsp _aret = new GetMobileResultByKeywordRsp();
            _aret.readFrom(_ains);
            return _aret;
        }
    };

    /**
     * Produces the empty state: false, zeros, null lists and empty strings. A default instance
     * encodes 16 tags (0, 5, 6, 7, 10 to 14, 16, 17, 19, 21 and 24 to 26), because its 11 lists
     * are null and skipped.
     */
    public GetMobileResultByKeywordRsp() {
        this.bSearchResult = false;
        this.vPresenters = null;
        this.vGameList = null;
        this.vGameLiveList = null;
        this.vRecommendLiveList = null;
        this.iPresenterTotalPages = 0;
        this.iGameLiveListPages = 0;
        this.sCacheKey = "";
        this.vVideos = null;
        this.vSSArticleInfo = null;
        this.iArticleInfoPages = 0;
        this.iPresentTotalNum = 0;
        this.iLiveTotalNum = 0;
        this.iArticleTotalNum = 0;
        this.iGameTotalNum = 0;
        this.vNormalUserInfo = null;
        this.iNormalUserNum = 0;
        this.sTraceId = "";
        this.iMatchTotalNum = 0;
        this.vMatch = null;
        this.iVideoAlbumNum = 0;
        this.vVideoAlbum = null;
        this.vMoments = null;
        this.iJumpTab = 0;
        this.iResultTemplate = 0;
        this.bIsMomentTopic = 0;
        this.vGameHeroInfo = null;
        // Each setter receives the value just assigned, so these calls leave every field
        // unchanged. They only route initialization through the same setters that the other
        // constructor and readFrom use.
        setBSearchResult(this.bSearchResult);
        setVPresenters(this.vPresenters);
        setVGameList(this.vGameList);
        setVGameLiveList(this.vGameLiveList);
        setVRecommendLiveList(this.vRecommendLiveList);
        setIPresenterTotalPages(this.iPresenterTotalPages);
        setIGameLiveListPages(this.iGameLiveListPages);
        setSCacheKey(this.sCacheKey);
        setVVideos(this.vVideos);
        setVSSArticleInfo(this.vSSArticleInfo);
        setIArticleInfoPages(this.iArticleInfoPages);
        setIPresentTotalNum(this.iPresentTotalNum);
        setILiveTotalNum(this.iLiveTotalNum);
        setIArticleTotalNum(this.iArticleTotalNum);
        setIGameTotalNum(this.iGameTotalNum);
        setVNormalUserInfo(this.vNormalUserInfo);
        setINormalUserNum(this.iNormalUserNum);
        setSTraceId(this.sTraceId);
        setIMatchTotalNum(this.iMatchTotalNum);
        setVMatch(this.vMatch);
        setIVideoAlbumNum(this.iVideoAlbumNum);
        setVVideoAlbum(this.vVideoAlbum);
        setVMoments(this.vMoments);
        setIJumpTab(this.iJumpTab);
        setIResultTemplate(this.iResultTemplate);
        setBIsMomentTopic(this.bIsMomentTopic);
        setVGameHeroInfo(this.vGameHeroInfo);
    }

    /**
     * Resets every field to the default state, then stores each argument through its setter. Lists
     * and strings are kept by reference, so later changes to a passed list show up in this object
     * and in its encoding. A null list or string argument is accepted and is simply left out by
     * writeTo.
     */
    public GetMobileResultByKeywordRsp(boolean bSearchResult, ArrayList<MPresenterInfo> vPresenters, ArrayList<SSGameInfo> vGameList, ArrayList<LiveChannelInfo> vGameLiveList, ArrayList<LiveChannelInfo> vRecommendLiveList, int iPresenterTotalPages, int iGameLiveListPages, String sCacheKey, ArrayList<VideoInfo> vVideos, ArrayList<SSArticleInfo> vSSArticleInfo, int iArticleInfoPages, int iPresentTotalNum, int iLiveTotalNum, int iArticleTotalNum, int iGameTotalNum, ArrayList<SSNormalUserInfo> vNormalUserInfo, int iNormalUserNum, String sTraceId, int iMatchTotalNum, ArrayList<SSMatchInfo> vMatch, int iVideoAlbumNum, ArrayList<SSVideoAlbumInfo> vVideoAlbum, ArrayList<MomentInfo> vMoments, int iJumpTab, int iResultTemplate, int bIsMomentTopic, ArrayList<SSGameHeroInfo> vGameHeroInfo) {
        this.bSearchResult = false;
        this.vPresenters = null;
        this.vGameList = null;
        this.vGameLiveList = null;
        this.vRecommendLiveList = null;
        this.iPresenterTotalPages = 0;
        this.iGameLiveListPages = 0;
        this.sCacheKey = "";
        this.vVideos = null;
        this.vSSArticleInfo = null;
        this.iArticleInfoPages = 0;
        this.iPresentTotalNum = 0;
        this.iLiveTotalNum = 0;
        this.iArticleTotalNum = 0;
        this.iGameTotalNum = 0;
        this.vNormalUserInfo = null;
        this.iNormalUserNum = 0;
        this.sTraceId = "";
        this.iMatchTotalNum = 0;
        this.vMatch = null;
        this.iVideoAlbumNum = 0;
        this.vVideoAlbum = null;
        this.vMoments = null;
        this.iJumpTab = 0;
        this.iResultTemplate = 0;
        this.bIsMomentTopic = 0;
        this.vGameHeroInfo = null;
        setBSearchResult(bSearchResult);
        setVPresenters(vPresenters);
        setVGameList(vGameList);
        setVGameLiveList(vGameLiveList);
        setVRecommendLiveList(vRecommendLiveList);
        setIPresenterTotalPages(iPresenterTotalPages);
        setIGameLiveListPages(iGameLiveListPages);
        setSCacheKey(sCacheKey);
        setVVideos(vVideos);
        setVSSArticleInfo(vSSArticleInfo);
        setIArticleInfoPages(iArticleInfoPages);
        setIPresentTotalNum(iPresentTotalNum);
        setILiveTotalNum(iLiveTotalNum);
        setIArticleTotalNum(iArticleTotalNum);
        setIGameTotalNum(iGameTotalNum);
        setVNormalUserInfo(vNormalUserInfo);
        setINormalUserNum(iNormalUserNum);
        setSTraceId(sTraceId);
        setIMatchTotalNum(iMatchTotalNum);
        setVMatch(vMatch);
        setIVideoAlbumNum(iVideoAlbumNum);
        setVVideoAlbum(vVideoAlbum);
        setVMoments(vMoments);
        setIJumpTab(iJumpTab);
        setIResultTemplate(iResultTemplate);
        setBIsMomentTopic(bIsMomentTopic);
        setVGameHeroInfo(vGameHeroInfo);
    }

    public boolean getBSearchResult() {
        return this.bSearchResult;
    }

    public void setBSearchResult(boolean bSearchResult) {
        this.bSearchResult = bSearchResult;
    }

    /**
     * Accessors neither copy nor check. A list getter returns the stored list itself, so a caller
     * that adds to or removes from it changes this object, and the change appears in the next
     * writeTo, equals and hashCode.
     */
    public ArrayList<MPresenterInfo> getVPresenters() {
        return this.vPresenters;
    }

    public void setVPresenters(ArrayList<MPresenterInfo> vPresenters) {
        this.vPresenters = vPresenters;
    }

    public ArrayList<SSGameInfo> getVGameList() {
        return this.vGameList;
    }

    public void setVGameList(ArrayList<SSGameInfo> vGameList) {
        this.vGameList = vGameList;
    }

    public ArrayList<LiveChannelInfo> getVGameLiveList() {
        return this.vGameLiveList;
    }

    public void setVGameLiveList(ArrayList<LiveChannelInfo> vGameLiveList) {
        this.vGameLiveList = vGameLiveList;
    }

    public ArrayList<LiveChannelInfo> getVRecommendLiveList() {
        return this.vRecommendLiveList;
    }

    public void setVRecommendLiveList(ArrayList<LiveChannelInfo> vRecommendLiveList) {
        this.vRecommendLiveList = vRecommendLiveList;
    }

    public int getIPresenterTotalPages() {
        return this.iPresenterTotalPages;
    }

    public void setIPresenterTotalPages(int iPresenterTotalPages) {
        this.iPresenterTotalPages = iPresenterTotalPages;
    }

    public int getIGameLiveListPages() {
        return this.iGameLiveListPages;
    }

    public void setIGameLiveListPages(int iGameLiveListPages) {
        this.iGameLiveListPages = iGameLiveListPages;
    }

    public String getSCacheKey() {
        return this.sCacheKey;
    }

    public void setSCacheKey(String sCacheKey) {
        this.sCacheKey = sCacheKey;
    }

    public ArrayList<VideoInfo> getVVideos() {
        return this.vVideos;
    }

    public void setVVideos(ArrayList<VideoInfo> vVideos) {
        this.vVideos = vVideos;
    }

    public ArrayList<SSArticleInfo> getVSSArticleInfo() {
        return this.vSSArticleInfo;
    }

    public void setVSSArticleInfo(ArrayList<SSArticleInfo> vSSArticleInfo) {
        this.vSSArticleInfo = vSSArticleInfo;
    }

    public int getIArticleInfoPages() {
        return this.iArticleInfoPages;
    }

    public void setIArticleInfoPages(int iArticleInfoPages) {
        this.iArticleInfoPages = iArticleInfoPages;
    }

    public int getIPresentTotalNum() {
        return this.iPresentTotalNum;
    }

    public void setIPresentTotalNum(int iPresentTotalNum) {
        this.iPresentTotalNum = iPresentTotalNum;
    }

    public int getILiveTotalNum() {
        return this.iLiveTotalNum;
    }

    public void setILiveTotalNum(int iLiveTotalNum) {
        this.iLiveTotalNum = iLiveTotalNum;
    }

    public int getIArticleTotalNum() {
        return this.iArticleTotalNum;
    }

    public void setIArticleTotalNum(int iArticleTotalNum) {
        this.iArticleTotalNum = iArticleTotalNum;
    }

    public int getIGameTotalNum() {
        return this.iGameTotalNum;
    }

    public void setIGameTotalNum(int iGameTotalNum) {
        this.iGameTotalNum = iGameTotalNum;
    }

    public ArrayList<SSNormalUserInfo> getVNormalUserInfo() {
        return this.vNormalUserInfo;
    }

    public void setVNormalUserInfo(ArrayList<SSNormalUserInfo> vNormalUserInfo) {
        this.vNormalUserInfo = vNormalUserInfo;
    }

    public int getINormalUserNum() {
        return this.iNormalUserNum;
    }

    public void setINormalUserNum(int iNormalUserNum) {
        this.iNormalUserNum = iNormalUserNum;
    }

    public String getSTraceId() {
        return this.sTraceId;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    public int getIMatchTotalNum() {
        return this.iMatchTotalNum;
    }

    public void setIMatchTotalNum(int iMatchTotalNum) {
        this.iMatchTotalNum = iMatchTotalNum;
    }

    public ArrayList<SSMatchInfo> getVMatch() {
        return this.vMatch;
    }

    public void setVMatch(ArrayList<SSMatchInfo> vMatch) {
        this.vMatch = vMatch;
    }

    public int getIVideoAlbumNum() {
        return this.iVideoAlbumNum;
    }

    public void setIVideoAlbumNum(int iVideoAlbumNum) {
        this.iVideoAlbumNum = iVideoAlbumNum;
    }

    public ArrayList<SSVideoAlbumInfo> getVVideoAlbum() {
        return this.vVideoAlbum;
    }

    public void setVVideoAlbum(ArrayList<SSVideoAlbumInfo> vVideoAlbum) {
        this.vVideoAlbum = vVideoAlbum;
    }

    public ArrayList<MomentInfo> getVMoments() {
        return this.vMoments;
    }

    public void setVMoments(ArrayList<MomentInfo> vMoments) {
        this.vMoments = vMoments;
    }

    public int getIJumpTab() {
        return this.iJumpTab;
    }

    public void setIJumpTab(int iJumpTab) {
        this.iJumpTab = iJumpTab;
    }

    public int getIResultTemplate() {
        return this.iResultTemplate;
    }

    public void setIResultTemplate(int iResultTemplate) {
        this.iResultTemplate = iResultTemplate;
    }

    public int getBIsMomentTopic() {
        return this.bIsMomentTopic;
    }

    public void setBIsMomentTopic(int bIsMomentTopic) {
        this.bIsMomentTopic = bIsMomentTopic;
    }

    public ArrayList<SSGameHeroInfo> getVGameHeroInfo() {
        return this.vGameHeroInfo;
    }

    public void setVGameHeroInfo(ArrayList<SSGameHeroInfo> vGameHeroInfo) {
        this.vGameHeroInfo = vGameHeroInfo;
    }

    /**
     * Field-by-field equality over all 27 fields through JceUtil.equals, in tag order. Because of
     * the getClass test, an instance of a subclass never equals an instance of this class, even
     * when every field matches.
     */
    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileResultByKeywordRsp other = (GetMobileResultByKeywordRsp) o;
        // Evaluation stops at the first field that differs. Adding a field means adding a term
        // here, in hashCode, in writeTo, in readFrom and in display, or the methods will disagree.
        return JceUtil.equals(this.bSearchResult, other.bSearchResult) && JceUtil.equals(this.vPresenters, other.vPresenters) && JceUtil.equals(this.vGameList, other.vGameList) && JceUtil.equals(this.vGameLiveList, other.vGameLiveList) && JceUtil.equals(this.vRecommendLiveList, other.vRecommendLiveList) && JceUtil.equals(this.iPresenterTotalPages, other.iPresenterTotalPages) && JceUtil.equals(this.iGameLiveListPages, other.iGameLiveListPages) && JceUtil.equals(this.sCacheKey, other.sCacheKey) && JceUtil.equals(this.vVideos, other.vVideos) && JceUtil.equals(this.vSSArticleInfo, other.vSSArticleInfo) && JceUtil.equals(this.iArticleInfoPages, other.iArticleInfoPages) && JceUtil.equals(this.iPresentTotalNum, other.iPresentTotalNum) && JceUtil.equals(this.iLiveTotalNum, other.iLiveTotalNum) && JceUtil.equals(this.iArticleTotalNum, other.iArticleTotalNum) && JceUtil.equals(this.iGameTotalNum, other.iGameTotalNum) && JceUtil.equals(this.vNormalUserInfo, other.vNormalUserInfo) && JceUtil.equals(this.iNormalUserNum, other.iNormalUserNum) && JceUtil.equals(this.sTraceId, other.sTraceId) && JceUtil.equals(this.iMatchTotalNum, other.iMatchTotalNum) && JceUtil.equals(this.vMatch, other.vMatch) && JceUtil.equals(this.iVideoAlbumNum, other.iVideoAlbumNum) && JceUtil.equals(this.vVideoAlbum, other.vVideoAlbum) && JceUtil.equals(this.vMoments, other.vMoments) && JceUtil.equals(this.iJumpTab, other.iJumpTab) && JceUtil.equals(this.iResultTemplate, other.iResultTemplate) && JceUtil.equals(this.bIsMomentTopic, other.bIsMomentTopic) && JceUtil.equals(this.vGameHeroInfo, other.vGameHeroInfo);
    }

    /**
     * Combines one hash per field, over the same fields and in the same order as equals. Objects
     * that equals treats as equal get equal hashes as long as JceUtil's equals and hashCode agree
     * for each field type.
     */
    @Override // java.lang.Object
    public int hashCode() {
        // The size of 27 matches the field count; indices 0 to 26 follow declaration order, not
        // the JCE tags, which run to 27.
        int[] hashes = new int[27];
        hashes[0] = JceUtil.hashCode(this.bSearchResult);
        hashes[1] = JceUtil.hashCode(this.vPresenters);
        hashes[2] = JceUtil.hashCode(this.vGameList);
        hashes[3] = JceUtil.hashCode(this.vGameLiveList);
        hashes[4] = JceUtil.hashCode(this.vRecommendLiveList);
        hashes[5] = JceUtil.hashCode(this.iPresenterTotalPages);
        hashes[6] = JceUtil.hashCode(this.iGameLiveListPages);
        hashes[7] = JceUtil.hashCode(this.sCacheKey);
        hashes[8] = JceUtil.hashCode(this.vVideos);
        hashes[9] = JceUtil.hashCode(this.vSSArticleInfo);
        hashes[10] = JceUtil.hashCode(this.iArticleInfoPages);
        hashes[11] = JceUtil.hashCode(this.iPresentTotalNum);
        hashes[12] = JceUtil.hashCode(this.iLiveTotalNum);
        hashes[13] = JceUtil.hashCode(this.iArticleTotalNum);
        hashes[14] = JceUtil.hashCode(this.iGameTotalNum);
        hashes[15] = JceUtil.hashCode(this.vNormalUserInfo);
        hashes[16] = JceUtil.hashCode(this.iNormalUserNum);
        hashes[17] = JceUtil.hashCode(this.sTraceId);
        hashes[18] = JceUtil.hashCode(this.iMatchTotalNum);
        hashes[19] = JceUtil.hashCode(this.vMatch);
        hashes[20] = JceUtil.hashCode(this.iVideoAlbumNum);
        hashes[21] = JceUtil.hashCode(this.vVideoAlbum);
        hashes[22] = JceUtil.hashCode(this.vMoments);
        hashes[23] = JceUtil.hashCode(this.iJumpTab);
        hashes[24] = JceUtil.hashCode(this.iResultTemplate);
        hashes[25] = JceUtil.hashCode(this.bIsMomentTopic);
        hashes[26] = JceUtil.hashCode(this.vGameHeroInfo);
        // Arrays.hashCode starts from 1 and folds each slot as 31 times the running result plus
        // the slot, so slot order matters. For two slots a and b the result is (31 + a) * 31 + b.
        return Arrays.hashCode(hashes);
    }

    /**
     * Object.clone makes a shallow copy: the clone shares the same list and string references, so
     * a list changed through one object is seen through the other.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return (GetMobileResultByKeywordRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            // Callers must cope with null, which this branch returns when super.clone throws
            // CloneNotSupportedException.
            return null;
        }
    }

    /**
     * Writes fields in ascending tag order, which is the order readFrom expects. Booleans and ints
     * always go out, while each list and string is guarded by a null test and its tag is left out
     * when null. For example, an instance whose only non-null list is vMatch writes tag 20 but
     * none of tags 1 to 4, 8, 9, 15, 22, 23 or 27.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.bSearchResult, 0);
        if (this.vPresenters != null) {
            _os.write(this.vPresenters, 1);
        }
        if (this.vGameList != null) {
            _os.write(this.vGameList, 2);
        }
        if (this.vGameLiveList != null) {
            _os.write(this.vGameLiveList, 3);
        }
        if (this.vRecommendLiveList != null) {
            _os.write(this.vRecommendLiveList, 4);
        }
        // Both page counts are written even when 0, so the receiver always finds tags 5 and 6.
        _os.write(this.iPresenterTotalPages, 5);
        _os.write(this.iGameLiveListPages, 6);
        if (this.sCacheKey != null) {
            _os.write(this.sCacheKey, 7);
        }
        if (this.vVideos != null) {
            _os.write(this.vVideos, 8);
        }
        if (this.vSSArticleInfo != null) {
            _os.write(this.vSSArticleInfo, 9);
        }
        _os.write(this.iArticleInfoPages, 10);
        _os.write(this.iPresentTotalNum, 11);
        _os.write(this.iLiveTotalNum, 12);
        _os.write(this.iArticleTotalNum, 13);
        _os.write(this.iGameTotalNum, 14);
        if (this.vNormalUserInfo != null) {
            _os.write(this.vNormalUserInfo, 15);
        }
        _os.write(this.iNormalUserNum, 16);
        if (this.sTraceId != null) {
            _os.write(this.sTraceId, 17);
        }
        // Moves from tag 17 straight to 19; no field of this struct uses tag 18.
        _os.write(this.iMatchTotalNum, 19);
        if (this.vMatch != null) {
            _os.write(this.vMatch, 20);
        }
        _os.write(this.iVideoAlbumNum, 21);
        if (this.vVideoAlbum != null) {
            _os.write(this.vVideoAlbum, 22);
        }
        if (this.vMoments != null) {
            _os.write(this.vMoments, 23);
        }
        _os.write(this.iJumpTab, 24);
        _os.write(this.iResultTemplate, 25);
        // Written as an int, matching the int read under tag 26 in readFrom.
        _os.write(this.bIsMomentTopic, 26);
        if (this.vGameHeroInfo != null) {
            // Tag 27 is the highest tag in this struct.
            _os.write(this.vGameHeroInfo, 27);
        }
    }

    /**
     * Decodes in the same ascending tag order that writeTo uses, passing false for every tag so
     * that none is required. Primitive reads pass the current field value along with the tag. The
     * two strings use readString, and each list is read against its static prototype list. Every
     * result is stored through the matching setter.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setBSearchResult(_is.read(this.bSearchResult, 0, false));
        // The first call on any instance creates the shared prototype with one default
        // MPresenterInfo; later calls reuse it. The same lazy pattern precedes every list tag
        // below.
        if (cache_vPresenters == null) {
            cache_vPresenters = new ArrayList<>();
            cache_vPresenters.add(new MPresenterInfo());
        }
        // The raw ArrayList cast treats the decoded object as a list of MPresenterInfo; the
        // prototype's single element is what gives the reader that element type.
        setVPresenters((ArrayList) _is.read(cache_vPresenters, 1, false));
        if (cache_vGameList == null) {
            cache_vGameList = new ArrayList<>();
            cache_vGameList.add(new SSGameInfo());
        }
        setVGameList((ArrayList) _is.read(cache_vGameList, 2, false));
        if (cache_vGameLiveList == null) {
            cache_vGameLiveList = new ArrayList<>();
            cache_vGameLiveList.add(new LiveChannelInfo());
        }
        setVGameLiveList((ArrayList) _is.read(cache_vGameLiveList, 3, false));
        // Kept apart from cache_vGameLiveList even though both hold LiveChannelInfo, so tags 3 and
        // 4 each have their own prototype.
        if (cache_vRecommendLiveList == null) {
            cache_vRecommendLiveList = new ArrayList<>();
            cache_vRecommendLiveList.add(new LiveChannelInfo());
        }
        setVRecommendLiveList((ArrayList) _is.read(cache_vRecommendLiveList, 4, false));
        setIPresenterTotalPages(_is.read(this.iPresenterTotalPages, 5, false));
        setIGameLiveListPages(_is.read(this.iGameLiveListPages, 6, false));
        // Unlike the int reads, no current value is passed here, so on an absent tag 7 the field
        // takes whatever readString returns rather than keeping its previous value.
        setSCacheKey(_is.readString(7, false));
        if (cache_vVideos == null) {
            cache_vVideos = new ArrayList<>();
            cache_vVideos.add(new VideoInfo());
        }
        setVVideos((ArrayList) _is.read(cache_vVideos, 8, false));
        if (cache_vSSArticleInfo == null) {
            cache_vSSArticleInfo = new ArrayList<>();
            cache_vSSArticleInfo.add(new SSArticleInfo());
        }
        setVSSArticleInfo((ArrayList) _is.read(cache_vSSArticleInfo, 9, false));
        setIArticleInfoPages(_is.read(this.iArticleInfoPages, 10, false));
        setIPresentTotalNum(_is.read(this.iPresentTotalNum, 11, false));
        setILiveTotalNum(_is.read(this.iLiveTotalNum, 12, false));
        setIArticleTotalNum(_is.read(this.iArticleTotalNum, 13, false));
        setIGameTotalNum(_is.read(this.iGameTotalNum, 14, false));
        if (cache_vNormalUserInfo == null) {
            cache_vNormalUserInfo = new ArrayList<>();
            cache_vNormalUserInfo.add(new SSNormalUserInfo());
        }
        setVNormalUserInfo((ArrayList) _is.read(cache_vNormalUserInfo, 15, false));
        setINormalUserNum(_is.read(this.iNormalUserNum, 16, false));
        setSTraceId(_is.readString(17, false));
        // Tag 19 follows 17 directly, mirroring writeTo; any new read must fit into this ascending
        // order.
        setIMatchTotalNum(_is.read(this.iMatchTotalNum, 19, false));
        if (cache_vMatch == null) {
            cache_vMatch = new ArrayList<>();
            cache_vMatch.add(new SSMatchInfo());
        }
        setVMatch((ArrayList) _is.read(cache_vMatch, 20, false));
        setIVideoAlbumNum(_is.read(this.iVideoAlbumNum, 21, false));
        if (cache_vVideoAlbum == null) {
            cache_vVideoAlbum = new ArrayList<>();
            cache_vVideoAlbum.add(new SSVideoAlbumInfo());
        }
        setVVideoAlbum((ArrayList) _is.read(cache_vVideoAlbum, 22, false));
        if (cache_vMoments == null) {
            cache_vMoments = new ArrayList<>();
            cache_vMoments.add(new MomentInfo());
        }
        setVMoments((ArrayList) _is.read(cache_vMoments, 23, false));
        setIJumpTab(_is.read(this.iJumpTab, 24, false));
        setIResultTemplate(_is.read(this.iResultTemplate, 25, false));
        // Read as an int, with the current value passed in, to match what writeTo emits under tag
        // 26.
        setBIsMomentTopic(_is.read(this.bIsMomentTopic, 26, false));
        if (cache_vGameHeroInfo == null) {
            cache_vGameHeroInfo = new ArrayList<>();
            cache_vGameHeroInfo.add(new SSGameHeroInfo());
        }
        // Tag 27, the last and highest tag this method reads.
        setVGameHeroInfo((ArrayList) _is.read(cache_vGameHeroInfo, 27, false));
    }

    /**
     * Appends each field's name and value to the builder through JceDisplayer at the given indent
     * level, in tag order. display is called for every field, null or not.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.bSearchResult, "bSearchResult");
        _ds.display(this.vPresenters, "vPresenters");
        _ds.display(this.vGameList, "vGameList");
        _ds.display(this.vGameLiveList, "vGameLiveList");
        _ds.display(this.vRecommendLiveList, "vRecommendLiveList");
        _ds.display(this.iPresenterTotalPages, "iPresenterTotalPages");
        _ds.display(this.iGameLiveListPages, "iGameLiveListPages");
        _ds.display(this.sCacheKey, "sCacheKey");
        _ds.display(this.vVideos, "vVideos");
        _ds.display(this.vSSArticleInfo, "vSSArticleInfo");
        _ds.display(this.iArticleInfoPages, "iArticleInfoPages");
        _ds.display(this.iPresentTotalNum, "iPresentTotalNum");
        _ds.display(this.iLiveTotalNum, "iLiveTotalNum");
        _ds.display(this.iArticleTotalNum, "iArticleTotalNum");
        _ds.display(this.iGameTotalNum, "iGameTotalNum");
        _ds.display(this.vNormalUserInfo, "vNormalUserInfo");
        _ds.display(this.iNormalUserNum, "iNormalUserNum");
        _ds.display(this.sTraceId, "sTraceId");
        _ds.display(this.iMatchTotalNum, "iMatchTotalNum");
        _ds.display(this.vMatch, "vMatch");
        _ds.display(this.iVideoAlbumNum, "iVideoAlbumNum");
        _ds.display(this.vVideoAlbum, "vVideoAlbum");
        _ds.display(this.vMoments, "vMoments");
        _ds.display(this.iJumpTab, "iJumpTab");
        _ds.display(this.iResultTemplate, "iResultTemplate");
        _ds.display(this.bIsMomentTopic, "bIsMomentTopic");
        _ds.display(this.vGameHeroInfo, "vGameHeroInfo");
    }

    /**
     * The parcel holds only a byte array and no file descriptors, so no content flags are
     * reported.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and writes the resulting bytes as one array; flags is
     * not consulted. CREATOR reads that same array back and decodes it with readFrom.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _aos = new JceOutputStream();
        writeTo(_aos);
        byte[] _abyte = _aos.toByteArray();
        parcel.writeByteArray(_abyte);
    }

    /**
     * Returns the struct name without the Java package; fullClassName returns it with the package
     * prefix.
     */
    public String className() {
        return "HUYA.GetMobileResultByKeywordRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileResultByKeywordRsp";
    }
}
