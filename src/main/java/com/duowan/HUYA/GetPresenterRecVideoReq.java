/*
 * Describes a paged request with a UserId, page size, page number, category string, lUid and lVid,
 * laid out as JCE tags 0 to 5, and converts it to and from the JCE stream format. Each field has a
 * getter and a setter. Both constructors and readFrom assign through the setters, so a change in a
 * setter affects construction and decoding alike. readFrom needs a static UserId prototype, made
 * on first call and shared by all instances, to decode tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPresenterRecVideoReq extends JceStruct
        implements Cloneable {
    public UserId tId;
    public int iNumberPerPage;
    public int iPageNumber;
    public String sCategory;
    public long lUid;
    public long lVid;
    static UserId cache_tId;

    /**
     * Fields first get their defaults (null, 0, empty string), then each value is passed once more
     * through its setter.
     */
    public GetPresenterRecVideoReq() {
        this.tId = null;
        this.iNumberPerPage = 0;
        this.iPageNumber = 0;
        this.sCategory = "";
        this.lUid = 0L;
        this.lVid = 0L;
        setTId(this.tId);
        setINumberPerPage(this.iNumberPerPage);
        setIPageNumber(this.iPageNumber);
        setSCategory(this.sCategory);
        setLUid(this.lUid);
        setLVid(this.lVid);
    }

    /**
     * Assigns purely through setters; a null sCategory is kept and later skipped by writeTo.
     */
    public GetPresenterRecVideoReq(UserId tId, int iNumberPerPage, int iPageNumber, String sCategory, long lUid, long lVid) {
        setTId(tId);
        setINumberPerPage(iNumberPerPage);
        setIPageNumber(iPageNumber);
        setSCategory(sCategory);
        setLUid(lUid);
        setLVid(lVid);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getINumberPerPage() {
        return this.iNumberPerPage;
    }

    public void setINumberPerPage(int iNumberPerPage) {
        this.iNumberPerPage = iNumberPerPage;
    }

    public int getIPageNumber() {
        return this.iPageNumber;
    }

    public void setIPageNumber(int iPageNumber) {
        this.iPageNumber = iPageNumber;
    }

    public String getSCategory() {
        return this.sCategory;
    }

    public void setSCategory(String sCategory) {
        this.sCategory = sCategory;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLVid() {
        return this.lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetPresenterRecVideoReq req = (GetPresenterRecVideoReq) o;
        // All six fields must match, and the && chain stops at the first mismatch; for example, a
        // differing iPageNumber skips the sCategory, lUid and lVid checks.
        return (JceUtil.equals(this.tId, req.tId)) && (JceUtil.equals(this.iNumberPerPage, req.iNumberPerPage)) && (JceUtil.equals(this.iPageNumber, req.iPageNumber)) && (JceUtil.equals(this.sCategory, req.sCategory)) && (JceUtil.equals(this.lUid, req.lUid)) && (JceUtil.equals(this.lVid, req.lVid));
    }

    public int hashCode() {
        // Prints a stack trace and returns 0 on every call, so equal requests always share a hash.
        int hash = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    public Object clone() {
        // Returns the result of super.clone(), or null if that throws CloneNotSupportedException.
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public void writeTo(JceOutputStream stream) {
        // Primitives at tags 1, 2, 4 and 5 are always written, and only a null tId or sCategory is
        // dropped; with tId null and sCategory "", tags 1 through 5 are emitted and tag 0 is not.
        if (this.tId != null)
            stream.write(this.tId, 0);
        stream.write(this.iNumberPerPage, 1);
        stream.write(this.iPageNumber, 2);
        if (this.sCategory != null)
            stream.write(this.sCategory, 3);
        stream.write(this.lUid, 4);
        stream.write(this.lVid, 5);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_tId == null)
            cache_tId = new UserId();
        setTId((UserId) stream.read(cache_tId, 0, false));
        // Each primitive read passes the field's current value as the default argument.
        setINumberPerPage(stream.read(this.iNumberPerPage, 1, false));
        setIPageNumber(stream.read(this.iPageNumber, 2, false));
        // readString takes no default, so its result goes straight into the setter.
        setSCategory(stream.readString(3, false));
        setLUid(stream.read(this.lUid, 4, false));
        setLVid(stream.read(this.lVid, 5, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iNumberPerPage, "iNumberPerPage");
        displayer.display(this.iPageNumber, "iPageNumber");
        displayer.display(this.sCategory, "sCategory");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.lVid, "lVid");
    }

    public String className() {
        return "HUYA.GetPresenterRecVideoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterRecVideoReq";
    }
}
