/*
 * Carries four values: a UserId at tag 0 and three strings at tags 1 to 3. It encodes them in the
 * JCE tagged format and also travels as an Android Parcelable. writeToParcel stores the writeTo
 * output as one byte array. CREATOR wraps that array and runs readFrom on a new instance, so
 * parcelling and wire encoding share a single tag layout. Both constructors and readFrom assign
 * fields through the setters.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserViewVideoEndReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static prototype handed to JceInputStream.read to name the struct type decoded at tag 0. It
     * is created lazily on the first readFrom and shared across all instances.
     */
    static UserId cache_tId;

    public UserId tId;

    public String sVideoId;

    public String sViewId;

    public String sdid;



    /**
     * Sets tId to null and the three strings to empty, then re-applies those same values through
     * the setters.
     */
    public UserViewVideoEndReq() {
        this.tId = null;
        this.sVideoId = "";
        this.sViewId = "";
        this.sdid = "";
        this.setTId(this.tId);
        this.setSVideoId(this.sVideoId);
        this.setSViewId(this.sViewId);
        this.setSdid(this.sdid);
    }

    /**
     * Defaults are assigned before the setters overwrite them with the arguments. Any null
     * argument makes writeTo omit that field's tag.
     */
    public UserViewVideoEndReq(UserId userId, String videoId, String viewId, String did) {
        this.tId = null;
        this.sVideoId = "";
        this.sViewId = "";
        this.sdid = "";
        this.setTId(userId);
        this.setSVideoId(videoId);
        this.setSViewId(viewId);
        this.setSdid(did);
    }



    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }



    public String getSVideoId() {
        return this.sVideoId;
    }

    public void setSVideoId(String videoId) {
        this.sVideoId = videoId;
    }



    public String getSViewId() {
        return this.sViewId;
    }

    public void setSViewId(String viewId) {
        this.sViewId = viewId;
    }



    public String getSdid() {
        return this.sdid;
    }

    public void setSdid(String did) {
        this.sdid = did;
    }

    /**
     * Compares all four fields with JceUtil.equals, the same four that hashCode mixes, keeping
     * equal objects at equal hash codes.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserViewVideoEndReq req = (UserViewVideoEndReq) obj;
        if (JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.sVideoId, req.sVideoId) &&
					JceUtil.equals(this.sViewId, req.sViewId) && 
					JceUtil.equals(this.sdid, req.sdid)) {
            return true;
        }
        return false;
    }

    /**
     * Arrays.hashCode over the four field hashes in tag order. The result therefore depends on
     * which field holds which value, not only on the set of values.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sVideoId),
                JceUtil.hashCode(this.sViewId), JceUtil.hashCode(this.sdid)});
    }

    /**
     * Shallow copy, so the clone and the original share one UserId. It returns null if
     * super.clone() throws.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Writes tags 0 to 3 in ascending order, each only when its field is non-null. A default
     * instance, whose tId is null, emits tags 1 to 3.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String videoId = this.sVideoId;
        if (videoId != null) {
            jceOutputStream.write(videoId, 1);
        }
        String viewId = this.sViewId;
        if (viewId != null) {
            jceOutputStream.write(viewId, 2);
        }

        String did = this.sdid;
        if (did != null) {
            jceOutputStream.write(did, 3);
        }
    }


    /**
     * Every tag is read as optional. The prototype has to exist before the tag 0 read, so it is
     * created first.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        this.setSVideoId(jceInputStream.readString(1, false));
        this.setSViewId(jceInputStream.readString(2, false));
        // Tag 3 must match the tag writeTo uses for sdid. Changing either side alone would make
        // sdid decode from the wrong bytes.
        this.setSdid(jceInputStream.readString(3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sVideoId, "sVideoId");
        jceDisplayer.display(this.sViewId, "sViewId");
        jceDisplayer.display(this.sdid, "sdid");
    }

    //Parcelable
    public static final Creator<UserViewVideoEndReq> CREATOR = new Creator<UserViewVideoEndReq>() {
        // Decodes the byte array produced by writeToParcel, reading it from the start with
        // readFrom.
        public UserViewVideoEndReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserViewVideoEndReq req = new UserViewVideoEndReq();
            req.readFrom(jceInputStream);
            return req;
        }

        public UserViewVideoEndReq[] newArray(int size) {
            return new UserViewVideoEndReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored, and the whole struct is written as one JCE-encoded byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }


    public String className() {
        return "HUYA.UserViewVideoEndReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserViewVideoEndReq";
    }
}
