/*
 * Wraps a single MatchDataScheduleRealtimePlayerPanel response struct at JCE tag 0 and converts it
 * between JCE binary and Android Parcels. writeTo emits the panel only when it is non-null, and
 * readFrom decodes tag 0 against a lazily created static prototype. The Parcel path is layered on
 * those two methods: the encoding travels as one byte array, and CREATOR decodes it back into a
 * new instance.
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

public class GetMatchDataScheduleRealtimePlayerRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance handed to the stream when reading the struct field
    public static MatchDataScheduleRealtimePlayerPanel playerPanelDefault;

    public GetMatchDataScheduleRealtimePlayerRsp() {
    }
    @Nullable
    public MatchDataScheduleRealtimePlayerPanel tPlayerPanel = null;

    /**
     * tPlayerPanel may be null, and writeTo then writes nothing.
     */
    public GetMatchDataScheduleRealtimePlayerRsp(MatchDataScheduleRealtimePlayerPanel tPlayerPanel) {
        this.tPlayerPanel = tPlayerPanel;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is swallowed and the
            // method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tPlayerPanel, "tPlayerPanel");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        // Compares the exact class, so subclasses are never equal.
        if (GetMatchDataScheduleRealtimePlayerRsp.class != obj.getClass())
            return false;

        GetMatchDataScheduleRealtimePlayerRsp t = (GetMatchDataScheduleRealtimePlayerRsp) obj;
        return (JceUtil.equals(tPlayerPanel, t.tPlayerPanel));
    }
    @Override
    public int hashCode() {
        // For a single field hash h the result is 31+h. For example, a hash of 100 gives 131.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tPlayerPanel)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Builds the prototype on the first decode and reuses it on every later call.
        if (null == playerPanelDefault) {
            playerPanelDefault = new MatchDataScheduleRealtimePlayerPanel();
        }
        this.tPlayerPanel = (MatchDataScheduleRealtimePlayerPanel) _is.read(playerPanelDefault, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null panel is omitted, which leaves the encoded output empty.
        if (null != this.tPlayerPanel) {
            _os.write(this.tPlayerPanel, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The encoding is written as one byte array, and CREATOR must read it back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<GetMatchDataScheduleRealtimePlayerRsp> CREATOR = new Parcelable.Creator<GetMatchDataScheduleRealtimePlayerRsp>() {
        @Override
        public GetMatchDataScheduleRealtimePlayerRsp createFromParcel(Parcel parcel) {
            // Decodes the parcelled array by wrapping it in a stream and running readFrom on a
            // fresh default instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMatchDataScheduleRealtimePlayerRsp jceStruct = new GetMatchDataScheduleRealtimePlayerRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMatchDataScheduleRealtimePlayerRsp[] newArray(int size) {
            // Gives Parcelable.Creator an empty typed array of the requested size.
            return new GetMatchDataScheduleRealtimePlayerRsp[size];
        }
    };

}
