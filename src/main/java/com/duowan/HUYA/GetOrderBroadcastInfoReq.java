/*
 * Holds a request with a string list (tag 0), a long (tag 1), a string (tag 2) and an int (tag 3),
 * serialized through writeTo and readFrom. Tag numbers, not declaration order, tie each field to
 * its slot, so readFrom and writeTo must use the same number for each field. Parcelable support
 * wraps the same codec: the encoded JCE bytes travel as one Parcel byte array, and CREATOR decodes
 * them into a new default instance. The static defaultBusses list is created on the first decode
 * and shared afterwards.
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

public class GetOrderBroadcastInfoReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * anthorId, streamName and appid are declared at the end of the class, but their initializers
     * still run before this body, so the setters store 0, "" and 0, while busses starts as null.
     */
    public GetOrderBroadcastInfoReq() {
        setBusses(null);
        setAnthorId(anthorId);
        setStreamName(streamName);
        setAppid(appid);
    }

    public GetOrderBroadcastInfoReq(ArrayList<String> busses, long anthorId, String streamName, int appid) {
        setBusses(busses);
        setAnthorId(anthorId);
        setStreamName(streamName);
        setAppid(appid);
    }

    public void setAnthorId(long anthorId) {
        this.anthorId = anthorId;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setBusses(ArrayList<String> busses) {
        this.busses = busses;
    }

    public ArrayList<String> getBusses() {
        return busses;
    }

    public ArrayList<String> busses = null;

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
        jd.display(busses, "busses");
        jd.display(anthorId, "anthorId");
        jd.display(streamName, "streamName");
        jd.display(appid, "appid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (GetOrderBroadcastInfoReq.class != o.getClass()) {
            return false;
        }
        GetOrderBroadcastInfoReq t = (GetOrderBroadcastInfoReq) o;
        // Fields are compared in tag order, and the chain stops at the first mismatch.
        return JceUtil.equals(busses, t.busses) && JceUtil.equals(anthorId, t.anthorId) && JceUtil.equals(streamName, t.streamName) && JceUtil.equals(appid, t.appid);
    }

    @Override
    public int hashCode() {
        final int[] hashes = new int[]{JceUtil.hashCode(busses),
                JceUtil.hashCode(anthorId),
                JceUtil.hashCode(streamName),
                JceUtil.hashCode(appid),
        };
        return Arrays.hashCode(hashes);
    }

    /**
     * One-element list holding an empty string; it is built on the first readFrom and then reused,
     * so the stream knows tag 0 holds strings.
     */
    public static ArrayList<String> defaultBusses;

    @Override
    public void readFrom(JceInputStream jis) {
        if (null == defaultBusses) {
            defaultBusses = new ArrayList<>();
            defaultBusses.add("");
        }
        setBusses((ArrayList<String>) jis.read(defaultBusses, 0, false));
        // The current field value is passed as the fallback, so an absent tag 1 or tag 3 leaves
        // the initial 0 in place.
        setAnthorId(jis.read(this.anthorId, 1, false));
        setStreamName(jis.readString(2, false));
        setAppid(jis.read(this.appid, 3, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // busses and streamName are written only when non-null, while anthorId and appid are
        // always written, even as 0.
        if (null != busses) {
            jos.write(busses, 0);
        }
        jos.write(anthorId, 1);
        if (null != streamName) {
            jos.write(streamName, 2);
        }
        jos.write(appid, 3);
    }

    public int describeContents() {
        return (0);
    }

    public static final Creator<GetOrderBroadcastInfoReq> CREATOR = new Creator<GetOrderBroadcastInfoReq>() {
        @Override
        public GetOrderBroadcastInfoReq createFromParcel(Parcel source) {
            byte[] readBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readBytes);
            GetOrderBroadcastInfoReq result = new GetOrderBroadcastInfoReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetOrderBroadcastInfoReq[] newArray(int size) {
            return new GetOrderBroadcastInfoReq[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public long anthorId = 0L;

    public String streamName = "";

    public int appid = 0;

}
