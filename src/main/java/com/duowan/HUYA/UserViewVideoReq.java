/*
 * Encodes a UserId and two strings under JCE tags 0, 1 and 2 and decodes them back. It also
 * travels through Android Parcels as the same JCE bytes wrapped in one byte array. display, equals
 * and hashCode cover the same three fields, so a new field has to be added to each of them
 * together with readFrom and writeTo.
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

public class UserViewVideoReq extends JceStruct implements Cloneable,Parcelable {

    public UserId tId = null;
    public String sVideoId = "";
    public String sdid = "";

    /**
     * Runs the setters on the field initializers, leaving tId null and both strings empty.
     */
    public UserViewVideoReq() {
        this.setTId(tId);
        this.setSVideoId(sVideoId);
        this.setSdid(sdid);
    }

    public UserViewVideoReq(UserId tId, String sVideoId, String sdid) {
        this.setTId(tId);
        this.setSVideoId(sVideoId);
        this.setSdid(sdid);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSVideoId(String sVideoId) {
        this.sVideoId = sVideoId;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    @Override
    public Object clone()
    {
        // Returns whatever super.clone() produces. A CloneNotSupportedException is caught
        // silently, and null is returned instead.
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
        _ds.display(this.tId, "tId");
        _ds.display(this.sVideoId, "sVideoId");
        _ds.display(this.sdid, "sdid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || UserViewVideoReq.class != o.getClass())
            return false;
        UserViewVideoReq t = (UserViewVideoReq) o;
        return (JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.sVideoId, t.sVideoId)
                && JceUtil.equals(this.sdid, t.sdid));
    }

    @Override
    public int hashCode() {
        // Combines three field hashes with Arrays.hashCode: 31 * (31 * (31 + h0) + h1) + h2.
        int[] _h = new int[3];
        _h[0] = JceUtil.hashCode(this.tId);
        _h[1] = JceUtil.hashCode(this.sVideoId);
        _h[2] = JceUtil.hashCode(this.sdid);
        return Arrays.hashCode(_h);
    }
    /**
     * Static and lazily built on the first decode. It serves as the struct type sample for tag 0.
     */
    public static UserId idTemplate = null;

    @Override
    public void readFrom(JceInputStream _is) {
        if (idTemplate == null) {
            idTemplate = new UserId();
        }
        this.setTId((UserId) _is.read(this.idTemplate, 0, false));
        this.setSVideoId(_is.readString(1, false));
        // sdid sits at tag 2 here but at tag 3 in UserViewVideoHeartBeatReq, so the two encodings
        // cannot be read as each other.
        this.setSdid(_is.readString(2, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null references are left out of the output, and readFrom reads every tag as optional to
        // match.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sVideoId) {
            _os.write(this.sVideoId, 1);
        }
        if (null != this.sdid) {
            _os.write(this.sdid, 2);
        }
    }

    public static final Creator<UserViewVideoReq> CREATOR = new Creator<UserViewVideoReq>() {

        @Override
        public UserViewVideoReq createFromParcel(Parcel parcel) {
            // Takes the byte array that writeToParcel wrote and decodes it into a fresh instance
            // through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            in.warp(bytes);
            UserViewVideoReq result = new UserViewVideoReq();
            result.readFrom(in);
            return result;
        }

        @Override
        public UserViewVideoReq[] newArray(int size) {
            return new UserViewVideoReq[size];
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
