/*
 * Holds a request made of a UserId and a MatchDataQuery, and moves it between JCE tagged binary
 * and Android Parcels. tId uses tag 0 and tQuery uses tag 1, and readFrom and writeTo must keep
 * that pairing. The Parcel path wraps the writeTo bytes in one byte array, and CREATOR decodes
 * that array through readFrom into a fresh instance.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetMatchDataScheduleProspectReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instances handed to the stream when reading struct fields
    public static UserId idDefault;
    /**
     * Static prototypes, created lazily on the first readFrom and then shared by every instance.
     */
    public static MatchDataQuery queryDefault;

    public GetMatchDataScheduleProspectReq() {
    }
    @Nullable
    public UserId tId = null;
    @Nullable
    public MatchDataQuery tQuery = null;

    /**
     * Either argument may be null, and writeTo then omits that tag.
     */
    public GetMatchDataScheduleProspectReq(UserId tId, MatchDataQuery tQuery) {
        this.tId = tId;
        this.tQuery = tQuery;
    }

    @Override
    public Object clone() {
        Object o = null;
        // A CloneNotSupportedException from super.clone is swallowed, and null is returned.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tQuery, "tQuery");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        // Uses an exact class match, so subclasses never compare equal.
        if (GetMatchDataScheduleProspectReq.class != obj.getClass())
            return false;

        GetMatchDataScheduleProspectReq t = (GetMatchDataScheduleProspectReq) obj;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(tQuery, t.tQuery));
    }
    @Override
    public int hashCode() {
        // With field hashes a and b the result is 31*(31+a)+b. For example, 5 and 7 give 31*36+7 =
        // 1123.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(tQuery)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each prototype is built once, and later calls reuse it when reading tags 0 and 1.
        if (null == idDefault) {
            idDefault = new UserId();
        }
        this.tId = (UserId) _is.read(idDefault, 0, false);
        if (null == queryDefault) {
            queryDefault = new MatchDataQuery();
        }
        this.tQuery = (MatchDataQuery) _is.read(queryDefault, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Both fields are optional, so when both are null nothing is written at all.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.tQuery) {
            _os.write(this.tQuery, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // Stores the encoding as one byte array, matching createByteArray in CREATOR.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetMatchDataScheduleProspectReq> CREATOR = new Parcelable.Creator<GetMatchDataScheduleProspectReq>() {
        @Override
        public GetMatchDataScheduleProspectReq createFromParcel(Parcel parcel) {
            // Decodes the single array written by writeToParcel into a new instance through
            // readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMatchDataScheduleProspectReq jceStruct = new GetMatchDataScheduleProspectReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMatchDataScheduleProspectReq[] newArray(int size) {
            return new GetMatchDataScheduleProspectReq[size];
        }
    };

}
