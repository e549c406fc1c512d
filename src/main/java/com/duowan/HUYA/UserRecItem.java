/*
 * Carries one flat record: a long id, five strings, an int content type, a list of CornerMark
 * structs and a trace string, serialised as Jce tags 0 to 8. writeTo always emits the two numeric
 * fields, and emits the strings and the list only when they are non-null. readFrom reads all nine
 * tags as optional. The static CornerMark list template is shared by all instances and exists only
 * to tell the stream the element type. Parcel transport reuses the same Jce bytes.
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

public class UserRecItem extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    /**
     * String fields start as empty strings rather than null, so a freshly built item writes all of
     * them.
     */
    public String sNickName = "";
    public String sAvatar = "";
    public String sTitle = "";
    public String sCoverUrl = "";
    public String sGameName = "";
    public int iContentType = 0;
    /**
     * Starts null, so a default item omits tag 7 entirely when written.
     */
    public ArrayList<CornerMark> vCornerMarks = null;
    public String sTraceId = "";

    /**
     * One-element list shared by every instance; Java erases the generic type, so the sample
     * CornerMark inside is what tells the stream which struct to decode for each element.
     */
    static ArrayList<CornerMark> cache_vCornerMarks;

    /**
     * Keeps the declared defaults: id and content type 0, strings empty, corner marks null.
     */
    public UserRecItem() {
        setLUid(lUid);
        setSNickName(sNickName);
        setSAvatar(sAvatar);
        setSTitle(sTitle);
        setSCoverUrl(sCoverUrl);
        setSGameName(sGameName);
        setIContentType(iContentType);
        setVCornerMarks(vCornerMarks);
        setSTraceId(sTraceId);
    }

    /**
     * Stores the arguments as given, including null strings or a null list, which writeTo then
     * skips.
     */
    public UserRecItem(long lUid, String sNickName, String sAvatar, String sTitle, String sCoverUrl, String sGameName, int iContentType, ArrayList<CornerMark> vCornerMarks, String sTraceId) {
        setLUid(lUid);
        setSNickName(sNickName);
        setSAvatar(sAvatar);
        setSTitle(sTitle);
        setSCoverUrl(sCoverUrl);
        setSGameName(sGameName);
        setIContentType(iContentType);
        setVCornerMarks(vCornerMarks);
        setSTraceId(sTraceId);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatar() {
        return sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSCoverUrl() {
        return sCoverUrl;
    }

    public void setSCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public int getIContentType() {
        return iContentType;
    }

    public void setIContentType(int iContentType) {
        this.iContentType = iContentType;
    }

    public ArrayList<CornerMark> getVCornerMarks() {
        return vCornerMarks;
    }

    public void setVCornerMarks(ArrayList<CornerMark> vCornerMarks) {
        this.vCornerMarks = vCornerMarks;
    }

    public String getSTraceId() {
        return sTraceId;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    /**
     * Equal only for the exact same class with all nine fields matching, compared in tag order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserRecItem that = (UserRecItem) o;

        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(sNickName, that.sNickName))
                && (JceUtil.equals(sAvatar, that.sAvatar))
                && (JceUtil.equals(sTitle, that.sTitle))
                && (JceUtil.equals(sCoverUrl, that.sCoverUrl))
                && (JceUtil.equals(sGameName, that.sGameName))
                && (JceUtil.equals(iContentType, that.iContentType))
                && (JceUtil.equals(vCornerMarks, that.vCornerMarks))
                && (JceUtil.equals(sTraceId, that.sTraceId));
    }

    /**
     * Hashes the same nine fields that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(sNickName)
                , JceUtil.hashCode(sAvatar)
                , JceUtil.hashCode(sTitle)
                , JceUtil.hashCode(sCoverUrl)
                , JceUtil.hashCode(sGameName)
                , JceUtil.hashCode(iContentType)
                , JceUtil.hashCode(vCornerMarks)
                , JceUtil.hashCode(sTraceId)
        });
    }

    /**
     * Yields null rather than throwing if super.clone refuses.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    /**
     * lUid (tag 0) and iContentType (tag 6) are always written; every reference field is guarded,
     * so a null one leaves a gap in the tag sequence rather than causing an error.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        if (null != sNickName) {
            _os.write(sNickName, 1);
        }
        if (null != sAvatar) {
            _os.write(sAvatar, 2);
        }
        if (null != sTitle) {
            _os.write(sTitle, 3);
        }
        if (null != sCoverUrl) {
            _os.write(sCoverUrl, 4);
        }
        if (null != sGameName) {
            _os.write(sGameName, 5);
        }
        _os.write(iContentType, 6);
        if (null != vCornerMarks) {
            _os.write(vCornerMarks, 7);
        }
        if (null != sTraceId) {
            _os.write(sTraceId, 8);
        }
    }

    /**
     * Primitive reads pass the field's current value as the fallback, and every read passes false
     * to mark its tag optional; the string and list fields take whatever the stream returns for
     * tags 1 to 5, 7 and 8.
     */
    public void readFrom(JceInputStream _is) {
        setLUid(_is.read(lUid, 0, false));
        setSNickName(_is.readString(1, false));
        setSAvatar(_is.readString(2, false));
        setSTitle(_is.readString(3, false));
        setSCoverUrl(_is.readString(4, false));
        setSGameName(_is.readString(5, false));
        setIContentType(_is.read(iContentType, 6, false));
        // Built lazily on the first decode by any instance, then reused by all later ones.
        if (null == cache_vCornerMarks) {
            ArrayList<CornerMark> tmp_vCornerMarks = new ArrayList<CornerMark>();
            tmp_vCornerMarks.add(new CornerMark());
            cache_vCornerMarks = tmp_vCornerMarks;
        }
        setVCornerMarks((ArrayList<CornerMark>) _is.read(cache_vCornerMarks, 7, false));
        setSTraceId(_is.readString(8, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sNickName, "sNickName");
        _ds.display(sAvatar, "sAvatar");
        _ds.display(sTitle, "sTitle");
        _ds.display(sCoverUrl, "sCoverUrl");
        _ds.display(sGameName, "sGameName");
        _ds.display(iContentType, "iContentType");
        _ds.display(vCornerMarks, "vCornerMarks");
        _ds.display(sTraceId, "sTraceId");
    }

    /**
     * Starts from a default item and decodes into it the single Jce byte array that writeToParcel
     * stored.
     */
    public static final Parcelable.Creator<UserRecItem> CREATOR = new Parcelable.Creator<UserRecItem>() {
        public UserRecItem createFromParcel(Parcel _is) {
            UserRecItem _jceStruct = new UserRecItem();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserRecItem[] newArray(int size) {
            return new UserRecItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the item into a Jce byte array via writeTo and writes that array as the parcel
     * content; flags play no part.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.UserRecItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserRecItem";
    }
}
