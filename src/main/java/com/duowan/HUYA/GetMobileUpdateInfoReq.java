/*
 * Carries a request of a UserId, two strings and two string-keyed maps, converted to and from JCE
 * tagged binary under fixed tags 0 to 4. writeTo omits every null field, so any tag may be missing
 * on the wire. readFrom decodes the struct and both maps through static templates that are built
 * once and shared by all instances. The Parcelable methods move the same encoded bytes in a Parcel
 * byte array.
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
import java.util.HashMap;
import java.util.Map;

public class GetMobileUpdateInfoReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sMd5 = "";
    public String sSystemMobileInfo = "";
    /**
     * Null by default, unlike the two strings, so a default instance writes neither map.
     */
    public Map<String, String> mpDynamicScript = null;
    public Map<String, Integer> mpVariableType = null;

    /**
     * Templates for decoding tags 0, 3 and 4, built on the first readFrom and shared class-wide.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mpDynamicScript;
    static Map<String, Integer> cache_mpVariableType;

    /**
     * Stores the initializer defaults through the setters, as the full constructor and readFrom
     * do.
     */
    public GetMobileUpdateInfoReq() {
        setTId(tId);
        setSMd5(sMd5);
        setSSystemMobileInfo(sSystemMobileInfo);
        setMpDynamicScript(mpDynamicScript);
        setMpVariableType(mpVariableType);
    }

    /**
     * The maps are stored by reference, not copied, so later changes the caller makes to them show
     * up in this request.
     */
    public GetMobileUpdateInfoReq(UserId tId, String sMd5, String sSystemMobileInfo, Map<String, String> mpDynamicScript, Map<String, Integer> mpVariableType) {
        setTId(tId);
        setSMd5(sMd5);
        setSSystemMobileInfo(sSystemMobileInfo);
        setMpDynamicScript(mpDynamicScript);
        setMpVariableType(mpVariableType);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public String getSSystemMobileInfo() {
        return sSystemMobileInfo;
    }

    public void setSSystemMobileInfo(String sSystemMobileInfo) {
        this.sSystemMobileInfo = sSystemMobileInfo;
    }

    public Map<String, String> getMpDynamicScript() {
        return mpDynamicScript;
    }

    public void setMpDynamicScript(Map<String, String> mpDynamicScript) {
        this.mpDynamicScript = mpDynamicScript;
    }

    public Map<String, Integer> getMpVariableType() {
        return mpVariableType;
    }

    public void setMpVariableType(Map<String, Integer> mpVariableType) {
        this.mpVariableType = mpVariableType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMobileUpdateInfoReq that = (GetMobileUpdateInfoReq) o;

        // All five fields must match; the exact class check above excludes subclass instances.
        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(sMd5, that.sMd5))
                && (JceUtil.equals(sSystemMobileInfo, that.sSystemMobileInfo))
                && (JceUtil.equals(mpDynamicScript, that.mpDynamicScript))
                && (JceUtil.equals(mpVariableType, that.mpVariableType));
    }

    @Override
    public int hashCode() {
        // Hashes the five fields in tag order; the list must stay in step with equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(sMd5)
                , JceUtil.hashCode(sSystemMobileInfo)
                , JceUtil.hashCode(mpDynamicScript)
                , JceUtil.hashCode(mpVariableType)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the UserId and both maps, so editing a map through
            // one object changes the other.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sMd5) {
            _os.write(sMd5, 1);
        }
        if (null != sSystemMobileInfo) {
            _os.write(sSystemMobileInfo, 2);
        }
        // Each reference field is guarded, so a null map writes no tag 3 or 4 rather than an empty
        // map.
        if (null != mpDynamicScript) {
            _os.write(mpDynamicScript, 3);
        }
        if (null != mpVariableType) {
            _os.write(mpVariableType, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSMd5(_is.readString(1, false));
        setSSystemMobileInfo(_is.readString(2, false));
        if (null == cache_mpDynamicScript) {
            // The single entry gives the stream a sample key and value of the map's types for
            // decoding tag 3, since the generic types are erased at run time.
            Map<String, String> tmp_mpDynamicScript = new HashMap<String, String>();
            tmp_mpDynamicScript.put("", "");
            cache_mpDynamicScript = tmp_mpDynamicScript;
        }
        // The decoded map replaces mpDynamicScript outright; nothing from the previous map is
        // merged in.
        setMpDynamicScript(_is.read(cache_mpDynamicScript, 3, false));
        if (null == cache_mpVariableType) {
            Map<String, Integer> tmp_mpVariableType = new HashMap<String, Integer>();
            // Same approach for tag 4, with an Integer sample value supplying the value type.
            tmp_mpVariableType.put("", 0);
            cache_mpVariableType = tmp_mpVariableType;
        }
        // Fields are read in tag order 0 to 4, matching writeTo; renumbering one side alone breaks
        // decoding of existing data.
        setMpVariableType(_is.read(cache_mpVariableType, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sMd5, "sMd5");
        _ds.display(sSystemMobileInfo, "sSystemMobileInfo");
        _ds.display(mpDynamicScript, "mpDynamicScript");
        _ds.display(mpVariableType, "mpVariableType");
    }

    public static final Parcelable.Creator<GetMobileUpdateInfoReq> CREATOR = new Parcelable.Creator<GetMobileUpdateInfoReq>() {
        public GetMobileUpdateInfoReq createFromParcel(Parcel _is) {
            // Decodes the bytes from writeToParcel into a fresh default instance through readFrom.
            GetMobileUpdateInfoReq _jceStruct = new GetMobileUpdateInfoReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetMobileUpdateInfoReq[] newArray(int size) {
            return new GetMobileUpdateInfoReq[size];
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

    public String className() {
        return "HUYA.GetMobileUpdateInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileUpdateInfoReq";
    }
}
