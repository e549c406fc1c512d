/*
 * Carries six values (presenter uid, bit rate, resolution, frame rate, live id and display name)
 * and converts them to and from the JCE tagged binary form. writeTo puts each field under a fixed
 * tag from 0 to 5, and readFrom reads the same tags back, so the two must change together. Android
 * parceling reuses that encoding: writeToParcel wraps the JCE bytes in one byte array, and CREATOR
 * unpacks that array into a fresh instance through readFrom. equals and hashCode both cover all
 * six fields in the same order.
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

public class StreamSettingNotice extends JceStruct implements Cloneable, Parcelable {
    public long lPresenterUid = 0;
    public int iBitRate = 0;
    public int iResolution = 0;
    public int iFrameRate = 0;
    public long lLiveId = 0;
    public String sDisplayName = "";

    /**
     * Runs the initializer values back through the setters, so a new instance starts with zeros
     * and an empty display name, which readFrom then uses as fallbacks.
     */
    public StreamSettingNotice() {
        setLPresenterUid(lPresenterUid);
        setIBitRate(iBitRate);
        setIResolution(iResolution);
        setIFrameRate(iFrameRate);
        setLLiveId(lLiveId);
        setSDisplayName(sDisplayName);
    }

    public StreamSettingNotice(long lPresenterUid, int iBitRate, int iResolution, int iFrameRate, long lLiveId, String sDisplayName) {
        setLPresenterUid(lPresenterUid);
        setIBitRate(iBitRate);
        setIResolution(iResolution);
        setIFrameRate(iFrameRate);
        setLLiveId(lLiveId);
        setSDisplayName(sDisplayName);
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public int getIBitRate() {
        return iBitRate;
    }

    public void setIBitRate(int iBitRate) {
        this.iBitRate = iBitRate;
    }

    public int getIResolution() {
        return iResolution;
    }

    public void setIResolution(int iResolution) {
        this.iResolution = iResolution;
    }

    public int getIFrameRate() {
        return iFrameRate;
    }

    public void setIFrameRate(int iFrameRate) {
        this.iFrameRate = iFrameRate;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public String getSDisplayName() {
        return sDisplayName;
    }

    public void setSDisplayName(String sDisplayName) {
        this.sDisplayName = sDisplayName;
    }

    /**
     * Checks identity first, then requires an exact class match, so a subclass never equals this
     * type; after that all six fields must match through JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamSettingNotice that = (StreamSettingNotice) o;

        return (JceUtil.equals(lPresenterUid, that.lPresenterUid))
                && (JceUtil.equals(iBitRate, that.iBitRate))
                && (JceUtil.equals(iResolution, that.iResolution))
                && (JceUtil.equals(iFrameRate, that.iFrameRate))
                && (JceUtil.equals(lLiveId, that.lLiveId))
                && (JceUtil.equals(sDisplayName, that.sDisplayName));
    }

    /**
     * Packs each field's JceUtil hash into an int array and combines them with Arrays.hashCode, so
     * swapping two fields' values changes the result; it covers the same fields as equals, so
     * equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lPresenterUid)
                , JceUtil.hashCode(iBitRate)
                , JceUtil.hashCode(iResolution)
                , JceUtil.hashCode(iFrameRate)
                , JceUtil.hashCode(lLiveId)
                , JceUtil.hashCode(sDisplayName)
        });
    }

    /**
     * Makes a shallow copy through Object.clone; every field is a primitive or an immutable
     * String, so the copy shares nothing mutable. If cloning is refused, the exception is dropped
     * and null is returned.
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
     * Tags 0 to 4 are always written; the display name goes out as tag 5 only when it is non-null,
     * so a null name leaves that tag absent from the output.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(lPresenterUid, 0);
        _os.write(iBitRate, 1);
        _os.write(iResolution, 2);
        _os.write(iFrameRate, 3);
        _os.write(lLiveId, 4);
        if (null != sDisplayName) {
            _os.write(sDisplayName, 5);
        }
    }

    /**
     * Each numeric read passes the current field value as the fallback and false as the required
     * flag, so a missing tag keeps what the instance already held; the tag numbers must match
     * writeTo.
     */
    public void readFrom(JceInputStream _is) {
        setLPresenterUid(_is.read(lPresenterUid, 0, false));
        setIBitRate(_is.read(iBitRate, 1, false));
        setIResolution(_is.read(iResolution, 2, false));
        setIFrameRate(_is.read(iFrameRate, 3, false));
        setLLiveId(_is.read(lLiveId, 4, false));
        // The string is read with readString, which takes no fallback value, unlike the numeric
        // fields above.
        setSDisplayName(_is.readString(5, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(iBitRate, "iBitRate");
        _ds.display(iResolution, "iResolution");
        _ds.display(iFrameRate, "iFrameRate");
        _ds.display(lLiveId, "lLiveId");
        _ds.display(sDisplayName, "sDisplayName");
    }

    /**
     * Rebuilds an instance from a parcel by taking the byte array written by writeToParcel and
     * decoding it through readFrom on a default-constructed object.
     */
    public static final Parcelable.Creator<StreamSettingNotice> CREATOR = new Parcelable.Creator<StreamSettingNotice>() {
        public StreamSettingNotice createFromParcel(Parcel _is) {
            StreamSettingNotice _jceStruct = new StreamSettingNotice();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public StreamSettingNotice[] newArray(int size) {
            return new StreamSettingNotice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo into a fresh JceOutputStream and stores the bytes as a single
     * byte array; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Returns the short name without the Java package prefix; fullClassName adds that prefix.
     */
    public String className() {
        return "HUYA.StreamSettingNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StreamSettingNotice";
    }
}
