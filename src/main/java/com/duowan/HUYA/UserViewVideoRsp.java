/*
 * Bundles a nested VDCommRsp, a string identifier and an int under JCE tags 0, 1 and 2. readFrom
 * decodes them and writeTo encodes them. On the Parcelable side, writeToParcel stores writeTo's
 * bytes as one array and CREATOR feeds that array back through readFrom. Any tag change therefore
 * affects both transports.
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

public class UserViewVideoRsp extends JceStruct implements Cloneable,Parcelable {

    public VDCommRsp tRsp = null;
    public String sViewId = "";
    /**
     * Written on every writeTo, even when 0, because it has no null check.
     */
    public int iHeartbeatFre = 0;

    /**
     * Passes the field initializers through the setters, so tRsp starts null, sViewId empty and
     * iHeartbeatFre 0.
     */
    public UserViewVideoRsp() {
        this.setTRsp(tRsp);
        this.setSViewId(sViewId);
        this.setIHeartbeatFre(iHeartbeatFre);
    }

    public UserViewVideoRsp(VDCommRsp tRsp, String sViewId, int iHeartbeatFre) {
        this.setTRsp(tRsp);
        this.setSViewId(sViewId);
        this.setIHeartbeatFre(iHeartbeatFre);
    }

    public void setTRsp(VDCommRsp tRsp) {
        this.tRsp = tRsp;
    }

    public void setSViewId(String sViewId) {
        this.sViewId = sViewId;
    }

    public void setIHeartbeatFre(int iHeartbeatFre) {
        this.iHeartbeatFre = iHeartbeatFre;
    }

    @Override
    public Object clone()
    {
        // Delegates to super.clone(). If that throws CloneNotSupportedException, the exception is
        // dropped and null comes back.
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException e) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tRsp, "tRsp");
        _ds.display(this.sViewId, "sViewId");
        _ds.display(this.iHeartbeatFre, "iHeartbeatFre");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || UserViewVideoRsp.class != o.getClass())
            return false;
        UserViewVideoRsp t = (UserViewVideoRsp) o;
        // After the exact-class check, the int field is compared through JceUtil.equals in the
        // same way as the two reference fields.
        return (JceUtil.equals(this.tRsp, t.tRsp)
                && JceUtil.equals(this.sViewId, t.sViewId)
                && JceUtil.equals(this.iHeartbeatFre, t.iHeartbeatFre));
    }

    @Override
    public int hashCode() {
        // With h0, h1 and h2 for tRsp, sViewId and iHeartbeatFre, Arrays.hashCode yields 29791 +
        // 961 * h0 + 31 * h1 + h2, with int overflow wrapping.
        int[] _h = new int[3];
        _h[0] = JceUtil.hashCode(this.tRsp);
        _h[1] = JceUtil.hashCode(this.sViewId);
        _h[2] = JceUtil.hashCode(this.iHeartbeatFre);
        return Arrays.hashCode(_h);
    }
    /**
     * Static, shared by every instance and created on the first readFrom. It is the sample that
     * makes tag 0 decode as a VDCommRsp.
     */
    public static VDCommRsp rspTemplate = null;

    @Override
    public void readFrom(JceInputStream _is) {
        if (rspTemplate == null) {
            rspTemplate = new VDCommRsp();
        }
        this.setTRsp((VDCommRsp) _is.read(this.rspTemplate, 0, false));
        this.setSViewId(_is.readString(1, false));
        // The current iHeartbeatFre is the fallback, so a stream without tag 2 leaves the field
        // unchanged.
        this.setIHeartbeatFre(_is.read(this.iHeartbeatFre, 2, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tRsp) {
            _os.write(this.tRsp, 0);
        }
        if (null != this.sViewId) {
            _os.write(this.sViewId, 1);
        }
        _os.write(this.iHeartbeatFre, 2);
    }

    public static final Creator<UserViewVideoRsp> CREATOR = new Creator<UserViewVideoRsp>() {

        @Override
        public UserViewVideoRsp createFromParcel(Parcel parcel) {
            // Reads back the array stored by writeToParcel and decodes it into a new instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            in.warp(bytes);
            UserViewVideoRsp result = new UserViewVideoRsp();
            result.readFrom(in);
            return result;
        }

        @Override
        public UserViewVideoRsp[] newArray(int size) {
            return new UserViewVideoRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ignores flags. The Parcel holds only the JCE bytes produced by writeTo.
        JceOutputStream out = new JceOutputStream();
        this.writeTo(out);
        parcel.writeByteArray(out.toByteArray());
    }
}
