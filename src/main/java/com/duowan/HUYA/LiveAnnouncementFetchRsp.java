/*
 * Carries one announcement string and converts it to and from the JCE tagged format under tag 0.
 * The same bytes are placed in Android parcels as one byte array, and CREATOR decodes them back
 * with readFrom. Equality, hashing and display all look at that one field only.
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

public class LiveAnnouncementFetchRsp extends JceStruct implements Cloneable, Parcelable {
    public String sLiveAnnouncement = "";

    /**
     * The setter call reassigns the empty-string default, so a new instance holds an empty
     * announcement rather than null.
     */
    public LiveAnnouncementFetchRsp() {
        setSLiveAnnouncement(sLiveAnnouncement);
    }

    public LiveAnnouncementFetchRsp(String sLiveAnnouncement) {
        setSLiveAnnouncement(sLiveAnnouncement);
    }

    public String getSLiveAnnouncement() {
        return sLiveAnnouncement;
    }

    public void setSLiveAnnouncement(String sLiveAnnouncement) {
        this.sLiveAnnouncement = sLiveAnnouncement;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveAnnouncementFetchRsp that = (LiveAnnouncementFetchRsp) o;

        // Null-tolerant comparison through JceUtil, so two instances whose strings are both null
        // still count as equal if JceUtil treats nulls alike.
        return (JceUtil.equals(sLiveAnnouncement, that.sLiveAnnouncement));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sLiveAnnouncement)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null announcement is left out, so the output then has no tag 0.
        if (null != sLiveAnnouncement) {
            _os.write(sLiveAnnouncement, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The tag must stay 0 to match writeTo. Because the read is not required, a stream without
        // tag 0 does not stop decoding.
        setSLiveAnnouncement(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sLiveAnnouncement, "sLiveAnnouncement");
    }

    public static final Parcelable.Creator<LiveAnnouncementFetchRsp> CREATOR = new Parcelable.Creator<LiveAnnouncementFetchRsp>() {
        public LiveAnnouncementFetchRsp createFromParcel(Parcel _is) {
            LiveAnnouncementFetchRsp _jceStruct = new LiveAnnouncementFetchRsp();
            // Reads back the single byte array that writeToParcel stored.
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public LiveAnnouncementFetchRsp[] newArray(int size) {
            return new LiveAnnouncementFetchRsp[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds only a byte array, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Fixed strings rather than names taken from getClass, so they stay the same if the class is
     * renamed.
     */
    public String className() {
        return "HUYA.LiveAnnouncementFetchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAnnouncementFetchRsp";
    }
}
