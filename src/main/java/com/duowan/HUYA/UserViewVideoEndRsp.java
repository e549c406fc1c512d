/*
 * Carries a single nested VDCommRsp and converts it between the JCE tag-encoded form and an
 * Android Parcel. writeToParcel runs writeTo into a JceOutputStream and stores the bytes as one
 * byte array. CREATOR.createFromParcel reads that array back through readFrom, so both directions
 * depend on the same tag 0.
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

public class UserViewVideoEndRsp extends JceStruct implements Cloneable,Parcelable {

    /**
     * When null, writeTo emits nothing for tag 0.
     */
    public VDCommRsp tRsp = null;

    public UserViewVideoEndRsp() {
        this.setTRsp(tRsp);
    }

    public UserViewVideoEndRsp(VDCommRsp tRsp) {
        this.setTRsp(tRsp);
    }

    public void setTRsp(VDCommRsp tRsp) {
        this.tRsp = tRsp;
    }

    @Override
    public Object clone()
    {
        // Delegates to super.clone(). A CloneNotSupportedException is swallowed, which leaves null
        // as the returned value.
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
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || UserViewVideoEndRsp.class != o.getClass())
            return false;
        UserViewVideoEndRsp t = (UserViewVideoEndRsp) o;
        return (JceUtil.equals(this.tRsp, t.tRsp));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over one element gives 31 + h, where h is JceUtil.hashCode(tRsp).
        int[] _h = new int[1];
        _h[0] = JceUtil.hashCode(this.tRsp);
        return Arrays.hashCode(_h);
    }
    /**
     * Shared by every instance and created lazily on the first readFrom. It is the type sample
     * passed to the stream so that tag 0 decodes as a VDCommRsp.
     */
    public static VDCommRsp rspTemplate = null;

    @Override
    public void readFrom(JceInputStream _is) {
        if (rspTemplate == null) {
            rspTemplate = new VDCommRsp();
        }
        // The false flag marks tag 0 as optional, so input without it does not throw.
        this.setTRsp((VDCommRsp) _is.read(this.rspTemplate, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tRsp) {
            _os.write(this.tRsp, 0);
        }
    }


    public static final Creator<UserViewVideoEndRsp> CREATOR = new Creator<UserViewVideoEndRsp>() {

        @Override
        public UserViewVideoEndRsp createFromParcel(Parcel parcel) {
            // Reads the array that writeToParcel wrote, so both sides must keep the same order of
            // items within the Parcel.
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            in.warp(bytes);
            UserViewVideoEndRsp result = new UserViewVideoEndRsp();
            result.readFrom(in);
            return result;
        }

        @Override
        public UserViewVideoEndRsp[] newArray(int size) {
            return new UserViewVideoEndRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream out = new JceOutputStream();
        this.writeTo(out);
        parcel.writeByteArray(out.toByteArray());
    }
}
