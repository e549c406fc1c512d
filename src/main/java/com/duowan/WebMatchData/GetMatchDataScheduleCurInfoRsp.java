/*
 * Carries one response made of two nested structs and an int, and converts it both ways between
 * JCE tagged binary and Android Parcels. readFrom and writeTo share one tag layout: tCurInfo at 0,
 * iMid at 1 and tScheduleInfo at 2. The Parcel path is built on those two methods. writeToParcel
 * stores the writeTo bytes as one byte array, and CREATOR unwraps that array and passes it to
 * readFrom. equals, hashCode and display all walk the same three fields in tag order.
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

import java.util.Arrays;

public class GetMatchDataScheduleCurInfoRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype instances handed to the stream when reading struct fields
    public static MatchDataScheduleCurInfo curInfoDefault;
    /**
     * Both prototypes are static and are created lazily on the first readFrom, so every instance
     * shares the same two objects.
     */
    public static MatchDataScheduleInfo scheduleInfoDefault;

    public GetMatchDataScheduleCurInfoRsp() {
    }

    @Nullable
    public MatchDataScheduleCurInfo tCurInfo = null;
    public int iMid = 0;
    @Nullable
    public MatchDataScheduleInfo tScheduleInfo = null;

    /**
     * Arguments are stored as given. A null struct argument is allowed and is simply left out of
     * the output by writeTo.
     */
    public GetMatchDataScheduleCurInfoRsp(MatchDataScheduleCurInfo tCurInfo, int iMid, MatchDataScheduleInfo tScheduleInfo) {
        this.tCurInfo = tCurInfo;
        this.iMid = iMid;
        this.tScheduleInfo = tScheduleInfo;
    }


    @Override
    public Object clone() {
        Object o = null;
        // If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
        // returned instead of a copy.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tCurInfo, "tCurInfo");
        _ds.display(iMid, "iMid");
        _ds.display(tScheduleInfo, "tScheduleInfo");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        // Compares the exact class rather than using instanceof, so a subclass instance never
        // equals this class.
        if (GetMatchDataScheduleCurInfoRsp.class != obj.getClass())
            return false;

        GetMatchDataScheduleCurInfoRsp t = (GetMatchDataScheduleCurInfoRsp) obj;
        return (JceUtil.equals(tCurInfo, t.tCurInfo))
                && (JceUtil.equals(iMid, t.iMid))
                && (JceUtil.equals(tScheduleInfo, t.tScheduleInfo));
    }
    @Override
    public int hashCode() {
        // Arrays.hashCode folds the three field hashes a, b, c as 31*(31*(31+a)+b)+c. For example,
        // hashes 1, 2 and 3 give 31*994+3 = 30817, over the same fields that equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tCurInfo),
                JceUtil.hashCode(iMid),
                JceUtil.hashCode(tScheduleInfo)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype is built only on the first call, and later reads reuse the same object as
        // the struct handed to the stream.
        if (null == curInfoDefault) {
            curInfoDefault = new MatchDataScheduleCurInfo();
        }
        this.tCurInfo = (MatchDataScheduleCurInfo) _is.read(curInfoDefault, 0, false);
        // The current iMid is passed as the fallback value and false marks tag 1 optional, so an
        // absent tag keeps the existing value (0 on a fresh instance).
        this.iMid = _is.read(this.iMid, 1, false);
        if (null == scheduleInfoDefault) {
            scheduleInfoDefault = new MatchDataScheduleInfo();
        }
        this.tScheduleInfo = (MatchDataScheduleInfo) _is.read(scheduleInfoDefault, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null struct is skipped entirely, so its tag is absent from the output. iMid at tag 1
        // is always written, even when it is 0.
        if (null != this.tCurInfo) {
            _os.write(this.tCurInfo, 0);
        }
        _os.write(this.iMid, 1);
        if (null != this.tScheduleInfo) {
            _os.write(this.tScheduleInfo, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The whole JCE encoding travels as a single byte array, which createFromParcel must read
        // back with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<GetMatchDataScheduleCurInfoRsp> CREATOR = new Parcelable.Creator<GetMatchDataScheduleCurInfoRsp>() {
        @Override
        public GetMatchDataScheduleCurInfoRsp createFromParcel(Parcel parcel) {
            // Reads back the array written by writeToParcel, wraps it in a fresh stream and
            // decodes it into a new default instance, so absent tags keep the field initializers'
            // values.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMatchDataScheduleCurInfoRsp jceStruct = new GetMatchDataScheduleCurInfoRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMatchDataScheduleCurInfoRsp[] newArray(int size) {
            // Required by Parcelable.Creator for typed arrays. Its slots start as null.
            return new GetMatchDataScheduleCurInfoRsp[size];
        }
    };

}
