/*
 * Holds two string-to-string maps, a config map and an experiment map, encoded under JCE tags 0
 * and 1 and passed across Android parcels as one JCE byte array. readFrom fills both maps using
 * static templates that are created lazily on first use and shared by all instances. writeTo skips
 * a null map, and readFrom reads the tags in the same ascending order that writeTo writes them.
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

public class GetConfigRsp extends JceStruct implements Cloneable, Parcelable {
    public Map<String, String> mpConfig = null;
    public Map<String, String> mpExperiment = null;

    /**
     * These statics are shared across all GetConfigRsp objects and serve only as type templates
     * that readFrom passes to the stream.
     */
    static Map<String, String> cache_mpConfig;
    static Map<String, String> cache_mpExperiment;

    public GetConfigRsp() {
        setMpConfig(mpConfig);
        setMpExperiment(mpExperiment);
    }

    public GetConfigRsp(Map<String, String> mpConfig, Map<String, String> mpExperiment) {
        setMpConfig(mpConfig);
        setMpExperiment(mpExperiment);
    }

    public Map<String, String> getMpConfig() {
        return mpConfig;
    }

    public void setMpConfig(Map<String, String> mpConfig) {
        this.mpConfig = mpConfig;
    }

    public Map<String, String> getMpExperiment() {
        return mpExperiment;
    }

    public void setMpExperiment(Map<String, String> mpExperiment) {
        this.mpExperiment = mpExperiment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetConfigRsp that = (GetConfigRsp) o;

        // Both maps take part in equality, so two replies that differ in either map are not equal
        // under JceUtil.equals.
        return (JceUtil.equals(mpConfig, that.mpConfig))
                && (JceUtil.equals(mpExperiment, that.mpExperiment));
    }

    @Override
    public int hashCode() {
        // With map hashes a and b the result is 961 + 31a + b; for a = 10 and b = 0 it is 1271.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(mpConfig)
                , JceUtil.hashCode(mpExperiment)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If cloning is refused, the exception is swallowed and null comes back.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Each map is written only when non-null, so a reply with only mpExperiment set writes tag
        // 1 alone.
        if (null != mpConfig) {
            _os.write(mpConfig, 0);
        }
        if (null != mpExperiment) {
            _os.write(mpExperiment, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_mpConfig) {
            // A single placeholder entry gives the stream the String key and value types to
            // decode; the template is built only once.
            Map<String, String> tmp_mpConfig = new HashMap<String, String>();
            tmp_mpConfig.put("", "");
            cache_mpConfig = tmp_mpConfig;
        }
        setMpConfig(_is.read(cache_mpConfig, 0, false));
        // Each template is checked on its own, so one map's template existing says nothing about
        // the other.
        if (null == cache_mpExperiment) {
            Map<String, String> tmp_mpExperiment = new HashMap<String, String>();
            tmp_mpExperiment.put("", "");
            cache_mpExperiment = tmp_mpExperiment;
        }
        setMpExperiment(_is.read(cache_mpExperiment, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mpConfig, "mpConfig");
        _ds.display(mpExperiment, "mpExperiment");
    }

    public static final Parcelable.Creator<GetConfigRsp> CREATOR = new Parcelable.Creator<GetConfigRsp>() {
        public GetConfigRsp createFromParcel(Parcel _is) {
            // The default instance starts with both maps null, and readFrom replaces them with
            // whatever the parcel's bytes decode to.
            GetConfigRsp _jceStruct = new GetConfigRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetConfigRsp[] newArray(int size) {
            return new GetConfigRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // The parcel receives one byte array from writeTo, which must match what createFromParcel
        // reads back.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.GetConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetConfigRsp";
    }
}
