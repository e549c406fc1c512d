/*
 * Page request holding a user id, two page numbers, a cache key, a user type, two counts and a
 * keyword, encoded under tags 0 through 7 in declaration order. writeTo and readFrom walk the
 * fields in that same tag order, and every tag is read as optional. The class is final. Its
 * hashCode returns a fixed 0 rather than combining the fields, while equals compares all eight of
 * them.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMobilePageInfoReq extends JceStruct implements Cloneable {
    /**
     * Field initializers run first, so each setter call receives the field's own default: null
     * tId, zero ints and empty strings.
     */
    public GetMobilePageInfoReq() {
        this.setTId(null);
        this.setIPresenterPageNum(iPresenterPageNum);
        this.setIGameLiveListPageNum(iGameLiveListPageNum);
        this.setSCacheKey(sCacheKey);
        this.setIUserType(iUserType);
        this.setIArticleInfoNum(iArticleInfoNum);
        this.setIGameListNum(iGameListNum);
        this.setSKeyword(sKeyword);
    }

    public GetMobilePageInfoReq(UserId tId, int iPresenterPageNum, int iGameLiveListPageNum, String sCacheKey, int iUserType, int iArticleInfoNum, int iGameListNum, String sKeyword) {
        this.setTId(tId);
        this.setIPresenterPageNum(iPresenterPageNum);
        this.setIGameLiveListPageNum(iGameLiveListPageNum);
        this.setSCacheKey(sCacheKey);
        this.setIUserType(iUserType);
        this.setIArticleInfoNum(iArticleInfoNum);
        this.setIGameListNum(iGameListNum);
        this.setSKeyword(sKeyword);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPresenterPageNum() {
        return iPresenterPageNum;
    }

    public void setIPresenterPageNum(int iPresenterPageNum) {
        this.iPresenterPageNum = iPresenterPageNum;
    }

    public int getIGameLiveListPageNum() {
        return iGameLiveListPageNum;
    }

    public void setIGameLiveListPageNum(int iGameLiveListPageNum) {
        this.iGameLiveListPageNum = iGameLiveListPageNum;
    }

    public String getSCacheKey() {
        return sCacheKey;
    }

    public void setSCacheKey(String sCacheKey) {
        this.sCacheKey = sCacheKey;
    }

    public int getIUserType() {
        return iUserType;
    }

    public void setIUserType(int iUserType) {
        this.iUserType = iUserType;
    }

    public int getIArticleInfoNum() {
        return iArticleInfoNum;
    }

    public void setIArticleInfoNum(int iArticleInfoNum) {
        this.iArticleInfoNum = iArticleInfoNum;
    }

    public int getIGameListNum() {
        return iGameListNum;
    }

    public void setIGameListNum(int iGameListNum) {
        this.iGameListNum = iGameListNum;
    }

    public String getSKeyword() {
        return sKeyword;
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public UserId tId = null;

    public int iPresenterPageNum = 0;

    public int iGameLiveListPageNum = 0;

    public String sCacheKey = "";

    public int iUserType = 0;

    public int iArticleInfoNum = 0;

    public int iGameListNum = 0;

    public String sKeyword = "";

    public boolean equals(Object o) {
        if (this == o)
        {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetMobilePageInfoReq t = (GetMobilePageInfoReq) o;
        // All eight fields must match. The class is final, so the getClass check only rules out
        // objects of other types.
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.iPresenterPageNum, t.iPresenterPageNum) && JceUtil.equals(this.iGameLiveListPageNum, t.iGameLiveListPageNum) && JceUtil.equals(this.sCacheKey, t.sCacheKey) && JceUtil.equals(this.iUserType, t.iUserType) && JceUtil.equals(this.iArticleInfoNum, t.iArticleInfoNum) && JceUtil.equals(this.iGameListNum, t.iGameListNum) && JceUtil.equals(this.sKeyword, t.sKeyword));
    }

    public int hashCode() {
        // Every call prints a stack trace and returns 0. Equal objects therefore share a hash, as
        // equals requires, and hash-based collections fall back on equals to tell instances apart.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow: the clone shares the tId object with the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // tId and the two strings are written only when non-null. The five ints are always
        // written, even when 0, under tags 1, 2, 4, 5 and 6.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iPresenterPageNum, 1);
        _os.write(this.iGameLiveListPageNum, 2);
        if (null != this.sCacheKey) {
            _os.write(this.sCacheKey, 3);
        }
        _os.write(this.iUserType, 4);
        _os.write(this.iArticleInfoNum, 5);
        _os.write(this.iGameListNum, 6);
        if (null != this.sKeyword) {
            _os.write(this.sKeyword, 7);
        }
    }

    /**
     * This value is shared by all instances and created on the first decode; it only names the
     * type the stream builds for tag 0.
     */
    static UserId cachedTId;

    public void readFrom(JceInputStream _is) {

        if (cachedTId == null) {
            cachedTId = new UserId();
        }
        // Tag 0 is optional, and cachedTId only supplies the type to decode.
        this.setTId((com.duowan.HUYA.UserId) _is.read(cachedTId, 0, false));

        // Each int read passes the field's current value as the default, so a missing tag leaves
        // that field unchanged. For example, if tag 5 is absent, iArticleInfoNum keeps its
        // previous value.
        this.setIPresenterPageNum(_is.read(this.iPresenterPageNum, 1, false));

        this.setIGameLiveListPageNum(_is.read(this.iGameLiveListPageNum, 2, false));

        // Strings are read by tag alone, with no current value passed in.
        this.setSCacheKey(_is.readString(3, false));

        this.setIUserType(_is.read(this.iUserType, 4, false));

        this.setIArticleInfoNum(_is.read(this.iArticleInfoNum, 5, false));

        this.setIGameListNum(_is.read(this.iGameListNum, 6, false));

        this.setSKeyword(_is.readString(7, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name at the given nesting level, in the same order as the
        // tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iPresenterPageNum, "iPresenterPageNum");
        _ds.display(this.iGameLiveListPageNum, "iGameLiveListPageNum");
        _ds.display(this.sCacheKey, "sCacheKey");
        _ds.display(this.iUserType, "iUserType");
        _ds.display(this.iArticleInfoNum, "iArticleInfoNum");
        _ds.display(this.iGameListNum, "iGameListNum");
        _ds.display(this.sKeyword, "sKeyword");
    }

    public String className() {
        return "HUYA.GetMobilePageInfoReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetMobilePageInfoReq";
    }
}
