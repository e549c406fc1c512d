/*
 * Wraps one optional list of round items as a JCE struct under tag 0, and carries it across an
 * Android Parcel as a single JCE-encoded byte array. readFrom decodes the list through a static
 * one-element prototype created on the first call. writeTo omits the tag entirely when the list is
 * null. equals and hashCode depend only on that list.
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

/**  @desc 比赛赛程实时数据回合数据 */
public class MatchDataScheduleRealtimeRound extends JceStruct implements Cloneable, Parcelable {

    /**
     * Stored under JCE tag 0. When it is null, writeTo leaves the tag out, so the encoding is
     * empty.
     */
    @Nullable
    public ArrayList<MatchDataScheduleRealtimeRoundItem> vRoundItem = null;

    @Override
    public Object clone() {
        // The result stays null if the superclass clone throws, so a failed clone returns null
        // instead of raising.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public MatchDataScheduleRealtimeRound() {
    }

    public MatchDataScheduleRealtimeRound(ArrayList<MatchDataScheduleRealtimeRoundItem> vRoundItem) {
        this.vRoundItem = vRoundItem;
    }

    /**
     * On the first call, builds a shared list holding one default round item, so the reader knows
     * to decode each element of tag 0 as that struct type. Later calls reuse it.
     */
    public void readFrom(JceInputStream _is) {
        if (null == MatchDataScheduleRealtimeRound.defaultRoundItems) {
            MatchDataScheduleRealtimeRound.defaultRoundItems = new ArrayList<>();
            com.duowan.WebMatchData.MatchDataScheduleRealtimeRoundItem item =
                    new MatchDataScheduleRealtimeRoundItem();
            MatchDataScheduleRealtimeRound.defaultRoundItems.add(item);
        }

        // The read is optional, so a stream without tag 0, such as one written from a null list,
        // is accepted.
        this.vRoundItem = (ArrayList<MatchDataScheduleRealtimeRoundItem>)
                _is.read(MatchDataScheduleRealtimeRound.defaultRoundItems, 0, false);
    }

    /**
     * Only a non-null list is written, so writing a default-constructed round produces no bytes at
     * all.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.vRoundItem) {
            _os.write(this.vRoundItem, 0);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vRoundItem, "vRoundItem");
    }

    /**
     * True only for an object of exactly this class whose round-item list matches under
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null == o) {
            return false;
        } else if (MatchDataScheduleRealtimeRound.class != o.getClass()) {
            return false;
        } else {
            com.duowan.WebMatchData.MatchDataScheduleRealtimeRound other =
                    (MatchDataScheduleRealtimeRound) o;
            return JceUtil.equals(this.vRoundItem, other.vRoundItem);
        }
    }

    public int hashCode() {
        // Wraps the single list hash in an int array and hashes that, mirroring equals on the one
        // field.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vRoundItem)});
    }

    /**
     * The decode prototype is public and static. It is null until the first readFrom and shared by
     * every later decode.
     */
    public static ArrayList<com.duowan.WebMatchData.MatchDataScheduleRealtimeRoundItem> defaultRoundItems;
    public static final Parcelable.Creator<MatchDataScheduleRealtimeRound> CREATOR =
            new Parcelable.Creator<MatchDataScheduleRealtimeRound>() {
                // Unwraps the byte array that writeToParcel stored and decodes it through readFrom
                // into a new round.
                public MatchDataScheduleRealtimeRound createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream _is = new JceInputStream();
                    _is.warp(data);
                    com.duowan.WebMatchData.MatchDataScheduleRealtimeRound round = new MatchDataScheduleRealtimeRound();
                    round.readFrom(_is);
                    return round;
                }

                public MatchDataScheduleRealtimeRound[] newArray(int size) {
                    return new com.duowan.WebMatchData.MatchDataScheduleRealtimeRound[size];
                }
            };

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and stores the JCE bytes as one array for createFromParcel to read
     * back. flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

}
