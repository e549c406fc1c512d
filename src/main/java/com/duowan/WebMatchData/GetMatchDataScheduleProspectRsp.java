/*
 * Wraps a single MatchDataScheduleProspect response struct at JCE tag 0 and converts it between
 * JCE binary and Android Parcels. writeTo emits the struct only when it is set, and readFrom
 * decodes tag 0 using a lazily created static prototype. Parcelling goes through the same pair of
 * methods: the encoded bytes travel as one byte array, and CREATOR decodes them into a fresh
 * instance.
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

public class GetMatchDataScheduleProspectRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance handed to the stream when reading the struct field
    public static MatchDataScheduleProspect scheduleProspectDefault;

    /**
     * A new instance has tScheduleProspect set to null until readFrom or the other constructor
     * sets it.
     */
    public GetMatchDataScheduleProspectRsp() {
    }
    @Nullable
    public MatchDataScheduleProspect tScheduleProspect = null;

    public GetMatchDataScheduleProspectRsp(MatchDataScheduleProspect tScheduleProspect) {
        this.tScheduleProspect = tScheduleProspect;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is swallowed and
            // null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tScheduleProspect, "tScheduleProspect");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        // Uses exact class equality, so a subclass never matches.
        if (GetMatchDataScheduleProspectRsp.class != obj.getClass())
            return false;

        GetMatchDataScheduleProspectRsp t = (GetMatchDataScheduleProspectRsp) obj;
        return (JceUtil.equals(tScheduleProspect, t.tScheduleProspect));
    }
    @Override
    public int hashCode() {
        // With one field hash h, Arrays.hashCode returns 31+h. For example, h = 10 yields 41.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tScheduleProspect)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Lazily creates the shared prototype on the first decode, and every instance reuses it
        // after that.
        if (null == scheduleProspectDefault) {
            scheduleProspectDefault = new MatchDataScheduleProspect();
        }
        this.tScheduleProspect = (MatchDataScheduleProspect) _is.read(scheduleProspectDefault, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When the field is null nothing is written, so the output for this struct is empty.
        if (null != this.tScheduleProspect) {
            _os.write(this.tScheduleProspect, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // One byte array holds the full JCE encoding, and CREATOR reads it back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        // 0 means there are no file descriptors in the parcel.
        return 0;
    }

    public static final Parcelable.Creator<GetMatchDataScheduleProspectRsp> CREATOR = new Parcelable.Creator<GetMatchDataScheduleProspectRsp>() {
        @Override
        public GetMatchDataScheduleProspectRsp createFromParcel(Parcel parcel) {
            // Rebuilds the instance by wrapping the parcelled bytes in a stream and running
            // readFrom on a new default object.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMatchDataScheduleProspectRsp jceStruct = new GetMatchDataScheduleProspectRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMatchDataScheduleProspectRsp[] newArray(int size) {
            // Gives Parcelable.Creator an empty typed array whose slots start as null.
            return new GetMatchDataScheduleProspectRsp[size];
        }
    };

}
