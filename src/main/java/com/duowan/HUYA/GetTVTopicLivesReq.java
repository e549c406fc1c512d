/*
 * Request for a topic page's lives and videos, carried as a JCE struct. writeTo puts the user id
 * under tag 0 and the topic id, page index and page size under tags 1 to 3, and readFrom reads the
 * same tags back into the fields. The static cache_tId is shared by all instances and is created
 * on the first read.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 获取专题页面的直播和视频
 */
public final class GetTVTopicLivesReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public int iTopicId = 0;
    public int iPageIndex = 0;
    public int iPageSize = 0;

    public GetTVTopicLivesReq() {
    }

    public GetTVTopicLivesReq(UserId tId, int iTopicId, int iPageIndex, int iPageSize) {
        this.tId = tId;
        this.iTopicId = iTopicId;
        this.iPageIndex = iPageIndex;
        this.iPageSize = iPageSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetTVTopicLivesReq that = (GetTVTopicLivesReq) o;
        // Compares field by field through JceUtil, so two requests are equal only when user id,
        // topic, page index and page size all match.
        return JceUtil.equals(this.tId, that.tId) &&
                JceUtil.equals(this.iTopicId, that.iTopicId) &&
                JceUtil.equals(this.iPageIndex, that.iPageIndex) &&
                JceUtil.equals(this.iPageSize, that.iPageSize);
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0, whatever the field values.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the copy shares the same tId object; null is
            // returned if cloning is refused.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Prototype passed to the stream so that tag 0 decodes as a UserId.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is left out of the stream, so a reader sees tag 0 as absent.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iTopicId, 1);
        _os.write(this.iPageIndex, 2);
        _os.write(this.iPageSize, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Each int read passes the current field value as the default, which is kept if the tag is
        // missing.
        this.iTopicId = _is.read(this.iTopicId, 1, false);
        this.iPageIndex = _is.read(this.iPageIndex, 2, false);
        this.iPageSize = _is.read(this.iPageSize, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iTopicId, "iTopicId");
        _ds.display(this.iPageIndex, "iPageIndex");
        _ds.display(this.iPageSize, "iPageSize");
    }

    public String className() {
        return "HUYA.GetTVTopicLivesReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVTopicLivesReq";
    }
}
