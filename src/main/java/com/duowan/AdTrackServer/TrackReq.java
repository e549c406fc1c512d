/*
 * Holds an id string, a user agent, an int os code and a String-to-String env map, and is nested
 * inside ClickReq, ConversionReq and PlayReq. writeTo emits tags 0 to 3, skipping null strings and
 * a null map; readFrom takes the same tags, and parcels carry the JCE bytes as a single byte
 * array.
 */
package com.duowan.AdTrackServer;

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

public class TrackReq extends JceStruct implements Cloneable, Parcelable {

    public String adId = "";// 投放id
    public String ua = "";// 浏览器userAgent
    public int os = 0;
    /**
     * Static map shared by all instances, created on the first readFrom and passed to the tag-3
     * map read.
     */
    public static Map<String, String> envCache;
    /**
     * Null by default, so an instance built without a map writes no tag 3.
     */
    public Map<String, String> env = null;// Environment

    public TrackReq() {
        this.setAdId("");
        this.setUserAgent(this.ua);
        this.setOs(this.os);
        this.setEnv(this.env);
    }

    public TrackReq(String adId, String userAgent, int os, Map<String, String> env) {
        this.setAdId(adId);
        this.setUserAgent(userAgent);
        this.setOs(os);
        this.setEnv(env);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setUserAgent(String userAgent) {
        this.ua = userAgent;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setEnv(Map<String, String> env) {
        this.env = env;
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.adId, "e");
        _os.display(this.ua, "ua");
        _os.display(this.os, "o");
        // The labels "e" and "o" are shown for adId and os.
        _os.display(this.env, "env");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TrackReq.class != o.getClass()) {
            return false;
        }
        TrackReq t = (TrackReq) o;
        return (JceUtil.equals(this.adId, t.adId)
                && JceUtil.equals(this.ua, t.ua)
                && JceUtil.equals(this.os, t.os)
                && JceUtil.equals(this.env, t.env));
    }

    public int hashCode() {
        // Combines the four field hashes in tag order; equal instances give equal arrays and so
        // equal results.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.adId), JceUtil.hashCode(this.ua),
                JceUtil.hashCode(this.os), JceUtil.hashCode(this.env)});
    }

    public void readFrom(JceInputStream _is) {
        this.setAdId(_is.readString(0, false));
        this.setUserAgent(_is.readString(1, false));
        // The int read gets the current os value together with tag 2.
        this.setOs(_is.read(this.os, 2, false));
        if (TrackReq.envCache == null) {
            TrackReq.envCache = new HashMap<String, String>();
            // One String key and value go in before the read, so the map passed for tag 3 is never
            // empty.
            TrackReq.envCache.put("", "");
        }
        this.setEnv(_is.read(TrackReq.envCache, 3,
                false));
    }

    public void writeTo(JceOutputStream _os) {
        if (this.adId != null) {
            _os.write(this.adId, 0);
        }
        if (this.ua != null) {
            _os.write(this.ua, 1);
        }
        _os.write(this.os, 2);
        if (this.env != null) {
            _os.write(this.env, 3);
        }
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this request.
     */
    public Map<String, String> getEnv() {
        return env;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<TrackReq> CREATOR = new Creator<TrackReq>() {

        @Override
        public TrackReq createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            TrackReq data = new TrackReq();
            data.readFrom(is);
            return data;
        }

        @Override
        public TrackReq[] newArray(int size) {
            return new TrackReq[size];
        }

    };
}
