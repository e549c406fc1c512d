/*
 * Paged keyword request holding a user id, a page number and a keyword under tags 0, 1 and 2.
 * writeTo and readFrom must keep the same tag for each field. The Parcelable side reuses them: it
 * turns the struct into Jce bytes for a Parcel and back, so an object can cross Android components
 * in its wire form.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetMobileMomentByKeywordReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Field initializers run before this body, so passing the fields to their own setters keeps
     * the defaults of null, 0 and an empty string.
     */
    public GetMobileMomentByKeywordReq() {
        this.setTId(null);
        this.setIPageNumber(iPageNumber);
        this.setSKeyword(sKeyword);
    }

    public GetMobileMomentByKeywordReq(UserId tId, int iPageNumber, String sKeyword) {
        this.setTId(tId);
        this.setIPageNumber(iPageNumber);
        this.setSKeyword(sKeyword);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageNumber() {
        return iPageNumber;
    }

    public void setIPageNumber(int iPageNumber) {
        this.iPageNumber = iPageNumber;
    }

    public String getSKeyword() {
        return sKeyword;
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public UserId tId = null;

    public int iPageNumber = 0;

    public String sKeyword = "";

    public boolean equals(Object o) {
        if (this == o)
        {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetMobileMomentByKeywordReq t = (GetMobileMomentByKeywordReq) o;
        // All three fields must match. Because getClass is compared, an instance of a subclass
        // never equals one of this class.
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.iPageNumber, t.iPageNumber) && JceUtil.equals(this.sKeyword, t.sKeyword));
    }

    public int hashCode() {
        int[] data = {
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.iPageNumber),
                JceUtil.hashCode(this.sKeyword)
        };
        // Arrays.hashCode folds the three hashes a, b and c as 31*(31*(31+a)+b)+c.
        return Arrays.hashCode(data);
    }

    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so super.clone succeeds and the empty catch is not
            // reached; the copy is shallow and shares tId.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        // The page number is always written, even when it is 0, while a null tId or sKeyword is
        // left out.
        _os.write(this.iPageNumber, 1);
        if (null != this.sKeyword) {
            _os.write(this.sKeyword, 2);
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
        this.setTId((com.duowan.HUYA.UserId) _is.read(cachedTId, 0, false));

        // The current value is passed as the default, so a missing tag 1 leaves iPageNumber
        // unchanged.
        this.setIPageNumber(_is.read(this.iPageNumber, 1, false));

        this.setSKeyword(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iPageNumber, "iPageNumber");
        _ds.display(this.sKeyword, "sKeyword");
    }

    public String className() {
        return "HUYA.GetMobileMomentByKeywordReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetMobileMomentByKeywordReq";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole struct travels as one Jce byte array, so the Parcel carries only that array.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final Creator<GetMobileMomentByKeywordReq> CREATOR = new Creator<GetMobileMomentByKeywordReq>() {
        @Override
        public GetMobileMomentByKeywordReq createFromParcel(Parcel parcel) {
            // Must read exactly the array written by writeToParcel. warp points the stream at
            // those bytes, and readFrom then decodes them into a fresh instance.
            byte[] data = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(data);
            GetMobileMomentByKeywordReq req = new GetMobileMomentByKeywordReq();
            req.readFrom(stream);
            return req;
        }

        @Override
        public GetMobileMomentByKeywordReq[] newArray(int size) {
            return new GetMobileMomentByKeywordReq[size];
        }
    };
}
