/*
 * Carries three values: a UserId at tag 0 and two strings at tags 1 and 2. It encodes them in the
 * JCE tagged format and can also travel as an Android Parcelable. writeToParcel runs writeTo and
 * stores the resulting bytes as one array. CREATOR wraps that array in a JceInputStream and calls
 * readFrom on a fresh instance, so the parcel form and the wire form use the same tag layout. The
 * constructors and readFrom both assign fields through the setters.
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

public class UserRealPlayVideoReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static prototype passed to JceInputStream.read so the stream knows which struct type to
     * decode at tag 0. It is created lazily on the first readFrom and shared by every instance of
     * this class.
     */
    static UserId cache_tId;

    public UserId tId;

    public String sVideoId;

    public String sdid;



    /**
     * Leaves tId null and both strings empty, then passes those same values through the setters,
     * which changes nothing.
     */
    public UserRealPlayVideoReq() {
        this.tId = null;
        this.sVideoId = "";
        this.sdid = "";
        this.setTId(this.tId);
        this.setSVideoId(this.sVideoId);
        this.setSdid(this.sdid);
    }

    /**
     * Assigns defaults first and then overwrites them with the arguments via the setters. Null
     * arguments are accepted and make writeTo skip those tags.
     */
    public UserRealPlayVideoReq(UserId userId, String videoId, String did) {
        this.tId = null;
        this.sVideoId = "";
        this.sdid = "";
        this.setTId(userId);
        this.setSVideoId(videoId);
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



    public String getSdid() {
        return this.sdid;
    }

    public void setSdid(String did) {
        this.sdid = did;
    }

    /**
     * Compares tId, sVideoId and sdid with JceUtil.equals, the same three fields hashCode
     * combines, so equal requests hash alike.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserRealPlayVideoReq req = (UserRealPlayVideoReq) obj;
        if (JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.sVideoId, req.sVideoId) && JceUtil.equals(this.sdid, req.sdid)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the three JceUtil hashes in field order with Arrays.hashCode. Swapping the values
     * of two fields therefore usually changes the result.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sVideoId), 
				JceUtil.hashCode(this.sdid)});
    }

    /**
     * Shallow copy: the clone shares the same UserId object. It returns null if super.clone()
     * throws.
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
     * Each of the three tags is written only when its field is non-null. A default instance has a
     * null tId, so it emits just tags 1 and 2.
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

        String did = this.sdid;
        if (did != null) {
            jceOutputStream.write(did, 2);
        }
    }


    /**
     * All three tags are optional. The cache_tId prototype must exist before tag 0 is read, which
     * is why it is created first.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        this.setSVideoId(jceInputStream.readString(1, false));
        this.setSdid(jceInputStream.readString(2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sVideoId, "sVideoId");
        jceDisplayer.display(this.sdid, "sdid");
    }

    //Parcelable
    public static final Creator<UserRealPlayVideoReq> CREATOR = new Creator<UserRealPlayVideoReq>() {
        public UserRealPlayVideoReq createFromParcel(Parcel parcel) {
            // Reads back the single byte array that writeToParcel stored, so fields must be
            // parcelled and unparcelled in JCE form only.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserRealPlayVideoReq req = new UserRealPlayVideoReq();
            req.readFrom(jceInputStream);
            return req;
        }

        public UserRealPlayVideoReq[] newArray(int size) {
            return new UserRealPlayVideoReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored, and the whole struct goes into the parcel as one JCE-encoded byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }


    public String className() {
        return "HUYA.UserRealPlayVideoReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserRealPlayVideoReq";
    }
}
