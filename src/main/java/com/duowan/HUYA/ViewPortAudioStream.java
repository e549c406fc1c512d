/*
 * Describes one view port's audio: a name, a list of AudienceStreamInfo, an icon URL and a team
 * id. writeTo and readFrom map these fields to JCE tags 0, 2, 3 and 4, and neither uses tag 1.
 * readFrom decodes the list with the help of a static template list that it builds the first time
 * it runs. The Parcelable path encodes the same JCE bytes into one byte array and decodes them
 * back through readFrom, so a tag change touches both paths at once.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ViewPortAudioStream extends JceStruct implements Cloneable, Parcelable {
    /** 视窗名字 */
    @Nullable
    public String sViewPortName = "";

    /** 此视窗对应的流信息 */
    @Nullable
    public ArrayList<AudienceStreamInfo> vAudienceStreamInfo = null;

    /** icon图标 */
    @Nullable
    public String sIconUrl = "";

    /** 队伍ID */
    public long lTeamId = 0L;

    public ViewPortAudioStream() {
    }

    public ViewPortAudioStream(
            String sViewPortName,
            ArrayList<AudienceStreamInfo> vAudienceStreamInfo,
            String sIconUrl,
            long lTeamId) {
        this.sViewPortName = sViewPortName;
        this.vAudienceStreamInfo = vAudienceStreamInfo;
        this.sIconUrl = sIconUrl;
        this.lTeamId = lTeamId;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (final CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sViewPortName, "sViewPortName");
        _ds.display(vAudienceStreamInfo, "vAudienceStreamInfo");
        _ds.display(sIconUrl, "sIconUrl");
        _ds.display(lTeamId, "lTeamId");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o) return false;
        // Requires the exact class. The list field is compared through JceUtil.equals together
        // with the other three fields.
        if (!ViewPortAudioStream.class.equals(o.getClass())) return false;
        final ViewPortAudioStream that = (ViewPortAudioStream) o;
        return (true && JceUtil.equals(this.sViewPortName, that.sViewPortName))
                && (true && JceUtil.equals(this.vAudienceStreamInfo, that.vAudienceStreamInfo))
                && (true && JceUtil.equals(this.sIconUrl, that.sIconUrl))
                && (true && JceUtil.equals(this.lTeamId, that.lTeamId));
    }

    @Override
    public int hashCode() {
        // Uses four slots, one per field in the order equals checks them, folded by
        // Arrays.hashCode so that equal objects hash alike.
        final int[] value = new int[4];
        value[0] = JceUtil.hashCode(this.sViewPortName);
        value[1] = JceUtil.hashCode(this.vAudienceStreamInfo);
        value[2] = JceUtil.hashCode(this.sIconUrl);
        value[3] = JceUtil.hashCode(this.lTeamId);
        return Arrays.hashCode(value);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.sViewPortName = _is.readString(0, false);
        // The template list is built on the first decode and then kept in the static field for
        // every later call. Its one empty AudienceStreamInfo serves as a sample of the element
        // type for the list read at tag 2, not as data.
        if (null == ViewPortAudioStream.defaultStreamInfoList) {
            ViewPortAudioStream.defaultStreamInfoList = new ArrayList<AudienceStreamInfo>();
            final AudienceStreamInfo _t0 = new AudienceStreamInfo();
            ViewPortAudioStream.defaultStreamInfoList.add(_t0);
        }
        // The list sits at tag 2 because tag 1 is skipped by both readFrom and writeTo. The two
        // methods must keep the same tag numbers.
        this.vAudienceStreamInfo = (ArrayList<AudienceStreamInfo>) _is.read(
                ViewPortAudioStream.defaultStreamInfoList, 2, false);
        this.sIconUrl = _is.readString(3, false);
        // Passing the current lTeamId as the fallback keeps 0 on a fresh instance when tag 4 is
        // absent.
        this.lTeamId = _is.read(this.lTeamId, 4, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // The local name sViewPortName is reused later to hold sIconUrl. Null references are
        // skipped, so their tags are left out, while lTeamId is always written.
        String sViewPortName = this.sViewPortName;
        if (null != sViewPortName) {
            _os.write(sViewPortName, 0);
        }
        ArrayList<AudienceStreamInfo> Vec = this.vAudienceStreamInfo;
        if (null != Vec) {
            _os.write(Vec, 2);
        }
        sViewPortName = this.sIconUrl;
        if (null != sViewPortName) {
            _os.write(sViewPortName, 3);
        }
        _os.write(this.lTeamId, 4);
    }

    /** Implement Interface Parcelable */
    public static final Parcelable.Creator<ViewPortAudioStream> CREATOR = new Parcelable.Creator<ViewPortAudioStream>() {
        @Override
        public ViewPortAudioStream createFromParcel(Parcel _p) {
            // Decodes the byte array written by writeToParcel into a new default instance through
            // readFrom.
            final byte[] _b = _p.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            final ViewPortAudioStream _o = new ViewPortAudioStream();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public ViewPortAudioStream[] newArray(int _s) {
            return new ViewPortAudioStream[_s];
        }
    };

    /**
     * Shared by all instances. It is filled lazily in readFrom, and nothing else in this class
     * assigns it.
     */
    @Nullable
    public static ArrayList<AudienceStreamInfo> defaultStreamInfoList;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serialises through writeTo so the parcel holds the same bytes as JCE transport, stored
        // as a single array.
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
