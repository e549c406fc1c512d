/*
 * Encodes one optional nested panel struct in the JCE tag format so it can cross an Android
 * Parcel. writeTo puts the panel at tag 0 only when it is non-null, and readFrom reads tag 0 back
 * using a shared template instance. writeToParcel and CREATOR wrap those two methods by carrying
 * the encoded bytes as a single byte array, so the reader and writer must agree on tag 0.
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

public class GetMatchDataScheduleRealtimeRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template given to the stream when reading tag 0. It is created on the first readFrom call
     * and then shared by every instance of this class.
     */
    public static MatchDataScheduleRealtimePanel defaultRealtimePanel;

    @Nullable
    public MatchDataScheduleRealtimePanel tRealtimePanel = null;

    public GetMatchDataScheduleRealtimeRsp() {
    }

    public GetMatchDataScheduleRealtimeRsp(MatchDataScheduleRealtimePanel matchDataScheduleRealtimePanel) {
        this.tRealtimePanel = matchDataScheduleRealtimePanel;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original hold the same panel object.
     * A clone failure is returned as null rather than thrown.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display((JceStruct) this.tRealtimePanel, "tRealtimePanel");
    }

    /**
     * Requires the exact same class, so a subclass instance never compares equal. The panels are
     * then compared through JceUtil, and hashCode uses the same field, so equal objects hash
     * alike.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || GetMatchDataScheduleRealtimeRsp.class != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tRealtimePanel, ((GetMatchDataScheduleRealtimeRsp) obj).tRealtimePanel);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRealtimePanel)});
    }

    /**
     * Tag 0 is read as not required, so a stream without it does not throw.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultRealtimePanel == null) {
            defaultRealtimePanel = new MatchDataScheduleRealtimePanel();
        }
        this.tRealtimePanel = (MatchDataScheduleRealtimePanel) jceInputStream.read((JceStruct) defaultRealtimePanel, 0, false);
    }

    /**
     * A null panel writes nothing, so an empty response encodes with no tag 0 at all.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        MatchDataScheduleRealtimePanel matchDataScheduleRealtimePanel = this.tRealtimePanel;
        if (matchDataScheduleRealtimePanel != null) {
            jceOutputStream.write((JceStruct) matchDataScheduleRealtimePanel, 0);
        }
    }

    /**
     * The flags are ignored. The whole struct travels as one JCE-encoded byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetMatchDataScheduleRealtimeRsp> CREATOR = new Creator<GetMatchDataScheduleRealtimeRsp>() {
        // Reverses writeToParcel: it takes the one byte array, points a JceInputStream at it with
        // warp, and fills a fresh instance through readFrom.
        public GetMatchDataScheduleRealtimeRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetMatchDataScheduleRealtimeRsp getMatchDataScheduleRealtimeRsp = new GetMatchDataScheduleRealtimeRsp();
            getMatchDataScheduleRealtimeRsp.readFrom(jceInputStream);
            return getMatchDataScheduleRealtimeRsp;
        }

        public GetMatchDataScheduleRealtimeRsp[] newArray(int size) {
            return new GetMatchDataScheduleRealtimeRsp[size];
        }
    };
}
