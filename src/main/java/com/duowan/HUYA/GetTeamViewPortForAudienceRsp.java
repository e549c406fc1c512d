/*
 * Holds a response with a list of ViewPortAudioStream (tag 0), a message string (tag 1) and two
 * longs (tags 2 and 3), assigning the public fields directly rather than through setters. writeTo
 * and readFrom are the JCE codec; writeToParcel and CREATOR pass the encoded bytes through a
 * Parcel as one byte array and decode them into a new instance. The static defaultVViewPortInfo
 * list is built on the first decode and shared by all instances afterwards.
 */
package com.duowan.HUYA;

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

public class GetTeamViewPortForAudienceRsp extends JceStruct implements Cloneable, Parcelable {

    public GetTeamViewPortForAudienceRsp() {
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list are visible
     * through vViewPortInfo.
     */
    public GetTeamViewPortForAudienceRsp(ArrayList<ViewPortAudioStream> vViewPortInfo, String sMsg, long lPid, long lSheduleId) {
        this.vViewPortInfo = vViewPortInfo;
        this.sMsg = sMsg;
        this.lPid = lPid;
        this.lSheduleId = lSheduleId;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(vViewPortInfo, "vViewPortInfo");
        jd.display(sMsg, "sMsg");
        jd.display(lPid, "lPid");
        jd.display(lSheduleId, "lSheduleId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (GetTeamViewPortForAudienceRsp.class != o.getClass()) {
            return false;
        }
        GetTeamViewPortForAudienceRsp t = (GetTeamViewPortForAudienceRsp) o;
        // All four fields must match; they are checked in tag order, and the chain stops at the
        // first difference.
        return JceUtil.equals(vViewPortInfo, t.vViewPortInfo) && JceUtil.equals(sMsg, t.sMsg) && JceUtil.equals(lPid, t.lPid) && JceUtil.equals(lSheduleId, t.lSheduleId);
    }

    @Override
    public int hashCode() {
        final int[] hashes = new int[]{JceUtil.hashCode(vViewPortInfo),
                JceUtil.hashCode(sMsg),
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(lSheduleId),
        };
        return Arrays.hashCode(hashes);
    }

    public @Nullable
    ArrayList<ViewPortAudioStream> vViewPortInfo = null;

    public @Nullable
    String sMsg = "";

    public long lPid = 0L;

    public long lSheduleId = 0L;

    @Override
    public void readFrom(JceInputStream jis) {
        // The list is built once with a single ViewPortAudioStream, which the stream uses as the
        // element template for tag 0.
        if (null == defaultVViewPortInfo) {
            defaultVViewPortInfo = new ArrayList<>();
            defaultVViewPortInfo.add(new ViewPortAudioStream());
        }
        vViewPortInfo = (ArrayList<ViewPortAudioStream>) jis.read(defaultVViewPortInfo, 0, false);

        sMsg = jis.readString(1, false);

        // Both longs pass their current value as the fallback, so an absent tag keeps the value
        // already in the field.
        lPid = jis.read(this.lPid, 2, false);

        lSheduleId = jis.read(this.lSheduleId, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // A null list or message is left out of the stream; lPid and lSheduleId are written on
        // every call.
        if (null != vViewPortInfo) {
            jos.write(vViewPortInfo, 0);
        }

        if (null != sMsg) {
            jos.write(sMsg, 1);
        }

        jos.write(lPid, 2);

        jos.write(lSheduleId, 3);
    }

    public int describeContents() {
        return (0);
    }

    public static ArrayList<ViewPortAudioStream> defaultVViewPortInfo;

    public static final Creator<GetTeamViewPortForAudienceRsp> CREATOR = new Creator<GetTeamViewPortForAudienceRsp>() {
        @Override
        public GetTeamViewPortForAudienceRsp createFromParcel(Parcel source) {
            byte[] readBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readBytes);
            GetTeamViewPortForAudienceRsp result = new GetTeamViewPortForAudienceRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetTeamViewPortForAudienceRsp[] newArray(int size) {
            return new GetTeamViewPortForAudienceRsp[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

}
