/*
 * Carries a reply of nine ints and five strings and converts it to and from JCE tagged binary
 * under fixed tags 0 to 13. writeTo always emits the ints but skips any null string, and readFrom
 * takes the tags back in the same order, so the two methods must change together. Besides the
 * plain getters and setters, a second set of getters exposes some fields under other names,
 * several of them mapping to the same field. The Parcelable methods carry the encoded bytes in a
 * Parcel byte array.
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

public class GetMobileUpdateInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * iIsUpdate, iIsUpdateType, iGlobalUpdate and iForceUpdate are four independent ints on tags
     * 0, 10, 11 and 12; nothing in this class derives one from another.
     */
    public int iIsUpdate = 0;
    public String sNewVersion = "";
    public int iVersionCode = 0;
    public String sAppUrl = "";
    public String sInfo = "";
    /**
     * sMd5 and sFileMd5 are separate fields on separate tags (5 and 6); getMd5 returns only sMd5.
     */
    public String sMd5 = "";
    public String sFileMd5 = "";
    public int iIsSilenceDown = 0;
    public int iRuleId = 0;
    public int iTipType = 0;
    public int iIsUpdateType = 0;
    public int iGlobalUpdate = 0;
    public int iForceUpdate = 0;
    public int iUrlFrom = 0;

    /**
     * Stores the initializer defaults through the setters; every string starts empty and every int
     * zero.
     */
    public GetMobileUpdateInfoRsp() {
        setIIsUpdate(iIsUpdate);
        setSNewVersion(sNewVersion);
        setIVersionCode(iVersionCode);
        setSAppUrl(sAppUrl);
        setSInfo(sInfo);
        setSMd5(sMd5);
        setSFileMd5(sFileMd5);
        setIIsSilenceDown(iIsSilenceDown);
        setIRuleId(iRuleId);
        setITipType(iTipType);
        setIIsUpdateType(iIsUpdateType);
        setIGlobalUpdate(iGlobalUpdate);
        setIForceUpdate(iForceUpdate);
        setIUrlFrom(iUrlFrom);
    }

    /**
     * Argument order matches tag order 0 to 13, so swapping two same-typed ints compiles but
     * stores each value under the wrong tag.
     */
    public GetMobileUpdateInfoRsp(int iIsUpdate, String sNewVersion, int iVersionCode, String sAppUrl, String sInfo, String sMd5, String sFileMd5, int iIsSilenceDown, int iRuleId, int iTipType, int iIsUpdateType, int iGlobalUpdate, int iForceUpdate, int iUrlFrom) {
        setIIsUpdate(iIsUpdate);
        setSNewVersion(sNewVersion);
        setIVersionCode(iVersionCode);
        setSAppUrl(sAppUrl);
        setSInfo(sInfo);
        setSMd5(sMd5);
        setSFileMd5(sFileMd5);
        setIIsSilenceDown(iIsSilenceDown);
        setIRuleId(iRuleId);
        setITipType(iTipType);
        setIIsUpdateType(iIsUpdateType);
        setIGlobalUpdate(iGlobalUpdate);
        setIForceUpdate(iForceUpdate);
        setIUrlFrom(iUrlFrom);
    }

    /**
     * Alias getter that returns sAppUrl, the value at tag 3.
     */
    public String getDownloadUrl() {
        return sAppUrl;
    }

    public int getForceUpdate() {
        return iForceUpdate;
    }

    public int getGlobalUpdate() {
        return iGlobalUpdate;
    }

    /**
     * Returns sMd5 (tag 5), not sFileMd5.
     */
    public String getMd5() {
        return sMd5;
    }

    /**
     * getNewVersion, getVersion and getVersionName all return sNewVersion, so they cannot
     * disagree.
     */
    public String getNewVersion() {
        return sNewVersion;
    }

    /**
     * Alias for sInfo at tag 4.
     */
    public String getPatchNote() {
        return sInfo;
    }

    public int getRuleId() {
        return iRuleId;
    }

    /**
     * Alias for iIsSilenceDown; no setter pairs with these alias getters, so writes go through the
     * prefixed setters.
     */
    public int getSilenceDown() {
        return iIsSilenceDown;
    }

    public int getUrlFrom() {
        return iUrlFrom;
    }

    public String getVersion() {
        return sNewVersion;
    }

    public int getVersionCode() {
        return iVersionCode;
    }

    public String getVersionName() {
        return sNewVersion;
    }

    /**
     * The prefixed getters and setters below map one to one onto the fields, and they are what the
     * constructors and readFrom call.
     */
    public int getIIsUpdate() {
        return iIsUpdate;
    }

    public void setIIsUpdate(int iIsUpdate) {
        this.iIsUpdate = iIsUpdate;
    }

    public String getSNewVersion() {
        return sNewVersion;
    }

    public void setSNewVersion(String sNewVersion) {
        this.sNewVersion = sNewVersion;
    }

    public int getIVersionCode() {
        return iVersionCode;
    }

    public void setIVersionCode(int iVersionCode) {
        this.iVersionCode = iVersionCode;
    }

    public String getSAppUrl() {
        return sAppUrl;
    }

    public void setSAppUrl(String sAppUrl) {
        this.sAppUrl = sAppUrl;
    }

    public String getSInfo() {
        return sInfo;
    }

    public void setSInfo(String sInfo) {
        this.sInfo = sInfo;
    }

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public String getSFileMd5() {
        return sFileMd5;
    }

    public void setSFileMd5(String sFileMd5) {
        this.sFileMd5 = sFileMd5;
    }

    public int getIIsSilenceDown() {
        return iIsSilenceDown;
    }

    public void setIIsSilenceDown(int iIsSilenceDown) {
        this.iIsSilenceDown = iIsSilenceDown;
    }

    public int getIRuleId() {
        return iRuleId;
    }

    public void setIRuleId(int iRuleId) {
        this.iRuleId = iRuleId;
    }

    public int getITipType() {
        return iTipType;
    }

    public void setITipType(int iTipType) {
        this.iTipType = iTipType;
    }

    public int getIIsUpdateType() {
        return iIsUpdateType;
    }

    public void setIIsUpdateType(int iIsUpdateType) {
        this.iIsUpdateType = iIsUpdateType;
    }

    public int getIGlobalUpdate() {
        return iGlobalUpdate;
    }

    public void setIGlobalUpdate(int iGlobalUpdate) {
        this.iGlobalUpdate = iGlobalUpdate;
    }

    public int getIForceUpdate() {
        return iForceUpdate;
    }

    public void setIForceUpdate(int iForceUpdate) {
        this.iForceUpdate = iForceUpdate;
    }

    public int getIUrlFrom() {
        return iUrlFrom;
    }

    public void setIUrlFrom(int iUrlFrom) {
        this.iUrlFrom = iUrlFrom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so subclass instances never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        GetMobileUpdateInfoRsp that = (GetMobileUpdateInfoRsp) o;

        // All fourteen fields take part, in tag order.
        return (JceUtil.equals(iIsUpdate, that.iIsUpdate))
                && (JceUtil.equals(sNewVersion, that.sNewVersion))
                && (JceUtil.equals(iVersionCode, that.iVersionCode))
                && (JceUtil.equals(sAppUrl, that.sAppUrl))
                && (JceUtil.equals(sInfo, that.sInfo))
                && (JceUtil.equals(sMd5, that.sMd5))
                && (JceUtil.equals(sFileMd5, that.sFileMd5))
                && (JceUtil.equals(iIsSilenceDown, that.iIsSilenceDown))
                && (JceUtil.equals(iRuleId, that.iRuleId))
                && (JceUtil.equals(iTipType, that.iTipType))
                && (JceUtil.equals(iIsUpdateType, that.iIsUpdateType))
                && (JceUtil.equals(iGlobalUpdate, that.iGlobalUpdate))
                && (JceUtil.equals(iForceUpdate, that.iForceUpdate))
                && (JceUtil.equals(iUrlFrom, that.iUrlFrom));
    }

    @Override
    public int hashCode() {
        // The hash inputs list the same fourteen fields as equals; adding a field to only one of
        // the two lists breaks the equals and hashCode contract.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iIsUpdate)
                , JceUtil.hashCode(sNewVersion)
                , JceUtil.hashCode(iVersionCode)
                , JceUtil.hashCode(sAppUrl)
                , JceUtil.hashCode(sInfo)
                , JceUtil.hashCode(sMd5)
                , JceUtil.hashCode(sFileMd5)
                , JceUtil.hashCode(iIsSilenceDown)
                , JceUtil.hashCode(iRuleId)
                , JceUtil.hashCode(iTipType)
                , JceUtil.hashCode(iIsUpdateType)
                , JceUtil.hashCode(iGlobalUpdate)
                , JceUtil.hashCode(iForceUpdate)
                , JceUtil.hashCode(iUrlFrom)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone gives a field-by-field copy; the strings are shared, and since String
            // is immutable neither copy can change the other's text.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Ints go out unconditionally, so a zero still produces its tag; only null strings are
        // skipped.
        _os.write(iIsUpdate, 0);
        if (null != sNewVersion) {
            _os.write(sNewVersion, 1);
        }
        _os.write(iVersionCode, 2);
        if (null != sAppUrl) {
            _os.write(sAppUrl, 3);
        }
        if (null != sInfo) {
            _os.write(sInfo, 4);
        }
        if (null != sMd5) {
            _os.write(sMd5, 5);
        }
        if (null != sFileMd5) {
            _os.write(sFileMd5, 6);
        }
        // Tags 7 to 13 are all ints and therefore always present in the output.
        _os.write(iIsSilenceDown, 7);
        _os.write(iRuleId, 8);
        _os.write(iTipType, 9);
        _os.write(iIsUpdateType, 10);
        _os.write(iGlobalUpdate, 11);
        _os.write(iForceUpdate, 12);
        _os.write(iUrlFrom, 13);
    }

    public void readFrom(JceInputStream _is) {
        // Reads tags 0 to 13 in the order writeTo wrote them; each int read passes the field's
        // current value along with the false flag that marks the tag optional.
        setIIsUpdate(_is.read(iIsUpdate, 0, false));
        // Each string is replaced by what readString returns for its tag, rather than merged with
        // the current value.
        setSNewVersion(_is.readString(1, false));
        setIVersionCode(_is.read(iVersionCode, 2, false));
        setSAppUrl(_is.readString(3, false));
        setSInfo(_is.readString(4, false));
        setSMd5(_is.readString(5, false));
        setSFileMd5(_is.readString(6, false));
        setIIsSilenceDown(_is.read(iIsSilenceDown, 7, false));
        setIRuleId(_is.read(iRuleId, 8, false));
        setITipType(_is.read(iTipType, 9, false));
        setIIsUpdateType(_is.read(iIsUpdateType, 10, false));
        setIGlobalUpdate(_is.read(iGlobalUpdate, 11, false));
        setIForceUpdate(_is.read(iForceUpdate, 12, false));
        setIUrlFrom(_is.read(iUrlFrom, 13, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Lists the fields in tag order under their field names, at nesting depth _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iIsUpdate, "iIsUpdate");
        _ds.display(sNewVersion, "sNewVersion");
        _ds.display(iVersionCode, "iVersionCode");
        _ds.display(sAppUrl, "sAppUrl");
        _ds.display(sInfo, "sInfo");
        _ds.display(sMd5, "sMd5");
        _ds.display(sFileMd5, "sFileMd5");
        _ds.display(iIsSilenceDown, "iIsSilenceDown");
        _ds.display(iRuleId, "iRuleId");
        _ds.display(iTipType, "iTipType");
        _ds.display(iIsUpdateType, "iIsUpdateType");
        _ds.display(iGlobalUpdate, "iGlobalUpdate");
        _ds.display(iForceUpdate, "iForceUpdate");
        _ds.display(iUrlFrom, "iUrlFrom");
    }

    public static final Parcelable.Creator<GetMobileUpdateInfoRsp> CREATOR = new Parcelable.Creator<GetMobileUpdateInfoRsp>() {
        public GetMobileUpdateInfoRsp createFromParcel(Parcel _is) {
            // Decodes the byte array written by writeToParcel into a fresh default instance via
            // readFrom.
            GetMobileUpdateInfoRsp _jceStruct = new GetMobileUpdateInfoRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetMobileUpdateInfoRsp[] newArray(int size) {
            return new GetMobileUpdateInfoRsp[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, only a byte array.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes with writeTo and stores the bytes as one array, the layout createFromParcel
        // reads back.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        // Short name without the package prefix; fullClassName returns the package-qualified form.
        return "HUYA.GetMobileUpdateInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileUpdateInfoRsp";
    }
}
