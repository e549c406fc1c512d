/*
 * A serializable record of seven fields: a UserId, three strings, a String-to-String map, an int
 * and a long. readFrom and writeTo map each field to a fixed JCE tag: 0, 1, 2, 3, 5, 6 and 8, with
 * tags 4 and 7 left unused. Those numbers must agree with whatever peer decodes the message.
 * writeToParcel and CREATOR reuse the same JCE encoding as a byte array, so Parcel transport and
 * network transport share one format.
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
import java.util.HashMap;
import java.util.Map;

public class UserViewVideoHeartBeatReq extends JceStruct implements Cloneable,Parcelable {

    public UserId tId = null;
    public String sVideoId = "";
    public String sViewId = "";
    public String sdid = "";
    /**
     * May be null, in which case writeTo leaves out tag 5 entirely rather than writing an empty
     * map.
     */
    public Map<String, String> mExt = null;
    public int iState = 0;
    public long lCurPos = 0L;

    /**
     * Re-applies each field initializer through its setter. A new instance therefore starts with
     * tId and mExt null, empty strings and zero numbers.
     */
    public UserViewVideoHeartBeatReq() {
        this.setTId(tId);
        this.setSVideoId(sVideoId);
        this.setSViewId(sViewId);
        this.setSdid(sdid);
        this.setMExt(mExt);
        this.setIState(iState);
        this.setLCurPos(lCurPos);
    }

    public UserViewVideoHeartBeatReq(UserId tId, String sVideoId, String sViewId, String sdid, Map<String, String> mExt, int iState, long lCurPos) {
        this.setTId(tId);
        this.setSVideoId(sVideoId);
        this.setSViewId(sViewId);
        this.setSdid(sdid);
        this.setMExt(mExt);
        this.setIState(iState);
        this.setLCurPos(lCurPos);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSVideoId(String sVideoId) {
        this.sVideoId = sVideoId;
    }

    public void setSViewId(String sViewId) {
        this.sViewId = sViewId;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public void setMExt(Map<String, String> mExt) {
        this.mExt = mExt;
    }

    public Map<String, String> getMExt() {
        return mExt;
    }

    public void setIState(int iState) {
        this.iState = iState;
    }

    public void setLCurPos(long lCurPos) {
        this.lCurPos = lCurPos;
    }

    @Override
    public Object clone()
    {
        // Relies on super.clone(). The catch block discards CloneNotSupportedException, and the
        // method then returns null.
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
        _ds.display(this.sViewId, "sViewId");
        _ds.display(this.sdid, "sdid");
        _ds.display(this.mExt, "mExt");
        _ds.display(this.iState, "iState");
        _ds.display(this.lCurPos, "lCurPos");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || UserViewVideoHeartBeatReq.class != o.getClass())
            return false;
        UserViewVideoHeartBeatReq t = (UserViewVideoHeartBeatReq) o;
        // Requires the exact same runtime class, then compares all seven fields pairwise through
        // JceUtil.equals.
        return (JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.sVideoId, t.sVideoId)
                && JceUtil.equals(this.sViewId, t.sViewId)
                && JceUtil.equals(this.sdid, t.sdid)
                && JceUtil.equals(this.mExt, t.mExt)
                && JceUtil.equals(this.iState, t.iState)
                && JceUtil.equals(this.lCurPos, t.lCurPos));
    }

    @Override
    public int hashCode() {
        // Seven per-field hashes are folded by Arrays.hashCode as 31 * running + h, starting from
        // 1. Swapping two fields' slots would change the result.
        int[] _h = new int[7];
        _h[0] = JceUtil.hashCode(this.tId);
        _h[1] = JceUtil.hashCode(this.sVideoId);
        _h[2] = JceUtil.hashCode(this.sViewId);
        _h[3] = JceUtil.hashCode(this.sdid);
        _h[4] = JceUtil.hashCode(this.mExt);
        _h[5] = JceUtil.hashCode(this.iState);
        _h[6] = JceUtil.hashCode(this.lCurPos);
        return Arrays.hashCode(_h);
    }

    public static UserId idTemplate = null;
    /**
     * Shared by all instances and filled once with a single String key and String value. This
     * gives the stream sample types for decoding the map at tag 5.
     */
    public static Map<String, String> extTemplate = null;
    @Override
    public void readFrom(JceInputStream _is) {
        if (idTemplate == null) {
            idTemplate = new UserId();
        }
        // idTemplate tells the stream which struct type to decode at tag 0, and false makes the
        // tag optional.
        this.setTId((UserId) _is.read(this.idTemplate, 0, false));
        this.setSVideoId(_is.readString(1, false));
        this.setSViewId(_is.readString(2, false));
        this.setSdid(_is.readString(3, false));
        if (extTemplate == null) {
            extTemplate = new HashMap<String, String>();
            extTemplate.put("", "");
        }
        this.setMExt(_is.read(this.extTemplate, 5, false));
        // For primitives the current value is passed as the fallback. An absent tag 6 or 8
        // therefore keeps the default of 0.
        this.setIState(_is.read(this.iState, 6, false));
        this.setLCurPos(_is.read(this.lCurPos, 8, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Reference fields are written only when non-null, which is why readFrom treats every tag
        // as optional. iState and lCurPos are written unconditionally.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sVideoId) {
            _os.write(this.sVideoId, 1);
        }
        if (null != this.sViewId) {
            _os.write(this.sViewId, 2);
        }
        if (null != this.sdid) {
            _os.write(this.sdid, 3);
        }
        if (null != this.mExt) {
            _os.write(this.mExt, 5);
        }
        _os.write(this.iState, 6);
        _os.write(this.lCurPos, 8);
    }

    public static final Creator<UserViewVideoHeartBeatReq> CREATOR = new Creator<UserViewVideoHeartBeatReq>() {

        @Override
        public UserViewVideoHeartBeatReq createFromParcel(Parcel parcel) {
            // Rebuilds the instance by decoding the same JCE bytes that writeToParcel stored.
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            in.warp(bytes);
            UserViewVideoHeartBeatReq result = new UserViewVideoHeartBeatReq();
            result.readFrom(in);
            return result;
        }

        @Override
        public UserViewVideoHeartBeatReq[] newArray(int size) {
            return new UserViewVideoHeartBeatReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags is not consulted. The whole object goes into the Parcel as one JCE-encoded byte
        // array.
        JceOutputStream out = new JceOutputStream();
        this.writeTo(out);
        parcel.writeByteArray(out.toByteArray());
    }
}
