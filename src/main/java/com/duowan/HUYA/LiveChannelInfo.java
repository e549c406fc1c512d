/*
 * Describes a channel with two longs, lPresenterUid and lAttendeeCount, and three strings, and
 * converts them to and from the JCE tagged format under tags 0 to 4. The longs are always written,
 * while null strings are skipped. readFrom passes the current long values as fallbacks. Parcels
 * carry the same JCE bytes as one byte array.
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

public class LiveChannelInfo extends JceStruct implements Cloneable, Parcelable {
    public long lPresenterUid = 0;
    public String sNick = "";
    public String sScreenshot = "";
    public String sLiveIntro = "";
    public long lAttendeeCount = 0;

    /**
     * The setter calls only reassign the defaults, so the longs are 0 and the strings are empty.
     */
    public LiveChannelInfo() {
        setLPresenterUid(lPresenterUid);
        setSNick(sNick);
        setSScreenshot(sScreenshot);
        setSLiveIntro(sLiveIntro);
        setLAttendeeCount(lAttendeeCount);
    }

    public LiveChannelInfo(long lPresenterUid, String sNick, String sScreenshot, String sLiveIntro, long lAttendeeCount) {
        setLPresenterUid(lPresenterUid);
        setSNick(sNick);
        setSScreenshot(sScreenshot);
        setSLiveIntro(sLiveIntro);
        setLAttendeeCount(lAttendeeCount);
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSScreenshot() {
        return sScreenshot;
    }

    public void setSScreenshot(String sScreenshot) {
        this.sScreenshot = sScreenshot;
    }

    public String getSLiveIntro() {
        return sLiveIntro;
    }

    public void setSLiveIntro(String sLiveIntro) {
        this.sLiveIntro = sLiveIntro;
    }

    public long getLAttendeeCount() {
        return lAttendeeCount;
    }

    public void setLAttendeeCount(long lAttendeeCount) {
        this.lAttendeeCount = lAttendeeCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveChannelInfo that = (LiveChannelInfo) o;

        // Compares all five fields in declaration order through JceUtil. The long fields are
        // compared by value.
        return (JceUtil.equals(lPresenterUid, that.lPresenterUid))
                && (JceUtil.equals(sNick, that.sNick))
                && (JceUtil.equals(sScreenshot, that.sScreenshot))
                && (JceUtil.equals(sLiveIntro, that.sLiveIntro))
                && (JceUtil.equals(lAttendeeCount, that.lAttendeeCount));
    }

    @Override
    public int hashCode() {
        // Hashes the five fields in order with Arrays.hashCode. With field hashes 0, 0, 0, 0 and 1
        // the result is 31^5+1 = 28629152, so field order matters.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lPresenterUid)
                , JceUtil.hashCode(sNick)
                , JceUtil.hashCode(sScreenshot)
                , JceUtil.hashCode(sLiveIntro)
                , JceUtil.hashCode(lAttendeeCount)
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
        // Primitive longs are written even when they are zero, unlike the strings, which are
        // skipped when null.
        _os.write(lPresenterUid, 0);
        if (null != sNick) {
            _os.write(sNick, 1);
        }
        if (null != sScreenshot) {
            _os.write(sScreenshot, 2);
        }
        if (null != sLiveIntro) {
            _os.write(sLiveIntro, 3);
        }
        _os.write(lAttendeeCount, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current field value makes the stream return it when tag 0 is absent. After
        // the no-argument constructor, that value is 0.
        setLPresenterUid(_is.read(lPresenterUid, 0, false));
        setSNick(_is.readString(1, false));
        setSScreenshot(_is.readString(2, false));
        setSLiveIntro(_is.readString(3, false));
        // The same fallback applies to tag 4: if it is missing, lAttendeeCount keeps its current
        // value.
        setLAttendeeCount(_is.read(lAttendeeCount, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Writes each field with its name into the builder, indented by _level, in declaration
        // order.
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(sNick, "sNick");
        _ds.display(sScreenshot, "sScreenshot");
        _ds.display(sLiveIntro, "sLiveIntro");
        _ds.display(lAttendeeCount, "lAttendeeCount");
    }

    public static final Parcelable.Creator<LiveChannelInfo> CREATOR = new Parcelable.Creator<LiveChannelInfo>() {
        public LiveChannelInfo createFromParcel(Parcel _is) {
            // A fresh default instance means absent long tags fall back to 0.
            LiveChannelInfo _jceStruct = new LiveChannelInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public LiveChannelInfo[] newArray(int size) {
            return new LiveChannelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        // Writes the JCE bytes that createFromParcel reads back with createByteArray.
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.LiveChannelInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveChannelInfo";
    }
}
