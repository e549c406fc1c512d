/*
 * Bundles a request made of a menu string, private and public IPv4 strings, a destination IP list,
 * nested QosDeviceInfo and QosCapacity structs, and a source string, and serializes them as JCE
 * tags 0 to 6 in that order. The constructors and readFrom set every field through its setter, and
 * writeTo emits only non-null fields. Decoding relies on three static prototype objects that tell
 * the JCE reader the list element type and the nested struct types. Parcel transport wraps the JCE
 * bytes, and the nested structs are encoded inside the same stream rather than parceled
 * separately.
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

public class QosCreateReq extends JceStruct implements Cloneable, Parcelable {
    public String sQosMenu = "";
    public String sPrivateIpv4 = "";
    public String sPublicIpv4 = "";
    /**
     * The list starts null, like the two nested structs below, so a default request writes no tags
     * 3 to 5 until they are set.
     */
    public ArrayList<String> vDestIp = null;
    public QosDeviceInfo tQosDeviceInfo = null;
    public QosCapacity tQosCapacity = null;
    public String sQosFrom = "";

    /**
     * Re-applies each field's declared default through its setter, leaving the four strings empty
     * and the list and nested structs null.
     */
    public QosCreateReq() {
        setSQosMenu(this.sQosMenu);
        setSPrivateIpv4(this.sPrivateIpv4);
        setSPublicIpv4(this.sPublicIpv4);
        setVDestIp(this.vDestIp);
        setTQosDeviceInfo(this.tQosDeviceInfo);
        setTQosCapacity(this.tQosCapacity);
        setSQosFrom(this.sQosFrom);
    }

    public QosCreateReq(String sQosMenu, String sPrivateIpv4, String sPublicIpv4, ArrayList<String> vDestIp, QosDeviceInfo tQosDeviceInfo, QosCapacity tQosCapacity, String sQosFrom) {
        setSQosMenu(sQosMenu);
        setSPrivateIpv4(sPrivateIpv4);
        setSPublicIpv4(sPublicIpv4);
        setVDestIp(vDestIp);
        setTQosDeviceInfo(tQosDeviceInfo);
        setTQosCapacity(tQosCapacity);
        setSQosFrom(sQosFrom);
    }

    public void setSQosMenu(String sQosMenu) {
        this.sQosMenu = sQosMenu;
    }

    public void setSPrivateIpv4(String sPrivateIpv4) {
        this.sPrivateIpv4 = sPrivateIpv4;
    }

    public void setSPublicIpv4(String sPublicIpv4) {
        this.sPublicIpv4 = sPublicIpv4;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this request.
     */
    public ArrayList<String> getVDestIp() {
        return this.vDestIp;
    }

    public void setVDestIp(ArrayList<String> vDestIp) {
        this.vDestIp = vDestIp;
    }

    public void setTQosDeviceInfo(QosDeviceInfo tQosDeviceInfo) {
        this.tQosDeviceInfo = tQosDeviceInfo;
    }

    public void setTQosCapacity(QosCapacity tQosCapacity) {
        this.tQosCapacity = tQosCapacity;
    }

    public void setSQosFrom(String sQosFrom) {
        this.sQosFrom = sQosFrom;
    }

    @Override
    public Object clone() {


        // Returns null if super.clone throws, because the exception is swallowed.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;

    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sQosMenu, "sQosMenu");
        _os.display(this.sPrivateIpv4, "sPrivateIpv4");
        _os.display(this.sPublicIpv4, "sPublicIpv4");
        _os.display(this.vDestIp, "vDestIp");
        _os.display(this.tQosDeviceInfo, "tQosDeviceInfo");
        _os.display(this.tQosCapacity, "tQosCapacity");
        _os.display(this.sQosFrom, "sQosFrom");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null != o && QosCreateReq.class == o.getClass()) {
            QosCreateReq that = (QosCreateReq) o;
            // Requires the exact class and then compares all seven fields, each through
            // JceUtil.equals.
            return JceUtil.equals(this.sQosMenu, that.sQosMenu) && JceUtil.equals(this.sPrivateIpv4, that.sPrivateIpv4) && JceUtil.equals(this.sPublicIpv4, that.sPublicIpv4) && JceUtil.equals(this.vDestIp, that.vDestIp) && JceUtil.equals(this.tQosDeviceInfo, that.tQosDeviceInfo) && JceUtil.equals(this.tQosCapacity, that.tQosCapacity) && JceUtil.equals(this.sQosFrom, that.sQosFrom);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
            Integer.valueOf(JceUtil.hashCode(this.sQosMenu)), Integer.valueOf(JceUtil.hashCode(this.sPrivateIpv4)), Integer.valueOf(JceUtil.hashCode(this.sPublicIpv4)), Integer.valueOf(JceUtil.hashCode(this.vDestIp)), Integer.valueOf(JceUtil.hashCode(this.tQosDeviceInfo)), Integer.valueOf(JceUtil.hashCode(this.tQosCapacity)), Integer.valueOf(JceUtil.hashCode(this.sQosFrom))
        });
    }

    /**
     * These static prototypes are shared by every instance and created lazily on the first
     * readFrom. They serve as type templates passed to the reader.
     */
    public static ArrayList<String> cache_vDestIp;
    public static QosDeviceInfo cache_tQosDeviceInfo;
    public static QosCapacity cache_tQosCapacity;

    @Override
    public void readFrom(JceInputStream _is) {

        setSQosMenu(_is.readString(0, false));
        setSPrivateIpv4(_is.readString(1, false));
        setSPublicIpv4(_is.readString(2, false));
        if (cache_vDestIp == null) {
            // The single empty string gives the reader an element of type String, from which it
            // knows how to decode the list entries.
            cache_vDestIp = new ArrayList<>();
            cache_vDestIp.add("");
        }
        // The reader's result is cast to a raw ArrayList and stored through the setter.
        setVDestIp((ArrayList) _is.read(cache_vDestIp, 3, false));
        if (cache_tQosDeviceInfo == null) {
            cache_tQosDeviceInfo = new QosDeviceInfo();
        }
        setTQosDeviceInfo((QosDeviceInfo) _is.read(cache_tQosDeviceInfo, 4, false));
        if (cache_tQosCapacity == null) {
            cache_tQosCapacity = new QosCapacity();
        }
        setTQosCapacity((QosCapacity) _is.read(cache_tQosCapacity, 5, false));
        setSQosFrom(_is.readString(6, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // Each field is written only when non-null, so a request can omit any tag; the tag numbers
        // must stay in step with readFrom.
        if (null != this.sQosMenu) {
            _os.write(this.sQosMenu, 0);
        }
        if (null != this.sPrivateIpv4) {
            _os.write(this.sPrivateIpv4, 1);
        }
        if (null != this.sPublicIpv4) {
            _os.write(this.sPublicIpv4, 2);
        }
        if (null != this.vDestIp) {
            _os.write(this.vDestIp, 3);
        }
        if (null != this.tQosDeviceInfo) {
            _os.write(this.tQosDeviceInfo, 4);
        }
        if (null != this.tQosCapacity) {
            _os.write(this.tQosCapacity, 5);
        }
        if (null != this.sQosFrom) {
            _os.write(this.sQosFrom, 6);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // writeTo encodes the nested QosDeviceInfo and QosCapacity inside this one JCE byte array,
        // so they are not parceled on their own.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QosCreateReq> CREATOR = new Parcelable.Creator<QosCreateReq>() {
        @Override
        public QosCreateReq createFromParcel(Parcel in) {
            // Mirrors writeToParcel by decoding the byte array into a fresh default instance.
            byte[] data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            QosCreateReq result = new QosCreateReq();
            result.readFrom(_is);
            return result;
        }

        @Override
        public QosCreateReq[] newArray(int size) {
            return new QosCreateReq[size];
        }
    };
}
