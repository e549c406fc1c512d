/*
 * Describes a presenter for display: id, nickname, avatar link, a live flag, a subscribe count, a
 * game name, a live-time int and two more strings, carried as JCE tags 0 to 8. writeTo always
 * emits the four primitive fields (tags 0, 3, 4 and 6) and emits each of the five strings only
 * when it is non-null. readFrom reads the same tags in ascending order, passing current values as
 * defaults for the primitives only. Equality and hashing cover all nine fields, and the Parcelable
 * members reuse the JCE bytes as one byte array.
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

public class SSPresenterInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Encoded as a long at tag 0.
     */
    public long lPresenterId = 0;
    public String sNickName = "";
    public String sAvatarUrl = "";
    /**
     * The only boolean field; it is written at tag 3 through the stream's boolean write.
     */
    public boolean bLive = false;
    public long lSubscribe = 0;
    public String sGameName = "";
    public int iRecLiveTime = 0;
    public String sRecGameName = "";
    public String sRecommendedText = "";

    /**
     * Reassigns all nine defaults through the setters; CREATOR uses this state before readFrom
     * overwrites it.
     */
    public SSPresenterInfo() {
        setLPresenterId(lPresenterId);
        setSNickName(sNickName);
        setSAvatarUrl(sAvatarUrl);
        setBLive(bLive);
        setLSubscribe(lSubscribe);
        setSGameName(sGameName);
        setIRecLiveTime(iRecLiveTime);
        setSRecGameName(sRecGameName);
        setSRecommendedText(sRecommendedText);
    }

    /**
     * The argument order follows tag order 0 to 8. Passing null for any string means that tag is
     * left out when the object is written.
     */
    public SSPresenterInfo(long lPresenterId, String sNickName, String sAvatarUrl, boolean bLive, long lSubscribe, String sGameName, int iRecLiveTime, String sRecGameName, String sRecommendedText) {
        setLPresenterId(lPresenterId);
        setSNickName(sNickName);
        setSAvatarUrl(sAvatarUrl);
        setBLive(bLive);
        setLSubscribe(lSubscribe);
        setSGameName(sGameName);
        setIRecLiveTime(iRecLiveTime);
        setSRecGameName(sRecGameName);
        setSRecommendedText(sRecommendedText);
    }

    public long getLPresenterId() {
        return lPresenterId;
    }

    public void setLPresenterId(long lPresenterId) {
        this.lPresenterId = lPresenterId;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public boolean getBLive() {
        return bLive;
    }

    public void setBLive(boolean bLive) {
        this.bLive = bLive;
    }

    public long getLSubscribe() {
        return lSubscribe;
    }

    public void setLSubscribe(long lSubscribe) {
        this.lSubscribe = lSubscribe;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public int getIRecLiveTime() {
        return iRecLiveTime;
    }

    public void setIRecLiveTime(int iRecLiveTime) {
        this.iRecLiveTime = iRecLiveTime;
    }

    public String getSRecGameName() {
        return sRecGameName;
    }

    public void setSRecGameName(String sRecGameName) {
        this.sRecGameName = sRecGameName;
    }

    public String getSRecommendedText() {
        return sRecommendedText;
    }

    public void setSRecommendedText(String sRecommendedText) {
        this.sRecommendedText = sRecommendedText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Strict class check, so subclass instances never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        SSPresenterInfo that = (SSPresenterInfo) o;

        // A difference in any single field, including bLive or iRecLiveTime, makes two records
        // unequal.
        return (JceUtil.equals(lPresenterId, that.lPresenterId))
                && (JceUtil.equals(sNickName, that.sNickName))
                && (JceUtil.equals(sAvatarUrl, that.sAvatarUrl))
                && (JceUtil.equals(bLive, that.bLive))
                && (JceUtil.equals(lSubscribe, that.lSubscribe))
                && (JceUtil.equals(sGameName, that.sGameName))
                && (JceUtil.equals(iRecLiveTime, that.iRecLiveTime))
                && (JceUtil.equals(sRecGameName, that.sRecGameName))
                && (JceUtil.equals(sRecommendedText, that.sRecommendedText));
    }

    @Override
    public int hashCode() {
        // Folds nine hashes with Arrays.hashCode in tag order. When adding a field, keep this list
        // in sync with equals, or equal objects could hash differently.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lPresenterId)
                , JceUtil.hashCode(sNickName)
                , JceUtil.hashCode(sAvatarUrl)
                , JceUtil.hashCode(bLive)
                , JceUtil.hashCode(lSubscribe)
                , JceUtil.hashCode(sGameName)
                , JceUtil.hashCode(iRecLiveTime)
                , JceUtil.hashCode(sRecGameName)
                , JceUtil.hashCode(sRecommendedText)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A CloneNotSupportedException from super.clone is swallowed, leaving o null.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Writes go in ascending tag order from 0 to 8, matching the order of reads in readFrom.
        _os.write(lPresenterId, 0);
        if (null != sNickName) {
            _os.write(sNickName, 1);
        }
        if (null != sAvatarUrl) {
            _os.write(sAvatarUrl, 2);
        }
        // bLive, lSubscribe and iRecLiveTime are written unconditionally, so their tags appear
        // even when the value is false or zero.
        _os.write(bLive, 3);
        _os.write(lSubscribe, 4);
        if (null != sGameName) {
            _os.write(sGameName, 5);
        }
        _os.write(iRecLiveTime, 6);
        if (null != sRecGameName) {
            _os.write(sRecGameName, 7);
        }
        if (null != sRecommendedText) {
            _os.write(sRecommendedText, 8);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Primitive reads pass the current value as the default. The string reads at tags 1, 2, 5,
        // 7 and 8 take no default.
        setLPresenterId(_is.read(lPresenterId, 0, false));
        setSNickName(_is.readString(1, false));
        setSAvatarUrl(_is.readString(2, false));
        setBLive(_is.read(bLive, 3, false));
        setLSubscribe(_is.read(lSubscribe, 4, false));
        setSGameName(_is.readString(5, false));
        setIRecLiveTime(_is.read(iRecLiveTime, 6, false));
        setSRecGameName(_is.readString(7, false));
        setSRecommendedText(_is.readString(8, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Lists each field with its name in tag order, at nesting level _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPresenterId, "lPresenterId");
        _ds.display(sNickName, "sNickName");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(bLive, "bLive");
        _ds.display(lSubscribe, "lSubscribe");
        _ds.display(sGameName, "sGameName");
        _ds.display(iRecLiveTime, "iRecLiveTime");
        _ds.display(sRecGameName, "sRecGameName");
        _ds.display(sRecommendedText, "sRecommendedText");
    }

    public static final Parcelable.Creator<SSPresenterInfo> CREATOR = new Parcelable.Creator<SSPresenterInfo>() {
        // Rebuilds the record from the parcel's byte array: it creates a new instance, wraps the
        // bytes, then calls readFrom.
        public SSPresenterInfo createFromParcel(Parcel _is) {
            SSPresenterInfo _jceStruct = new SSPresenterInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SSPresenterInfo[] newArray(int size) {
            return new SSPresenterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Returns the short JCE type name; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.SSPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSPresenterInfo";
    }
}
