/*
 * Holds a response with an int result (tag 0), a long (tag 1) and a list of OrderBroadcastInfo
 * (tag 2), converted to and from JCE bytes by writeTo and readFrom. Parceling runs through the
 * same pair: writeToParcel puts the encoded bytes into the Parcel as a single array, and CREATOR
 * reads that array back, builds a default instance and decodes into it. defaultBroadcastInfos is
 * class-wide state, created on the first decode and then shared.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetOrderBroadcastInfoRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * ret is set to 0 explicitly and anthorId receives its own initializer value of 0, since field
     * initializers run before this body; broadcastInfos stays null.
     */
    public GetOrderBroadcastInfoRsp() {
        setRet(0);
        setAnthorId(anthorId);
        setBroadcastInfos(broadcastInfos);
    }

    public GetOrderBroadcastInfoRsp(int ret, long anthorId, ArrayList<OrderBroadcastInfo> broadcastInfos) {
        setRet(ret);
        setAnthorId(anthorId);
        setBroadcastInfos(broadcastInfos);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setAnthorId(long anthorId) {
        this.anthorId = anthorId;
    }

    public void setBroadcastInfos(ArrayList<OrderBroadcastInfo> broadcastInfos) {
        this.broadcastInfos = broadcastInfos;
    }

    public ArrayList<OrderBroadcastInfo> getBroadcastInfos() {
        return broadcastInfos;
    }

    public ArrayList<OrderBroadcastInfo> broadcastInfos = null;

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
        jd.display(ret, "ret");
        jd.display(anthorId, "anthorId");
        jd.display(broadcastInfos, "broadcastInfos");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (GetOrderBroadcastInfoRsp.class != o.getClass()) {
            return false;
        }
        GetOrderBroadcastInfoRsp t = (GetOrderBroadcastInfoRsp) o;
        return JceUtil.equals(ret, t.ret) && JceUtil.equals(anthorId, t.anthorId) && JceUtil.equals(broadcastInfos, t.broadcastInfos);
    }

    @Override
    public int hashCode() {
        // With per-field hashes h0, h1 and h2, the result is 31 * (31 * (31 + h0) + h1) + h2;
        // three zero hashes give 29791.
        final int[] hashes = new int[]{JceUtil.hashCode(ret),
                JceUtil.hashCode(anthorId),
                JceUtil.hashCode(broadcastInfos),
        };
        return Arrays.hashCode(hashes);
    }

    /**
     * Built lazily with one empty OrderBroadcastInfo, which serves as the element template the
     * stream decodes tag 2 entries against.
     */
    public static ArrayList<OrderBroadcastInfo> defaultBroadcastInfos;

    @Override
    public void readFrom(JceInputStream jis) {
        // Reading ret and anthorId with their current values as the fallback keeps 0 when tag 0 or
        // tag 1 is absent from the input.
        setRet(jis.read(this.ret, 0, false));
        setAnthorId(jis.read(this.anthorId, 1, false));
        if (null == defaultBroadcastInfos) {
            defaultBroadcastInfos = new ArrayList<>();
            defaultBroadcastInfos.add(new OrderBroadcastInfo());
        }
        setBroadcastInfos((ArrayList<OrderBroadcastInfo>) jis.read(defaultBroadcastInfos, 2, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // ret and anthorId are primitives and are always emitted; only the list is skipped when it
        // is null.
        jos.write(ret, 0);
        jos.write(anthorId, 1);
        if (null != broadcastInfos) {
            jos.write(broadcastInfos, 2);
        }
    }

    public int describeContents() {
        return (0);
    }

    public static final Creator<GetOrderBroadcastInfoRsp> CREATOR = new Creator<GetOrderBroadcastInfoRsp>() {
        @Override
        public GetOrderBroadcastInfoRsp createFromParcel(Parcel source) {
            byte[] readBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readBytes);
            GetOrderBroadcastInfoRsp result = new GetOrderBroadcastInfoRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetOrderBroadcastInfoRsp[] newArray(int size) {
            return new GetOrderBroadcastInfoRsp[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Declared after the methods but initialized before any constructor body, so every instance
     * starts with ret 0.
     */
    public int ret = 0;

    public long anthorId = 0L;

}
