/*
 * Holds a broadcast configuration record of three strings and two ints, and encodes it in JCE at
 * tags 0 to 4 in declaration order. Strings are written only when they are non-null, while enable
 * and uri are primitives and are written every time. Decoding reads the same tags back through the
 * setters. The Parcelable path reuses that pair by carrying the encoded bytes inside the Parcel.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class OrderBroadcastInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Strings default to empty and ints to 0, so a newly built instance encodes all five tags.
     */
    public String buss = "";
    public int enable = 0;
    public String broadcastGroup = "";
    public int uri = 0;
    public String configJson = "";

    public void setBroadcastGroup(String broadcastGroup) {
        this.broadcastGroup = broadcastGroup;
    }

    public void setBuss(String buss) {
        this.buss = buss;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.buss, "buss");
        displayer.display(this.enable, "enable");
        displayer.display(this.broadcastGroup, "broadcastGroup");
        displayer.display(this.uri, "uri");
        displayer.display(this.configJson, "configJson");
    }

    public void setUri(int uri) {
        this.uri = uri;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact same class, so an instance of a subclass does not compare equal.
        if (obj == null || OrderBroadcastInfo.class != obj.getClass()) {
            return false;
        }

        OrderBroadcastInfo other = (OrderBroadcastInfo) obj;
        // All five fields, ints included, must match for two records to be equal.
        return JceUtil.equals(this.buss, other.buss) && JceUtil.equals(this.enable, other.enable)
                && JceUtil.equals(this.broadcastGroup, other.broadcastGroup)
                && JceUtil.equals(this.uri, other.uri) && JceUtil.equals(this.configJson, other.configJson);
    }


    /**
     * Arrays.hashCode multiplies by 31 per field. If all five field hashes are 0, the result is
     * 31^5 = 28629151.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.buss), JceUtil.hashCode(this.enable),
                JceUtil.hashCode(this.broadcastGroup), JceUtil.hashCode(this.uri),
                JceUtil.hashCode(this.configJson)});
    }


    public void readFrom(JceInputStream stream) {
        setBuss(stream.readString(0, false));
        // The current value of enable is passed as the default argument, which tells the stream to
        // decode tag 1 as an int.
        setEnable(stream.read(this.enable, 1, false));
        setBroadcastGroup(stream.readString(2, false));
        setUri(stream.read(this.uri, 3, false));
        setConfigJson(stream.readString(4, false));
    }


    /**
     * Tags are written in ascending order from 0 to 4, matching the order readFrom reads them.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.buss != null) {
            stream.write(this.buss, 0);
        }
        stream.write(this.enable, 1);
        if (this.broadcastGroup != null) {
            stream.write(this.broadcastGroup, 2);
        }
        stream.write(this.uri, 3);
        if (this.configJson != null) {
            stream.write(this.configJson, 4);
        }
    }

    /**
     * Rebuilds an instance by decoding the byte array that writeToParcel stored.
     */
    public static final Parcelable.Creator<OrderBroadcastInfo> CREATOR = new Parcelable.Creator<OrderBroadcastInfo>() {
        public OrderBroadcastInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            OrderBroadcastInfo info = new OrderBroadcastInfo();
            info.readFrom(stream);
            return info;
        }

        public OrderBroadcastInfo[] newArray(int size) {
            return new OrderBroadcastInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the Parcel receives only the JCE-encoded bytes.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Passes each argument straight to its setter. A null string is kept as null and is then
     * omitted by writeTo.
     */
    public OrderBroadcastInfo(String buss, int enable, String broadcastGroup, int uri, String configJson) {
        setBuss(buss);
        setEnable(enable);
        setBroadcastGroup(broadcastGroup);
        setUri(uri);
        setConfigJson(configJson);
    }

    /**
     * Re-applies the field initializers through the setters, so all strings start empty and both
     * ints start at 0.
     */
    public OrderBroadcastInfo() {
        setBuss(this.buss);
        setEnable(this.enable);
        setBroadcastGroup(this.broadcastGroup);
        setUri(this.uri);
        setConfigJson(this.configJson);
    }
}
