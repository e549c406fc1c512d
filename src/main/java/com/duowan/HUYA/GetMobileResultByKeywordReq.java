/*
 * Holds a keyword lookup request: a UserId, a keyword string and eight int counts and type values,
 * and moves them between three forms. writeTo encodes each field under a fixed Jce tag from 0 to
 * 9, readFrom decodes the same tags back through the setters, and display prints them for
 * debugging. The Parcelable side reuses that encoding: writeToParcel stores the Jce bytes as one
 * byte array, and CREATOR builds a default instance and runs readFrom on those bytes. Tag numbers
 * in writeTo and readFrom must stay paired, or decoded requests will put values in the wrong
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

import java.util.Arrays;

public class GetMobileResultByKeywordReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared template handed to the Jce reader so it knows which struct type tag 0 holds; it is
     * created lazily on the first readFrom call and then reused by every later read of any
     * instance.
     */
    static UserId cache_tId;
    /**
     * Rebuilds a request from a parcel written by writeToParcel: the whole struct arrives as one
     * byte array, which is wrapped in a JceInputStream and decoded into a new default-constructed
     * instance, so any tag missing from the bytes leaves the value readFrom falls back to for that
     * field.
     */
    public static final Parcelable.Creator<GetMobileResultByKeywordReq> CREATOR = new Parcelable.Creator<GetMobileResultByKeywordReq>() {
        @Override
        public GetMobileResultByKeywordReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetMobileResultByKeywordReq getMobileResultByKeywordReq = new GetMobileResultByKeywordReq();
            getMobileResultByKeywordReq.readFrom(jceInputStream);
            return getMobileResultByKeywordReq;
        }

        @Override
        public GetMobileResultByKeywordReq[] newArray(int size) {
            return new GetMobileResultByKeywordReq[size];
        }
    };
    /**
     * Field defaults are tId null, sKeyword empty and every int 0; writeTo omits tId and sKeyword
     * when they are null, but always writes the eight ints, even when they are 0.
     */
    public UserId tId = null;
    public String sKeyword = "";
    public int iPresenterListPageSize = 0;
    public int iPresenterListPages = 0;
    public int iGameLiveListPageSize = 0;
    public int iGameLiveListPages = 0;
    public int iRecommendedVideoSize = 0;
    public int iArticleInfoPages = 0;
    public int iArticleInfoSize = 0;
    public int iKeywordType = 0;

    /**
     * Each setter is handed the field's own initializer value, so a new instance ends with tId
     * null, sKeyword empty and all eight ints 0, the state CREATOR decodes into.
     */
    public GetMobileResultByKeywordReq() {
        setTId(this.tId);
        setSKeyword(this.sKeyword);
        setIPresenterListPageSize(this.iPresenterListPageSize);
        setIPresenterListPages(this.iPresenterListPages);
        setIGameLiveListPageSize(this.iGameLiveListPageSize);
        setIGameLiveListPages(this.iGameLiveListPages);
        setIRecommendedVideoSize(this.iRecommendedVideoSize);
        setIArticleInfoPages(this.iArticleInfoPages);
        setIArticleInfoSize(this.iArticleInfoSize);
        setIKeywordType(this.iKeywordType);
    }

    /**
     * Assigns all ten fields through their setters in tag order; tId and sKeyword are kept as
     * given, including null, which writeTo then leaves out of the encoding.
     */
    public GetMobileResultByKeywordReq(UserId tId, String sKeyword, int iPresenterListPageSize, int iPresenterListPages, int iGameLiveListPageSize, int iGameLiveListPages, int iRecommendedVideoSize, int iArticleInfoPages, int iArticleInfoSize, int iKeywordType) {
        setTId(tId);
        setSKeyword(sKeyword);
        setIPresenterListPageSize(iPresenterListPageSize);
        setIPresenterListPages(iPresenterListPages);
        setIGameLiveListPageSize(iGameLiveListPageSize);
        setIGameLiveListPages(iGameLiveListPages);
        setIRecommendedVideoSize(iRecommendedVideoSize);
        setIArticleInfoPages(iArticleInfoPages);
        setIArticleInfoSize(iArticleInfoSize);
        setIKeywordType(iKeywordType);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSKeyword() {
        return this.sKeyword;
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public int getIPresenterListPageSize() {
        return this.iPresenterListPageSize;
    }

    public void setIPresenterListPageSize(int iPresenterListPageSize) {
        this.iPresenterListPageSize = iPresenterListPageSize;
    }

    public int getIPresenterListPages() {
        return this.iPresenterListPages;
    }

    public void setIPresenterListPages(int iPresenterListPages) {
        this.iPresenterListPages = iPresenterListPages;
    }

    public int getIGameLiveListPageSize() {
        return this.iGameLiveListPageSize;
    }

    public void setIGameLiveListPageSize(int iGameLiveListPageSize) {
        this.iGameLiveListPageSize = iGameLiveListPageSize;
    }

    public int getIGameLiveListPages() {
        return this.iGameLiveListPages;
    }

    public void setIGameLiveListPages(int iGameLiveListPages) {
        this.iGameLiveListPages = iGameLiveListPages;
    }

    public int getIRecommendedVideoSize() {
        return this.iRecommendedVideoSize;
    }

    public void setIRecommendedVideoSize(int iRecommendedVideoSize) {
        this.iRecommendedVideoSize = iRecommendedVideoSize;
    }

    public int getIArticleInfoPages() {
        return this.iArticleInfoPages;
    }

    public void setIArticleInfoPages(int iArticleInfoPages) {
        this.iArticleInfoPages = iArticleInfoPages;
    }

    public int getIArticleInfoSize() {
        return this.iArticleInfoSize;
    }

    public void setIArticleInfoSize(int iArticleInfoSize) {
        this.iArticleInfoSize = iArticleInfoSize;
    }

    public int getIKeywordType() {
        return this.iKeywordType;
    }

    public void setIKeywordType(int iKeywordType) {
        this.iKeywordType = iKeywordType;
    }

    /**
     * Compares all ten fields with JceUtil.equals in tag order and stops at the first mismatch;
     * the getClass check means a subclass instance is never equal to this class. For example, two
     * requests that differ only in iKeywordType, 1 versus 2, are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            GetMobileResultByKeywordReq getMobileResultByKeywordReq = (GetMobileResultByKeywordReq) obj;
            return !(!JceUtil.equals(this.tId, getMobileResultByKeywordReq.tId) || !JceUtil.equals(this.sKeyword, getMobileResultByKeywordReq.sKeyword) || !JceUtil.equals(this.iPresenterListPageSize, getMobileResultByKeywordReq.iPresenterListPageSize) || !JceUtil.equals(this.iPresenterListPages, getMobileResultByKeywordReq.iPresenterListPages) || !JceUtil.equals(this.iGameLiveListPageSize, getMobileResultByKeywordReq.iGameLiveListPageSize) || !JceUtil.equals(this.iGameLiveListPages, getMobileResultByKeywordReq.iGameLiveListPages) || !JceUtil.equals(this.iRecommendedVideoSize, getMobileResultByKeywordReq.iRecommendedVideoSize) || !JceUtil.equals(this.iArticleInfoPages, getMobileResultByKeywordReq.iArticleInfoPages) || !JceUtil.equals(this.iArticleInfoSize, getMobileResultByKeywordReq.iArticleInfoSize) || !JceUtil.equals(this.iKeywordType, getMobileResultByKeywordReq.iKeywordType));
        }
        return false;
    }

    /**
     * Feeds the JceUtil hash of the same ten fields that equals compares into Arrays.hashCode, in
     * the same order, so equal requests get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sKeyword), JceUtil.hashCode(this.iPresenterListPageSize), JceUtil.hashCode(this.iPresenterListPages), JceUtil.hashCode(this.iGameLiveListPageSize), JceUtil.hashCode(this.iGameLiveListPages), JceUtil.hashCode(this.iRecommendedVideoSize), JceUtil.hashCode(this.iArticleInfoPages), JceUtil.hashCode(this.iArticleInfoSize), JceUtil.hashCode(this.iKeywordType)});
    }

    /**
     * Delegates to super.clone and casts the result; if CloneNotSupportedException is thrown the
     * method returns null rather than propagating, so callers should allow for null.
     */
    @Override
    public Object clone() {
        try {
            return (GetMobileResultByKeywordReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Writes fields in ascending tag order 0 to 9. tId goes out as a nested struct at tag 0 and
     * sKeyword at tag 1 only when non-null, so a request with a null keyword carries no tag 1 at
     * all; the eight ints are written at tags 2 through 9 every time.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        String sKeyword = this.sKeyword;
        if (sKeyword != null) {
            jceOutputStream.write(sKeyword, 1);
        }
        jceOutputStream.write(this.iPresenterListPageSize, 2);
        jceOutputStream.write(this.iPresenterListPages, 3);
        jceOutputStream.write(this.iGameLiveListPageSize, 4);
        jceOutputStream.write(this.iGameLiveListPages, 5);
        jceOutputStream.write(this.iRecommendedVideoSize, 6);
        jceOutputStream.write(this.iArticleInfoPages, 7);
        jceOutputStream.write(this.iArticleInfoSize, 8);
        jceOutputStream.write(this.iKeywordType, 9);
    }

    /**
     * Reads the tags writeTo produces, each marked not required by the false argument; for the
     * ints the current field value is passed in as the fallback, and every result is stored
     * through its setter.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The static template must exist before tag 0 is read, because the reader is given it to
        // know which struct type to decode.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        setSKeyword(jceInputStream.readString(1, false));
        setIPresenterListPageSize(jceInputStream.read(this.iPresenterListPageSize, 2, false));
        setIPresenterListPages(jceInputStream.read(this.iPresenterListPages, 3, false));
        setIGameLiveListPageSize(jceInputStream.read(this.iGameLiveListPageSize, 4, false));
        setIGameLiveListPages(jceInputStream.read(this.iGameLiveListPages, 5, false));
        setIRecommendedVideoSize(jceInputStream.read(this.iRecommendedVideoSize, 6, false));
        setIArticleInfoPages(jceInputStream.read(this.iArticleInfoPages, 7, false));
        setIArticleInfoSize(jceInputStream.read(this.iArticleInfoSize, 8, false));
        setIKeywordType(jceInputStream.read(this.iKeywordType, 9, false));
    }

    /**
     * Appends each field with its name to sb through a JceDisplayer at the given nesting level, in
     * the same order as the tags.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.sKeyword, "sKeyword");
        jceDisplayer.display(this.iPresenterListPageSize, "iPresenterListPageSize");
        jceDisplayer.display(this.iPresenterListPages, "iPresenterListPages");
        jceDisplayer.display(this.iGameLiveListPageSize, "iGameLiveListPageSize");
        jceDisplayer.display(this.iGameLiveListPages, "iGameLiveListPages");
        jceDisplayer.display(this.iRecommendedVideoSize, "iRecommendedVideoSize");
        jceDisplayer.display(this.iArticleInfoPages, "iArticleInfoPages");
        jceDisplayer.display(this.iArticleInfoSize, "iArticleInfoSize");
        jceDisplayer.display(this.iKeywordType, "iKeywordType");
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Short struct name without the Java package prefix; fullClassName returns the
     * package-qualified form.
     */
    public String className() {
        return "HUYA.GetMobileResultByKeywordReq";
    }

    /**
     * Encodes with writeTo into a fresh JceOutputStream and writes the bytes as one byte array,
     * which CREATOR reads back with createByteArray; flags is not used.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileResultByKeywordReq";
    }
}
