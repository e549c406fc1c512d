/*
 * Pairs a scene number (tag 0) with an optional list of scene headers (tag 1) as a JCE struct, and
 * moves it through an Android Parcel as one JCE-encoded byte array. readFrom decodes the header
 * list through a static one-element prototype built on the first call. writeTo omits the list when
 * it is null. equals and hashCode cover both fields.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**  @desc 比赛赛程实时数据场景配置 */
public class MatchDataScheduleRealtimeSceneConf extends JceStruct implements Cloneable, Parcelable {

    public int iScene = 0;

    /**
     * When this is null, writeTo skips tag 1, and the encoding then holds only iScene.
     */
    @Nullable
    public ArrayList<MatchDataScheduleRealtimeSceneHeader> vDimKeyHeader = null;

    @Override
    public Object clone() {
        // If the superclass clone throws, o stays null and null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public MatchDataScheduleRealtimeSceneConf() {
    }

    public MatchDataScheduleRealtimeSceneConf(
            int iScene, ArrayList<MatchDataScheduleRealtimeSceneHeader> vDimKeyHeader) {
        this.iScene = iScene;
        this.vDimKeyHeader = vDimKeyHeader;
    }

    /**
     * Both reads are optional. iScene passes its current value as the default, so a missing tag 0
     * leaves it unchanged, for example 0 on a new config.
     */
    public void readFrom(JceInputStream _is) {
        this.iScene = _is.read(this.iScene, 0, false);
        // A lazily created shared list with one default header. It tells the reader to decode each
        // element of tag 1 as a MatchDataScheduleRealtimeSceneHeader.
        if (null == MatchDataScheduleRealtimeSceneConf.defaultSceneHeaders) {
            MatchDataScheduleRealtimeSceneConf.defaultSceneHeaders = new ArrayList<>();
            com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneHeader header =
                    new MatchDataScheduleRealtimeSceneHeader();
            MatchDataScheduleRealtimeSceneConf.defaultSceneHeaders.add(header);
        }

        this.vDimKeyHeader = (ArrayList<MatchDataScheduleRealtimeSceneHeader>)
                _is.read(
                        MatchDataScheduleRealtimeSceneConf.defaultSceneHeaders, 1, false);
    }

    /**
     * iScene is always written. A config with scene 3 and a null header list therefore encodes tag
     * 0 only.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iScene, 0);
        if (null != this.vDimKeyHeader) {
            _os.write(this.vDimKeyHeader, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iScene, "iScene");
        _ds.display(this.vDimKeyHeader, "vDimKeyHeader");
    }

    /**
     * Matches only exactly this class. iScene is compared first, and the header lists are compared
     * only when the scene numbers agree.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null == o) {
            return false;
        } else if (MatchDataScheduleRealtimeSceneConf.class != o
                .getClass()) {
            return false;
        } else {
            com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneConf other =
                    (MatchDataScheduleRealtimeSceneConf) o;
            return !JceUtil.equals(this.iScene, other.iScene) ? false : JceUtil.equals(this.vDimKeyHeader, other.vDimKeyHeader);
        }
    }

    public int hashCode() {
        // Hashes the same two fields equals checks, in the same order, through Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iScene), JceUtil.hashCode(this.vDimKeyHeader)});
    }

    /**
     * Public and static decode prototype. It stays null until the first readFrom, and every decode
     * after that shares it.
     */
    public static ArrayList<com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneHeader> defaultSceneHeaders;
    public static final Parcelable.Creator<MatchDataScheduleRealtimeSceneConf> CREATOR =
            new Parcelable.Creator<MatchDataScheduleRealtimeSceneConf>() {
                // Reads back the byte array written by writeToParcel and decodes it via readFrom
                // into a new config.
                public MatchDataScheduleRealtimeSceneConf createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream _is = new JceInputStream();
                    _is.warp(data);
                    com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneConf conf =
                            new MatchDataScheduleRealtimeSceneConf();
                    conf.readFrom(_is);
                    return conf;
                }

                public MatchDataScheduleRealtimeSceneConf[] newArray(int size) {
                    return new com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneConf[size];
                }
            };

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and writes the bytes as a single array, the layout createFromParcel
     * expects. flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

}
