/*
 * Holds a request made of a UserId and four ints, and moves it between JCE tagged binary and
 * Android Parcels. The tag layout is tId at 0, iBaseScheduleId at 1, iBo at 2, iRoleType at 3 and
 * iSceneType at 4. readFrom and writeTo must keep these tags and this order in step. The Parcel
 * path reuses them: writeToParcel stores the writeTo bytes as one array, and CREATOR feeds that
 * array back through readFrom. equals, hashCode and display cover all five fields in tag order.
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

public class GetMatchDataScheduleRealtimePlayerReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance handed to the stream when reading the struct field
    public static UserId idDefault;

    public GetMatchDataScheduleRealtimePlayerReq() {
    }

    @Nullable
    public UserId tId = null;
    public int iBaseScheduleId = 0;
    public int iBo = 0;
    public int iRoleType = 0;
    public int iSceneType = 0;

    /**
     * Stores each argument unchanged. A null tId is allowed and is left out by writeTo.
     */
    public GetMatchDataScheduleRealtimePlayerReq(UserId tId, int iBaseScheduleId, int iBo, int iRoleType, int iSceneType) {
        this.tId = tId;
        this.iBaseScheduleId = iBaseScheduleId;
        this.iBo = iBo;
        this.iRoleType = iRoleType;
        this.iSceneType = iSceneType;
    }

    @Override
    public Object clone() {
        Object o = null;
        // A CloneNotSupportedException from super.clone is swallowed, and the method then returns
        // null.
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
        _ds.display(iBaseScheduleId, "iBaseScheduleId");
        _ds.display(iBo, "iBo");
        _ds.display(iRoleType, "iRoleType");
        _ds.display(iSceneType, "iSceneType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        // Uses an exact class check, so a subclass instance never equals this one.
        if (GetMatchDataScheduleRealtimePlayerReq.class != obj.getClass())
            return false;

        GetMatchDataScheduleRealtimePlayerReq t = (GetMatchDataScheduleRealtimePlayerReq) obj;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(iBaseScheduleId, t.iBaseScheduleId))
                && (JceUtil.equals(iBo, t.iBo))
                && (JceUtil.equals(iRoleType, t.iRoleType))
                && (JceUtil.equals(iSceneType, t.iSceneType));
    }
    @Override
    public int hashCode() {
        // Folds five field hashes with Arrays.hashCode, starting at 1 and computing 31*result+h
        // per field. For example, five zero hashes give 31^5 = 28629151.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(iBaseScheduleId),
                JceUtil.hashCode(iBo),
                JceUtil.hashCode(iRoleType),
                JceUtil.hashCode(iSceneType)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The UserId prototype is created only once, on the first decode.
        if (null == idDefault) {
            idDefault = new UserId();
        }
        this.tId = (UserId) _is.read(idDefault, 0, false);
        // Each int read passes the current field value as the fallback with the tag marked
        // optional, so an absent tag leaves that field unchanged (0 on a fresh instance).
        this.iBaseScheduleId = _is.read(this.iBaseScheduleId, 1, false);
        this.iBo = _is.read(this.iBo, 2, false);
        this.iRoleType = _is.read(this.iRoleType, 3, false);
        this.iSceneType = _is.read(this.iSceneType, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only tId can be skipped. The four ints are always written, even when they are 0.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iBaseScheduleId, 1);
        _os.write(this.iBo, 2);
        _os.write(this.iRoleType, 3);
        _os.write(this.iSceneType, 4);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The full encoding is parcelled as one byte array, which CREATOR reads back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<GetMatchDataScheduleRealtimePlayerReq> CREATOR = new Parcelable.Creator<GetMatchDataScheduleRealtimePlayerReq>() {
        @Override
        public GetMatchDataScheduleRealtimePlayerReq createFromParcel(Parcel parcel) {
            // Wraps the parcelled bytes in a new stream and decodes them through readFrom into a
            // default instance, so any absent int tag stays 0.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMatchDataScheduleRealtimePlayerReq jceStruct = new GetMatchDataScheduleRealtimePlayerReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMatchDataScheduleRealtimePlayerReq[] newArray(int size) {
            // Supplies the typed array that Parcelable.Creator requires. All slots start as null.
            return new GetMatchDataScheduleRealtimePlayerReq[size];
        }
    };

}
