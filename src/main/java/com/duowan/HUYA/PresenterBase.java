/*
 * Holds one record of a user id, a display name, a room id and two int flags, and converts it to
 * and from JCE tagged binary form. writeTo puts each field under a fixed tag from 0 to 4, and
 * readFrom reads the same tags back, so the two methods must keep matching tag numbers and types.
 * The Parcelable members reuse that path: writeToParcel packs the JCE bytes into one byte array
 * and CREATOR unpacks them. A parcel round trip therefore carries exactly what writeTo emits.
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

public class PresenterBase extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public String sPresenterName = "";
    public int iRoomId = 0;
    public int iIsPresenter = 0;
    public int iCertified = 0;

    /**
     * The field initializers already hold these values, so this constructor only routes them
     * through the setters. CREATOR starts from this state before readFrom fills the fields.
     */
    public PresenterBase() {
        setLUid(lUid);
        setSPresenterName(sPresenterName);
        setIRoomId(iRoomId);
        setIIsPresenter(iIsPresenter);
        setICertified(iCertified);
    }

    public PresenterBase(long lUid, String sPresenterName, int iRoomId, int iIsPresenter, int iCertified) {
        setLUid(lUid);
        setSPresenterName(sPresenterName);
        setIRoomId(iRoomId);
        setIIsPresenter(iIsPresenter);
        setICertified(iCertified);
    }

    /**
     * Alias for getSPresenterName: both return the same field.
     */
    public String getNickName() {
        return sPresenterName;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSPresenterName() {
        return sPresenterName;
    }

    public void setSPresenterName(String sPresenterName) {
        this.sPresenterName = sPresenterName;
    }

    public int getIRoomId() {
        return iRoomId;
    }

    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public int getIIsPresenter() {
        return iIsPresenter;
    }

    public void setIIsPresenter(int iIsPresenter) {
        this.iIsPresenter = iIsPresenter;
    }

    public int getICertified() {
        return iCertified;
    }

    public void setICertified(int iCertified) {
        this.iCertified = iCertified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so a subclass instance never equals a
        // PresenterBase, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        PresenterBase that = (PresenterBase) o;

        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(sPresenterName, that.sPresenterName))
                && (JceUtil.equals(iRoomId, that.iRoomId))
                && (JceUtil.equals(iIsPresenter, that.iIsPresenter))
                && (JceUtil.equals(iCertified, that.iCertified));
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, so equal objects hash alike.
        // Arrays.hashCode folds the element hashes as 31 * acc + h, so two hashes h0 and h1 give
        // (31 + h0) * 31 + h1.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(sPresenterName)
                , JceUtil.hashCode(iRoomId)
                , JceUtil.hashCode(iIsPresenter)
                , JceUtil.hashCode(iCertified)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is dropped and null
            // is returned, so callers must handle a null result.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        // A null name is left out entirely, so the output then has no tag 1 at all rather than an
        // empty string.
        if (null != sPresenterName) {
            _os.write(sPresenterName, 1);
        }
        _os.write(iRoomId, 2);
        _os.write(iIsPresenter, 3);
        _os.write(iCertified, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Numeric reads pass the current field value as the default, so a missing tag keeps the
        // value held before the call. The false argument marks each tag as optional.
        setLUid(_is.read(lUid, 0, false));
        // The string read gets no default argument, so its result does not depend on the current
        // sPresenterName.
        setSPresenterName(_is.readString(1, false));
        setIRoomId(_is.read(iRoomId, 2, false));
        setIIsPresenter(_is.read(iIsPresenter, 3, false));
        setICertified(_is.read(iCertified, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sPresenterName, "sPresenterName");
        _ds.display(iRoomId, "iRoomId");
        _ds.display(iIsPresenter, "iIsPresenter");
        _ds.display(iCertified, "iCertified");
    }

    /**
     * Rebuilds an instance from the single byte array written by writeToParcel: it creates a fresh
     * object, wraps the bytes in a JceInputStream, then calls readFrom.
     */
    public static final Parcelable.Creator<PresenterBase> CREATOR = new Parcelable.Creator<PresenterBase>() {
        public PresenterBase createFromParcel(Parcel _is) {
            PresenterBase _jceStruct = new PresenterBase();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public PresenterBase[] newArray(int size) {
            return new PresenterBase[size];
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
     * Returns the short JCE type name with the HUYA prefix; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.PresenterBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterBase";
    }
}
