/*
 * Carries a request made of a UserId, a rule id, a type code and a device info string, encoded as
 * JCE fields with tags 0 to 3. writeTo skips the UserId and the string when they are null, while
 * the two ints are always written. To decode tag 0, readFrom needs a UserId template. That
 * template is kept in a static field, created on first use and shared by every instance. Parcel
 * conversion wraps the same JCE bytes in one byte array.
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

public class ReportMobileUpdateResultReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts null, unlike the other fields, so a default-constructed request writes no tag 0 until
     * setTId is given a value.
     */
    public UserId tId = null;
    public int iRuleId = 0;
    public int iType = 0;
    public String sSystemMobileInfo = "";

    /**
     * Shared template for decoding tag 0. It exists only after the first readFrom on any instance,
     * and from then on all instances use the same object.
     */
    static UserId cache_tId;

    public ReportMobileUpdateResultReq() {
        setTId(tId);
        setIRuleId(iRuleId);
        setIType(iType);
        setSSystemMobileInfo(sSystemMobileInfo);
    }

    public ReportMobileUpdateResultReq(UserId tId, int iRuleId, int iType, String sSystemMobileInfo) {
        setTId(tId);
        setIRuleId(iRuleId);
        setIType(iType);
        setSSystemMobileInfo(sSystemMobileInfo);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIRuleId() {
        return iRuleId;
    }

    public void setIRuleId(int iRuleId) {
        this.iRuleId = iRuleId;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSSystemMobileInfo() {
        return sSystemMobileInfo;
    }

    public void setSSystemMobileInfo(String sSystemMobileInfo) {
        this.sSystemMobileInfo = sSystemMobileInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportMobileUpdateResultReq that = (ReportMobileUpdateResultReq) o;

        // tId is compared through JceUtil.equals, so whether two requests are equal depends on how
        // that helper compares the nested UserId values.
        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(iRuleId, that.iRuleId))
                && (JceUtil.equals(iType, that.iType))
                && (JceUtil.equals(sSystemMobileInfo, that.sSystemMobileInfo));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(iRuleId)
                , JceUtil.hashCode(iType)
                , JceUtil.hashCode(sSystemMobileInfo)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // When tId is null it is skipped, leaving tag 0 absent from the output; readFrom reads tag
        // 0 as optional.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iRuleId, 1);
        _os.write(iType, 2);
        if (null != sSystemMobileInfo) {
            _os.write(sSystemMobileInfo, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Lazy creation means cache_tId stays null until some readFrom runs. The template is
        // handed to the stream and the result is cast back to UserId.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setIRuleId(_is.read(iRuleId, 1, false));
        setIType(_is.read(iType, 2, false));
        // No default is passed for the string, unlike the int reads at tags 1 and 2.
        setSSystemMobileInfo(_is.readString(3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iRuleId, "iRuleId");
        _ds.display(iType, "iType");
        _ds.display(sSystemMobileInfo, "sSystemMobileInfo");
    }

    public static final Parcelable.Creator<ReportMobileUpdateResultReq> CREATOR = new Parcelable.Creator<ReportMobileUpdateResultReq>() {
        // Builds a new request, then decodes the parcel's byte array through readFrom, which also
        // creates cache_tId if it does not exist yet.
        public ReportMobileUpdateResultReq createFromParcel(Parcel _is) {
            ReportMobileUpdateResultReq _jceStruct = new ReportMobileUpdateResultReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public ReportMobileUpdateResultReq[] newArray(int size) {
            return new ReportMobileUpdateResultReq[size];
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
     * Returns the JCE type name; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.ReportMobileUpdateResultReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ReportMobileUpdateResultReq";
    }
}
