/*
 * Holds a request made of a UserId and three ints, and moves it between JCE tagged binary and
 * Android Parcels. The tags are tId at 0, iBaseScheduleId at 1, iBo at 2 and iSceneType at 3.
 * Unlike the realtime player request, which places iSceneType at tag 4 after iRoleType, this one
 * has no iRoleType, so iSceneType is at tag 3. writeToParcel stores the writeTo bytes as one
 * array, and CREATOR decodes that array through readFrom. equals, hashCode and display cover the
 * four fields in tag order.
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

public class GetMatchDataScheduleRealtimeReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance handed to the stream when reading the struct field
    public static UserId idDefault;

    public GetMatchDataScheduleRealtimeReq() {
    }
    @Nullable
    public UserId tId = null;
    public int iBaseScheduleId = 0;
    public int iBo = 0;
    public int iSceneType = 0;

    /**
     * Arguments are stored unchanged. A null tId is accepted and skipped by writeTo.
     */
    public GetMatchDataScheduleRealtimeReq(UserId tId, int iBaseScheduleId, int iBo, int iSceneType) {
        this.tId = tId;
        this.iBaseScheduleId = iBaseScheduleId;
        this.iBo = iBo;
        this.iSceneType = iSceneType;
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
        _ds.display(iBaseScheduleId, "iBaseScheduleId");
        _ds.display(iBo, "iBo");
        _ds.display(iSceneType, "iSceneType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        // Uses an exact class comparison, so a subclass instance never matches.
        if (GetMatchDataScheduleRealtimeReq.class != obj.getClass())
            return false;

        GetMatchDataScheduleRealtimeReq t = (GetMatchDataScheduleRealtimeReq) obj;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(iBaseScheduleId, t.iBaseScheduleId))
                && (JceUtil.equals(iBo, t.iBo))
                && (JceUtil.equals(iSceneType, t.iSceneType));
    }
    @Override
    public int hashCode() {
        // Arrays.hashCode folds the four field hashes as 31*result+h, starting from 1. For
        // example, hashes 1, 0, 0, 0 give 32*29791 = 953312.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(iBaseScheduleId),
                JceUtil.hashCode(iBo),
                JceUtil.hashCode(iSceneType)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Creates the UserId prototype only on the first call.
        if (null == idDefault) {
            idDefault = new UserId();
        }
        this.tId = (UserId) _is.read(idDefault, 0, false);
        // Each int read passes the current value as the fallback with the tag optional, so a
        // missing tag keeps the field at 0 on a fresh instance.
        this.iBaseScheduleId = _is.read(this.iBaseScheduleId, 1, false);
        this.iBo = _is.read(this.iBo, 2, false);
        this.iSceneType = _is.read(this.iSceneType, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only tId is conditional. The three ints are always emitted, even when they are 0.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iBaseScheduleId, 1);
        _os.write(this.iBo, 2);
        _os.write(this.iSceneType, 3);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The full JCE encoding is parcelled as a single byte array, read back in CREATOR with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<GetMatchDataScheduleRealtimeReq> CREATOR = new Parcelable.Creator<GetMatchDataScheduleRealtimeReq>() {
        @Override
        public GetMatchDataScheduleRealtimeReq createFromParcel(Parcel parcel) {
            // Wraps the parcelled bytes in a new stream and runs readFrom on a default instance,
            // so absent tags keep their initial values.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMatchDataScheduleRealtimeReq jceStruct = new GetMatchDataScheduleRealtimeReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMatchDataScheduleRealtimeReq[] newArray(int size) {
            // Required by Parcelable.Creator. Every slot of the new array starts as null.
            return new GetMatchDataScheduleRealtimeReq[size];
        }
    };

}
