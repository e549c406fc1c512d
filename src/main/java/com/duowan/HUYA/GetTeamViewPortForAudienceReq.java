/*
 * Holds a request with a nullable UserId under tag 0 and a long under tag 1, with writeTo and
 * readFrom as its JCE codec. Its constructors and readFrom assign the public fields directly
 * instead of going through setters. writeToParcel and CREATOR carry the encoded bytes through a
 * Parcel as one byte array and decode them into a fresh instance. The static defaultTId is created
 * on the first decode and shared by every later one.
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

import java.util.Arrays;

public class GetTeamViewPortForAudienceReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Leaves the field defaults in place: tId null and lPid 0.
     */
    public GetTeamViewPortForAudienceReq() {
    }

    public GetTeamViewPortForAudienceReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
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
        jd.display(tId, "tId");
        jd.display(lPid, "lPid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (GetTeamViewPortForAudienceReq.class != o.getClass()) {
            return false;
        }
        GetTeamViewPortForAudienceReq t = (GetTeamViewPortForAudienceReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(lPid, t.lPid);
    }

    @Override
    public int hashCode() {
        final int[] hashes = new int[]{JceUtil.hashCode(tId),
                JceUtil.hashCode(lPid),
        };
        return Arrays.hashCode(hashes);
    }

    public @Nullable
    UserId tId = null;

    public long lPid = 0L;

    @Override
    public void readFrom(JceInputStream jis) {
        // defaultTId is declared further down but is static, so it is usable here; it is filled on
        // the first call and then reused as the tag 0 template.
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        tId = (UserId) jis.read(defaultTId, 0, false);
        // Passing the current lPid as the fallback keeps its value when tag 1 is absent.
        lPid = jis.read(this.lPid, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Matches the @Nullable field: a null tId writes no tag 0, while lPid is always written.
        if (null != tId) {
            jos.write(tId, 0);
        }

        jos.write(lPid, 1);
    }

    public int describeContents() {
        return (0);
    }

    public static UserId defaultTId;

    public static final Creator<GetTeamViewPortForAudienceReq> CREATOR = new Creator<GetTeamViewPortForAudienceReq>() {
        @Override
        public GetTeamViewPortForAudienceReq createFromParcel(Parcel source) {
            byte[] readBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readBytes);
            GetTeamViewPortForAudienceReq result = new GetTeamViewPortForAudienceReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetTeamViewPortForAudienceReq[] newArray(int size) {
            return new GetTeamViewPortForAudienceReq[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

}
