/*
 * Holds a mobile page response made of five lists (MPresenterInfo, LiveChannelInfo, SSArticleInfo,
 * SSGameInfo and SSNormalUserInfo) plus two strings, a cache key and a trace id, encoded to and
 * from Jce bytes under tags 0 to 6. writeTo skips any null field. readFrom decodes each list
 * against a static one-element template list, which is built on its first call and shared by every
 * instance. Both methods list the same tags in the same order and must stay in step. There is no
 * Parcel support.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Being final, it cannot be subclassed, and equals also requires the exact class.
 */
public final class GetMobilePageInfoRsp extends JceStruct implements Cloneable{
    /**
    * 主播列表
    */
    public ArrayList<MPresenterInfo> vPresenters = null;

	/**
	* 游戏直播列表
	*/
	public ArrayList<LiveChannelInfo> vGameLiveList = null;

	/**
	* 频道缓存key
	*/
	public String sCacheKey = "";

	/**
	* 文章列表
	*/
	public ArrayList<SSArticleInfo> vSSArticleInfo = null;

	/**
	* 游戏列表
	*/
	public ArrayList<SSGameInfo> vGameList = null;

	/**
	* 普通用户信息列表
	*/
	public ArrayList<SSNormalUserInfo> vNormalUserInfo = null;

	/**
	* 流水号
	*/
	public String sTraceId = "";


	/**
	 * Setters receive the initial values, so a new response has all five lists null and both
	 * strings empty.
	 */
	public GetMobilePageInfoRsp(){
        setVPresenters(vPresenters);
        setVGameLiveList(vGameLiveList);
        setSCacheKey(sCacheKey);
        setVSSArticleInfo(vSSArticleInfo);
        setVGameList(vGameList);
        setVNormalUserInfo(vNormalUserInfo);
        setSTraceId(sTraceId);
    }

    /**
     * Arguments come in tag order 0 to 6. The setters assign the caller's list references
     * directly, so the caller and this object share those lists.
     */
    public GetMobilePageInfoRsp(ArrayList<MPresenterInfo> vPresenters, ArrayList<LiveChannelInfo> vGameLiveList, String sCacheKey, ArrayList<SSArticleInfo> vSSArticleInfo, ArrayList<SSGameInfo> vGameList, ArrayList<SSNormalUserInfo> vNormalUserInfo, String sTraceId){
        setVPresenters(vPresenters);
        setVGameLiveList(vGameLiveList);
        setSCacheKey(sCacheKey);
        setVSSArticleInfo(vSSArticleInfo);
        setVGameList(vGameList);
        setVNormalUserInfo(vNormalUserInfo);
        setSTraceId(sTraceId);
    }

    public ArrayList<MPresenterInfo> getVPresenters() {
        return vPresenters;
    }
    public void setVPresenters(ArrayList<MPresenterInfo> vPresenters) {
        this.vPresenters = vPresenters;
    }
    public ArrayList<LiveChannelInfo> getVGameLiveList() {
        return vGameLiveList;
    }
    public void setVGameLiveList(ArrayList<LiveChannelInfo> vGameLiveList) {
        this.vGameLiveList = vGameLiveList;
    }
    public String getSCacheKey(){
        return sCacheKey;
    }
    public void setSCacheKey(String sCacheKey){
        this.sCacheKey = sCacheKey;
    }
    public ArrayList<SSArticleInfo> getVSSArticleInfo() {
        return vSSArticleInfo;
    }
    public void setVSSArticleInfo(ArrayList<SSArticleInfo> vSSArticleInfo) {
        this.vSSArticleInfo = vSSArticleInfo;
    }
    public ArrayList<SSGameInfo> getVGameList() {
        return vGameList;
    }
    public void setVGameList(ArrayList<SSGameInfo> vGameList) {
        this.vGameList = vGameList;
    }
    public ArrayList<SSNormalUserInfo> getVNormalUserInfo() {
        return vNormalUserInfo;
    }
    public void setVNormalUserInfo(ArrayList<SSNormalUserInfo> vNormalUserInfo) {
        this.vNormalUserInfo = vNormalUserInfo;
    }
    public String getSTraceId(){
        return sTraceId;
    }
    public void setSTraceId(String sTraceId){
        this.sTraceId = sTraceId;
    }

    @Override
    public boolean equals(Object o){
        if(this == o) {
            return true;
        } else if(o == null || getClass() != o.getClass()) {
            return false;
        } else {
            // After the exact class check, all seven fields are compared through JceUtil.equals in
            // tag order, stopping at the first mismatch.
            GetMobilePageInfoRsp t = (GetMobilePageInfoRsp)o;
            return (JceUtil.equals(this.vPresenters, t.vPresenters))
                    && (JceUtil.equals(this.vGameLiveList, t.vGameLiveList))
                    && (JceUtil.equals(this.sCacheKey, t.sCacheKey))
                    && (JceUtil.equals(this.vSSArticleInfo, t.vSSArticleInfo))
                    && (JceUtil.equals(this.vGameList, t.vGameList))
                    && (JceUtil.equals(this.vNormalUserInfo, t.vNormalUserInfo))
                    && (JceUtil.equals(this.sTraceId, t.sTraceId));
        }
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself, so all instances share one hash value.
     */
    public int hashCode(){
    try {
        throw new Exception("Need define key first!");
    } catch (Exception e) {
        e.printStackTrace();
    }
        return 0;
    }

    @Override
    public Object clone(){
        Object o = null;
        // A thrown CloneNotSupportedException is swallowed and null is returned.
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os){
        // Every field here is an object and each is skipped when null, so a response with only
        // sTraceId set writes tag 6 and nothing else.
        if(null != vPresenters)
            _os.write(vPresenters, 0);
        if(null != vGameLiveList)
            _os.write(vGameLiveList, 1);
        if(null != sCacheKey)
            _os.write(sCacheKey, 2);
        if(null != vSSArticleInfo)
            _os.write(vSSArticleInfo, 3);
        if(null != vGameList)
            _os.write(vGameList, 4);
        if(null != vNormalUserInfo)
            _os.write(vNormalUserInfo, 5);
        if(null != sTraceId)
            _os.write(sTraceId, 6);
    }

    /**
     * Template list for tag 0, whose single MPresenterInfo element supplies the element type when
     * the stream decodes the list.
     */
    static ArrayList<MPresenterInfo> cache_vPresenters;
    /**
     * Template for tag 1, holding one LiveChannelInfo element.
     */
    static ArrayList<LiveChannelInfo> cache_vGameLiveList;
    /**
     * Template for tag 3, holding one SSArticleInfo element.
     */
    static ArrayList<SSArticleInfo> cache_vSSArticleInfo;
    /**
     * Template for tag 4, holding one SSGameInfo element.
     */
    static ArrayList<SSGameInfo> cache_vGameList;
    /**
     * Template for tag 5, holding one SSNormalUserInfo element.
     */
    static ArrayList<SSNormalUserInfo> cache_vNormalUserInfo;
    @Override
    public void readFrom(JceInputStream _is){
        // Each template is built the first time readFrom runs and is reused afterwards; its null
        // check sits right before its own read, so the template is ready when the stream needs it.
        if(null == cache_vPresenters) {
            cache_vPresenters = new ArrayList<MPresenterInfo>();
            MPresenterInfo _tmp_cache_vPresenters_0 = new MPresenterInfo();
            cache_vPresenters.add(_tmp_cache_vPresenters_0);
        }
        // Tag 0 is optional; the setter stores whatever the stream returns for it.
        setVPresenters((ArrayList<MPresenterInfo>)_is.read(cache_vPresenters, 0, false));
        if(null == cache_vGameLiveList) {
            cache_vGameLiveList = new ArrayList<LiveChannelInfo>();
            LiveChannelInfo _tmp_cache_vGameLiveList_0 = new LiveChannelInfo();
            cache_vGameLiveList.add(_tmp_cache_vGameLiveList_0);
        }
        setVGameLiveList((ArrayList<LiveChannelInfo>)_is.read(cache_vGameLiveList, 1, false));
        // The strings at tags 2 and 6 are read directly with readString and need no template.
        setSCacheKey(_is.readString(2, false));
        if(null == cache_vSSArticleInfo) {
            cache_vSSArticleInfo = new ArrayList<SSArticleInfo>();
            SSArticleInfo _tmp_cache_vSSArticleInfo_0 = new SSArticleInfo();
            cache_vSSArticleInfo.add(_tmp_cache_vSSArticleInfo_0);
        }
        // Tag 3 comes after the string at tag 2, following writeTo's order.
        setVSSArticleInfo((ArrayList<SSArticleInfo>)_is.read(cache_vSSArticleInfo, 3, false));
        if(null == cache_vGameList) {
            cache_vGameList = new ArrayList<SSGameInfo>();
            SSGameInfo _tmp_cache_vGameList_0 = new SSGameInfo();
            cache_vGameList.add(_tmp_cache_vGameList_0);
        }
        setVGameList((ArrayList<SSGameInfo>)_is.read(cache_vGameList, 4, false));
        if(null == cache_vNormalUserInfo) {
            cache_vNormalUserInfo = new ArrayList<SSNormalUserInfo>();
            SSNormalUserInfo _tmp_cache_vNormalUserInfo_0 = new SSNormalUserInfo();
            cache_vNormalUserInfo.add(_tmp_cache_vNormalUserInfo_0);
        }
        setVNormalUserInfo((ArrayList<SSNormalUserInfo>)_is.read(cache_vNormalUserInfo, 5, false));
        // Tag 6 is read last, matching the last write in writeTo.
        setSTraceId(_is.readString(6, false));
    }

    @Override
    public void display(StringBuilder _os, int _level){
        // Renders all seven fields in tag order under their field names at the given _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vPresenters, "vPresenters");
        _ds.display(vGameLiveList, "vGameLiveList");
        _ds.display(sCacheKey, "sCacheKey");
        _ds.display(vSSArticleInfo, "vSSArticleInfo");
        _ds.display(vGameList, "vGameList");
        _ds.display(vNormalUserInfo, "vNormalUserInfo");
        _ds.display(sTraceId, "sTraceId");
    }

    /**
     * Dotted struct name; fullClassName gives the Java package form.
     */
    public String className() {
        return "HUYA.GetMobilePageInfoRsp";
    }

    public String fullClassName(){
        return "com.duowan.HUYA.GetMobilePageInfoRsp";
    }
}
