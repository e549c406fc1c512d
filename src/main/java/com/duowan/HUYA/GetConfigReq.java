/*
 * Bundles a user identity with a string-to-string map of variables and moves them through JCE tags
 * 0 and 1 and Android parcels. Both fields start null and are written only once they are set.
 * readFrom relies on two static objects, built once and shared by all instances, to tell the
 * stream what types tags 0 and 1 hold. writeToParcel and CREATOR wrap the same JCE bytes in a
 * single parcel byte array.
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

public class GetConfigReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public Map<String, String> mpVariable = null;

    /**
     * These static fields are shared by every instance and filled lazily in readFrom; they are
     * passed to the stream as decoding templates, not set by callers.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mpVariable;

    public GetConfigReq() {
        setTId(tId);
        setMpVariable(mpVariable);
    }

    public GetConfigReq(UserId tId, Map<String, String> mpVariable) {
        setTId(tId);
        setMpVariable(mpVariable);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Map<String, String> getMpVariable() {
        return mpVariable;
    }

    public void setMpVariable(Map<String, String> mpVariable) {
        this.mpVariable = mpVariable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetConfigReq that = (GetConfigReq) o;

        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(mpVariable, that.mpVariable));
    }

    @Override
    public int hashCode() {
        // For field hashes a and b the result is 961 + 31a + b; with a = 1 and b = 3 that gives
        // 995.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(mpVariable)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Any CloneNotSupportedException is dropped and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Either field may be null and is then skipped, so a default GetConfigReq writes no tags
        // at all.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != mpVariable) {
            _os.write(mpVariable, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_mpVariable) {
            // The map holds one placeholder entry so the stream can take the key and value types
            // from it, since generic types are not kept at run time.
            Map<String, String> tmp_mpVariable = new HashMap<String, String>();
            tmp_mpVariable.put("", "");
            cache_mpVariable = tmp_mpVariable;
        }
        // Tag 1 is read after tag 0, matching the order used in writeTo.
        setMpVariable(_is.read(cache_mpVariable, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(mpVariable, "mpVariable");
    }

    public static final Parcelable.Creator<GetConfigReq> CREATOR = new Parcelable.Creator<GetConfigReq>() {
        public GetConfigReq createFromParcel(Parcel _is) {
            // A default instance is built first, and readFrom then sets both fields from the
            // parcel's bytes.
            GetConfigReq _jceStruct = new GetConfigReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetConfigReq[] newArray(int size) {
            return new GetConfigReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // The struct goes into the parcel as a single byte array produced by writeTo.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.GetConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetConfigReq";
    }
}
