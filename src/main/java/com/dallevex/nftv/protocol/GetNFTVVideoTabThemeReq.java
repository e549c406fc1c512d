/*
 * Holds a request made of a UserId, a tab id string and an int index, and encodes them as Jce tags
 * 0, 1 and 2. writeTo drops null object fields but always writes the index. readFrom decodes the
 * user id through a shared prototype, then reads the string and the int. Parceling goes through
 * the same encode and decode, so the Jce tag layout is the only serialized form this class
 * produces.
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

public class GetNFTVVideoTabThemeReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sTabId = "";
    public int iIndex = 0;

    /**
     * Feeds the defaults through the setters, leaving a null user id, an empty tab id and index 0.
     */
    public GetNFTVVideoTabThemeReq() {
        setTId(this.tId);
        setSTabId(this.sTabId);
        setIIndex(this.iIndex);
    }

    public GetNFTVVideoTabThemeReq(UserId tId, String sTabId, int iIndex) {
        setTId(tId);
        setSTabId(sTabId);
        setIIndex(iIndex);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSTabId() {
        return this.sTabId;
    }

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    public int getIIndex() {
        return this.iIndex;
    }

    public void setIIndex(int iIndex) {
        this.iIndex = iIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVVideoTabThemeReq other = (GetNFTVVideoTabThemeReq) o;
        // All three fields, the int included, go through JceUtil.equals, and every one must match
        // for two requests to be equal.
        if (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sTabId, other.sTabId) && JceUtil.equals(this.iIndex, other.iIndex)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields in the same order that equals compares them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.iIndex)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Example: with tId null, sTabId "a" and iIndex 3, only tags 1 and 2 are emitted, and tag
        // 2 is written even when the index is 0.
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        String tabId = this.sTabId;
        if (tabId != null) {
            _os.write(tabId, 1);
        }
        _os.write(this.iIndex, 2);
    }

    // Prototype used by the stream to decode the user id
    static UserId cache_tId;

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The UserId prototype tells the stream which type to build for tag 0; it is created on
        // the first decode and reused after that.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSTabId(_is.readString(1, false));
        // Passing the current iIndex as the default means a missing tag 2 leaves the field
        // unchanged, which is 0 on a fresh instance.
        setIIndex(_is.read(this.iIndex, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(this.tId, "tId");
        jd.display(this.sTabId, "sTabId");
        jd.display(this.iIndex, "iIndex");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        // Serializes through writeTo, so the parcel carries exactly the Jce bytes.
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVVideoTabThemeReq> CREATOR = new Parcelable.Creator<GetNFTVVideoTabThemeReq>() {
        @Override
        public GetNFTVVideoTabThemeReq createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            // A new instance starts from the constructor defaults, and readFrom falls back on
            // those defaults for the int field.
            GetNFTVVideoTabThemeReq result = new GetNFTVVideoTabThemeReq();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVVideoTabThemeReq[] newArray(int size) {
            return new GetNFTVVideoTabThemeReq[size];
        }
    };

    /**
     * Protocol-side struct name, as opposed to the Java name returned by fullClassName.
     */
    public String className() {
        return "HUYA.GetNFTVVideoTabThemeReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoTabThemeReq";
    }
}
