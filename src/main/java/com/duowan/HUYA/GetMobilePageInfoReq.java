/*
 * Holds a mobile page request made of a user id, two page numbers, a cache key, a user type, two
 * counts and a search keyword, encoded to and from Jce bytes under tags 0 to 7. writeTo and
 * readFrom list the fields in the same tag order and must stay in step. If a tag changes in one
 * method but not the other, a field is read from the wrong tag or falls back to its default.
 * readFrom decodes tag 0 through a static UserId prototype, which is created on its first call and
 * shared by every instance. There is no Parcel support.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Being final, it cannot be subclassed, and equals also requires the exact class.
 */
public final class GetMobilePageInfoReq extends JceStruct implements Cloneable{
    /**
    * 请求主体
    */
    public UserId tId = null;

	/**
	* 主播频道请求页号
	*/
	public int iPresenterPageNum = 0;

	/**
	* 游戏直播频道请求页号
	*/
	public int iGameLiveListPageNum = 0;

	/**
	* 频道缓存key
	*/
	public String sCacheKey = "";

	/**
	* 用户类型
	*/
	public int iUserType = 0;

	/**
	* 需要返回的文章数
	*/
	public int iArticleInfoNum = 0;

	/**
	* 需要返回的游戏分类数
	*/
	public int iGameListNum = 0;

	/**
	* 搜索关键字
	*/
	public String sKeyword = "";


    /**
     * Setters receive the initial values, so a new request has a null tId, zeros in all five ints
     * and empty strings.
     */
    public GetMobilePageInfoReq(){
        setTId(tId);
        setIPresenterPageNum(iPresenterPageNum);
        setIGameLiveListPageNum(iGameLiveListPageNum);
        setSCacheKey(sCacheKey);
        setIUserType(iUserType);
        setIArticleInfoNum(iArticleInfoNum);
        setIGameListNum(iGameListNum);
        setSKeyword(sKeyword);
    }

    /**
     * Takes the eight fields in tag order 0 to 7; a null tId, sCacheKey or sKeyword is kept and
     * later skipped by writeTo.
     */
    public GetMobilePageInfoReq(UserId tId, int iPresenterPageNum, int iGameLiveListPageNum, String sCacheKey, int iUserType, int iArticleInfoNum, int iGameListNum, String sKeyword){
        setTId(tId);
        setIPresenterPageNum(iPresenterPageNum);
        setIGameLiveListPageNum(iGameLiveListPageNum);
        setSCacheKey(sCacheKey);
        setIUserType(iUserType);
        setIArticleInfoNum(iArticleInfoNum);
        setIGameListNum(iGameListNum);
        setSKeyword(sKeyword);
    }

    public UserId getTId() {
        return tId;
    }
    public void setTId(UserId tId) {
        this.tId = tId;
    }
    public int getIPresenterPageNum(){
        return iPresenterPageNum;
    }
    public void setIPresenterPageNum(int iPresenterPageNum){
        this.iPresenterPageNum = iPresenterPageNum;
    }
    public int getIGameLiveListPageNum(){
        return iGameLiveListPageNum;
    }
    public void setIGameLiveListPageNum(int iGameLiveListPageNum){
        this.iGameLiveListPageNum = iGameLiveListPageNum;
    }
    public String getSCacheKey(){
        return sCacheKey;
    }
    public void setSCacheKey(String sCacheKey){
        this.sCacheKey = sCacheKey;
    }
    public int getIUserType(){
        return iUserType;
    }
    public void setIUserType(int iUserType){
        this.iUserType = iUserType;
    }
    public int getIArticleInfoNum(){
        return iArticleInfoNum;
    }
    public void setIArticleInfoNum(int iArticleInfoNum){
        this.iArticleInfoNum = iArticleInfoNum;
    }
    public int getIGameListNum(){
        return iGameListNum;
    }
    public void setIGameListNum(int iGameListNum){
        this.iGameListNum = iGameListNum;
    }
    public String getSKeyword(){
        return sKeyword;
    }
    public void setSKeyword(String sKeyword){
        this.sKeyword = sKeyword;
    }

    @Override
    public boolean equals(Object o){
        if(this == o) {
            return true;
        } else if(o == null || getClass() != o.getClass()) {
            return false;
        } else {
            GetMobilePageInfoReq t = (GetMobilePageInfoReq)o;
            return (JceUtil.equals(this.tId, t.tId))
                    && (JceUtil.equals(this.iPresenterPageNum, t.iPresenterPageNum))
                    && (JceUtil.equals(this.iGameLiveListPageNum, t.iGameLiveListPageNum))
                    && (JceUtil.equals(this.sCacheKey, t.sCacheKey))
                    && (JceUtil.equals(this.iUserType, t.iUserType))
                    && (JceUtil.equals(this.iArticleInfoNum, t.iArticleInfoNum))
                    && (JceUtil.equals(this.iGameListNum, t.iGameListNum))
                    && (JceUtil.equals(this.sKeyword, t.sKeyword));
        }
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself. Equal requests therefore hash alike, but all instances share one hash value.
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
        // Only the three object fields are checked for null; the five ints are always written, so
        // a page or count of 0 is still sent under its tag.
        if(null != tId)
            _os.write(tId, 0);
        _os.write(iPresenterPageNum, 1);
        _os.write(iGameLiveListPageNum, 2);
        if(null != sCacheKey)
            _os.write(sCacheKey, 3);
        _os.write(iUserType, 4);
        _os.write(iArticleInfoNum, 5);
        _os.write(iGameListNum, 6);
        if(null != sKeyword)
            _os.write(sKeyword, 7);
    }

    /**
     * UserId template for tag 0, built once on the first readFrom and shared by every instance.
     */
    static UserId cache_tId;
    @Override
    public void readFrom(JceInputStream _is){
        if(null == cache_tId) {
            cache_tId = new UserId();
        }
        // Each read marks its tag optional.
        setTId((UserId)_is.read(cache_tId, 0, false));
        // Each int read passes the field's current value as its fallback, so a fresh request
        // decoded from bytes that lack tag 4 keeps iUserType at 0.
        setIPresenterPageNum(_is.read(iPresenterPageNum, 1, false));
        setIGameLiveListPageNum(_is.read(iGameLiveListPageNum, 2, false));
        // Tag 3 is read as a string, matching the string that writeTo writes for sCacheKey.
        setSCacheKey(_is.readString(3, false));
        setIUserType(_is.read(iUserType, 4, false));
        setIArticleInfoNum(_is.read(iArticleInfoNum, 5, false));
        setIGameListNum(_is.read(iGameListNum, 6, false));
        // Tag 7 is read last, matching writeTo's order.
        setSKeyword(_is.readString(7, false));
    }

    @Override
    public void display(StringBuilder _os, int _level){
        // Renders all eight fields in tag order under their field names at the given _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iPresenterPageNum, "iPresenterPageNum");
        _ds.display(iGameLiveListPageNum, "iGameLiveListPageNum");
        _ds.display(sCacheKey, "sCacheKey");
        _ds.display(iUserType, "iUserType");
        _ds.display(iArticleInfoNum, "iArticleInfoNum");
        _ds.display(iGameListNum, "iGameListNum");
        _ds.display(sKeyword, "sKeyword");
    }

    /**
     * Dotted struct name; fullClassName gives the Java package form.
     */
    public String className() {
        return "HUYA.GetMobilePageInfoReq";
    }

    public String fullClassName(){
        return "com.duowan.HUYA.GetMobilePageInfoReq";
    }
}
