/*
 * Holds one realtime panel record and converts it to and from the tagged JCE binary form. The
 * record is made of a team panel, two lists of nested records and three ints. readFrom and writeTo
 * use the same tags, 0 to 5, so changing a tag in one method means changing it in the other.
 * writeToParcel and CREATOR carry the record across an Android Parcel as a single byte array,
 * built by writeTo and read back by readFrom. Static prototype fields are created on the first
 * read and shared by every instance; they tell the input stream what type each nested value or
 * list element has.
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

/**
 * All fields are public and mutable, so callers set them directly; object fields may be null and
 * are then left out when written.
 */
public class MatchDataScheduleRealtimePanel extends JceStruct implements Cloneable, Parcelable {
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Appends every field with its label, in tag order, at the given indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tTeamPanel, "tTeamPanel");
        jceDisplayer.display(this.vRoleOption, "vRoleOption");
        jceDisplayer.display(this.vPlayerPanel, "vPlayerPanel");
        jceDisplayer.display(this.iBaseScheduleId, "iBaseScheduleId");
        jceDisplayer.display(this.iBo, "iBo");
        jceDisplayer.display(this.iSceneType, "iSceneType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so an instance of a subclass never equals this one, even
        // when its fields are the same.
        if (o == null || MatchDataScheduleRealtimePanel.class != o.getClass()) {
            return false;
        }
        MatchDataScheduleRealtimePanel t = (MatchDataScheduleRealtimePanel) o;
        return JceUtil.equals(this.tTeamPanel, t.tTeamPanel) &&
                JceUtil.equals(this.vRoleOption, t.vRoleOption) &&
                JceUtil.equals(this.vPlayerPanel, t.vPlayerPanel) &&
                JceUtil.equals(this.iBaseScheduleId, t.iBaseScheduleId) &&
                JceUtil.equals(this.iBo, t.iBo) &&
                JceUtil.equals(this.iSceneType, t.iSceneType);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, which keeps the two methods in step.
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(this.tTeamPanel),
            JceUtil.hashCode(this.vRoleOption),
            JceUtil.hashCode(this.vPlayerPanel),
            JceUtil.hashCode(this.iBaseScheduleId),
            JceUtil.hashCode(this.iBo),
            JceUtil.hashCode(this.iSceneType)
        });
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Built once and then reused by every later read on any instance; the read uses it only to
        // learn the struct type expected at tag 0.
        if (null == MatchDataScheduleRealtimePanel.templateTeamPanel) {
            MatchDataScheduleRealtimePanel.templateTeamPanel = new MatchDataScheduleRealtimeTeamPanel();
        }
        this.tTeamPanel = (MatchDataScheduleRealtimeTeamPanel) jceInputStream.read(MatchDataScheduleRealtimePanel.templateTeamPanel, 0, false);
        if (null == MatchDataScheduleRealtimePanel.templateRoleOptions) {
            // A one-element list whose single instance gives the stream the element type for the
            // list at tag 1.
            MatchDataScheduleRealtimePanel.templateRoleOptions = new ArrayList<MatchDataPlayerRoleOption>();
            MatchDataPlayerRoleOption roleOption = new MatchDataPlayerRoleOption();
            MatchDataScheduleRealtimePanel.templateRoleOptions.add(roleOption);
        }
        this.vRoleOption = (ArrayList<MatchDataPlayerRoleOption>) jceInputStream.read(MatchDataScheduleRealtimePanel.templateRoleOptions, 1, false);
        if (null == MatchDataScheduleRealtimePanel.templatePlayerPanels) {
            MatchDataScheduleRealtimePanel.templatePlayerPanels = new ArrayList<MatchDataScheduleRealtimePlayerPanel>();
            MatchDataScheduleRealtimePlayerPanel playerPanel = new MatchDataScheduleRealtimePlayerPanel();
            MatchDataScheduleRealtimePanel.templatePlayerPanels.add(playerPanel);
        }
        this.vPlayerPanel = (ArrayList<MatchDataScheduleRealtimePlayerPanel>) jceInputStream.read(MatchDataScheduleRealtimePanel.templatePlayerPanels, 2, false);
        // Passing the current field value picks the int overload; the false argument marks each
        // tag as optional.
        this.iBaseScheduleId = jceInputStream.read(this.iBaseScheduleId, 3, false);
        this.iBo = jceInputStream.read(this.iBo, 4, false);
        this.iSceneType = jceInputStream.read(this.iSceneType, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Object fields are written only when they are non-null, while the three ints are always
        // written. A default instance therefore writes only tags 3, 4 and 5.
        if (null != this.tTeamPanel) {
            jceOutputStream.write(this.tTeamPanel, 0);
        }
        if (null != this.vRoleOption) {
            jceOutputStream.write(this.vRoleOption, 1);
        }
        if (null != this.vPlayerPanel) {
            jceOutputStream.write(this.vPlayerPanel, 2);
        }
        jceOutputStream.write(this.iBaseScheduleId, 3);
        jceOutputStream.write(this.iBo, 4);
        jceOutputStream.write(this.iSceneType, 5);
    }

    /**
     * Rebuilds an instance from the byte array that writeToParcel stored. It wraps the bytes in a
     * stream, creates an empty object, then fills it with readFrom.
     */
    public static final Creator<com.duowan.WebMatchData.MatchDataScheduleRealtimePanel> CREATOR = new Creator<com.duowan.WebMatchData.MatchDataScheduleRealtimePanel>() {
        public com.duowan.WebMatchData.MatchDataScheduleRealtimePanel createFromParcel(Parcel parcel) {
            byte[] b = parcel.createByteArray();
            JceInputStream ip = new JceInputStream();
            ip.warp(b);
            com.duowan.WebMatchData.MatchDataScheduleRealtimePanel result = new com.duowan.WebMatchData.MatchDataScheduleRealtimePanel();
            result.readFrom(ip);
            return result;
        }

        public com.duowan.WebMatchData.MatchDataScheduleRealtimePanel[] newArray(int size) {
            return new com.duowan.WebMatchData.MatchDataScheduleRealtimePanel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole struct goes into the parcel as one JCE byte array, which is the format CREATOR
        // expects.
        JceOutputStream op = new JceOutputStream();
        this.writeTo(op);
        parcel.writeByteArray(op.toByteArray());
    }

    /**
     * The object fields start as null, so a new instance writes only its three ints.
     */
    public MatchDataScheduleRealtimePanel() {
        this.tTeamPanel = null;
        this.vRoleOption = null;
        this.vPlayerPanel = null;
        this.iBaseScheduleId = 0;
        this.iBo = 0;
        this.iSceneType = 0;
    }

    /**
     * Keeps the given team panel and lists by reference, without copying them.
     */
    public MatchDataScheduleRealtimePanel(MatchDataScheduleRealtimeTeamPanel tTeamPanel, ArrayList<MatchDataPlayerRoleOption> vRoleOption, ArrayList<MatchDataScheduleRealtimePlayerPanel> vPlayerPanel, int iBaseScheduleId, int iBo, int iSceneType) {
        this.tTeamPanel = tTeamPanel;
        this.vRoleOption = vRoleOption;
        this.vPlayerPanel = vPlayerPanel;
        this.iBaseScheduleId = iBaseScheduleId;
        this.iBo = iBo;
        this.iSceneType = iSceneType;
    }
    @Nullable
    public MatchDataScheduleRealtimeTeamPanel tTeamPanel;
    @Nullable
    public ArrayList<MatchDataPlayerRoleOption> vRoleOption;
    @Nullable
    public ArrayList<MatchDataScheduleRealtimePlayerPanel> vPlayerPanel;
    public int iBaseScheduleId;
    public int iBo;
    public int iSceneType;
    /**
     * Shared prototypes used by readFrom; readFrom assigns each one only while it is still null.
     */
    public static MatchDataScheduleRealtimeTeamPanel templateTeamPanel;
    public static ArrayList<MatchDataPlayerRoleOption> templateRoleOptions;
    public static ArrayList<MatchDataScheduleRealtimePlayerPanel> templatePlayerPanels;
}
