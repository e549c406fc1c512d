/*
 * Carries a request of three fields, a UserId tId and the strings sVideoId and sdid, in the JCE
 * binary format under tags 0, 1 and 2. writeTo and readFrom are the two halves of that encoding,
 * and display prints the same fields. Android Parcel support reuses them: writeToParcel stores the
 * JCE bytes as one byte array, and CREATOR decodes that array into a new object through readFrom.
 * equals and hashCode both cover all three fields through JceUtil.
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

/**
 * 拉流请求
 */
public class UserRealPlayVideoReq extends JceStruct implements Cloneable,
        Parcelable {

    public UserId tId = null;

    public String sVideoId = "";

    public String sdid = "";

    public UserRealPlayVideoReq() {
        this.setTId(tId);
        this.setSVideoId(sVideoId);
        this.setSdid(sdid);
    }

    /**
     * Values are stored as given, null included, and writeTo later leaves out any field that is
     * null.
     */
    public UserRealPlayVideoReq(UserId tId, String sVideoId, String sdid) {
        this.setTId(tId);
        this.setSVideoId(sVideoId);
        this.setSdid(sdid);
    }

    public void setSVideoId(String sVideoId) {
        this.sVideoId = sVideoId;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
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

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(tId, "tId");
        _os.display(sVideoId, "sVideoId");
        _os.display(sdid, "sdid");

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null != obj) {
            // Requires the exact class, so an instance of a subclass never equals this one.
            if (UserRealPlayVideoReq.class != obj.getClass())
                return false;
            UserRealPlayVideoReq other = (UserRealPlayVideoReq) obj;
            return (JceUtil.equals(tId, other.tId) && JceUtil.equals(sVideoId, other.sVideoId) && JceUtil.equals(sdid, other.sdid));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes in a fixed order, matching the fields that equals
        // compares.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(tId),
                JceUtil.hashCode(sVideoId), JceUtil.hashCode(sdid)});
    }

    public void readFrom(JceInputStream _is) {
        // The static template tells the stream which struct type to decode at tag 0, and it is
        // built once and shared by every instance.
        if (null == userIdTemplate) {
            userIdTemplate = new UserId();
        }
        // Each tag is read as not required.
        this.setTId((UserId) _is.read(userIdTemplate, 0, false));
        this.setSVideoId(_is.readString(1, false));
        this.setSdid(_is.readString(2, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Null fields are skipped rather than written, so their tags are absent from the encoded
        // bytes.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sVideoId) {
            _os.write(sVideoId, 1);
        }
        if (null != sdid) {
            _os.write(sdid, 2);
        }
    }

    public static UserId userIdTemplate = null;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        // The parcel holds exactly the writeTo encoding as one byte array.
        byte[] resByte = _os.toByteArray();
        parcel.writeByteArray(resByte);
    }

    public static final Creator<UserRealPlayVideoReq> CREATOR = new Creator<UserRealPlayVideoReq>() {
        public UserRealPlayVideoReq createFromParcel(Parcel source) {
            // Mirrors writeToParcel by reading back the single byte array and decoding it with
            // readFrom.
            byte[] resByte = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(resByte);
            UserRealPlayVideoReq _resObject = new UserRealPlayVideoReq();
            _resObject.readFrom(_is);
            return _resObject;
        }

        public UserRealPlayVideoReq[] newArray(int size) {
            return new UserRealPlayVideoReq[size];
        }
    };
}
