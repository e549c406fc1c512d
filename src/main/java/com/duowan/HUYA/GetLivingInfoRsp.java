/*
 * Carries a reply of two flags and two optional nested notices, and converts it to and from the
 * JCE tagged binary form under fixed tags 0 to 3. The booleans always go out, but each notice is
 * written only when non-null, so a reader must cope with tags 2 and 3 being absent. readFrom
 * decodes through two static templates, built once and shared by all instances. The Parcelable
 * methods carry the same encoded bytes inside a Parcel byte array.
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

public class GetLivingInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public boolean bIsLiving = false;
    public boolean bIsSelfLiving = false;
    /**
     * Null until set or decoded, and while null it is left out of writeTo's output.
     */
    public BeginLiveNotice tNotice = null;
    public StreamSettingNotice tStreamSettingNotice = null;

    /**
     * Templates telling the stream which struct type to build for tags 2 and 3; each is allocated
     * on first use in readFrom and reused afterwards.
     */
    static BeginLiveNotice cache_tNotice;
    static StreamSettingNotice cache_tStreamSettingNotice;

    /**
     * Stores the initializer defaults through the setters, the path the other constructor and
     * readFrom also use.
     */
    public GetLivingInfoRsp() {
        setBIsLiving(bIsLiving);
        setBIsSelfLiving(bIsSelfLiving);
        setTNotice(tNotice);
        setTStreamSettingNotice(tStreamSettingNotice);
    }

    public GetLivingInfoRsp(boolean bIsLiving, boolean bIsSelfLiving, BeginLiveNotice tNotice, StreamSettingNotice tStreamSettingNotice) {
        setBIsLiving(bIsLiving);
        setBIsSelfLiving(bIsSelfLiving);
        setTNotice(tNotice);
        setTStreamSettingNotice(tStreamSettingNotice);
    }

    public boolean getBIsLiving() {
        return bIsLiving;
    }

    public void setBIsLiving(boolean bIsLiving) {
        this.bIsLiving = bIsLiving;
    }

    public boolean getBIsSelfLiving() {
        return bIsSelfLiving;
    }

    public void setBIsSelfLiving(boolean bIsSelfLiving) {
        this.bIsSelfLiving = bIsSelfLiving;
    }

    public BeginLiveNotice getTNotice() {
        return tNotice;
    }

    public void setTNotice(BeginLiveNotice tNotice) {
        this.tNotice = tNotice;
    }

    public StreamSettingNotice getTStreamSettingNotice() {
        return tStreamSettingNotice;
    }

    public void setTStreamSettingNotice(StreamSettingNotice tStreamSettingNotice) {
        this.tStreamSettingNotice = tStreamSettingNotice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Instances of a subclass never compare equal here, because the class must match exactly.
        if (o == null || getClass() != o.getClass()) return false;

        GetLivingInfoRsp that = (GetLivingInfoRsp) o;

        return (JceUtil.equals(bIsLiving, that.bIsLiving))
                && (JceUtil.equals(bIsSelfLiving, that.bIsSelfLiving))
                && (JceUtil.equals(tNotice, that.tNotice))
                && (JceUtil.equals(tStreamSettingNotice, that.tStreamSettingNotice));
    }

    @Override
    public int hashCode() {
        // Hash of the four fields in tag order; keep it listing the same fields as equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(bIsLiving)
                , JceUtil.hashCode(bIsSelfLiving)
                , JceUtil.hashCode(tNotice)
                , JceUtil.hashCode(tStreamSettingNotice)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone refers to the same BeginLiveNotice and StreamSettingNotice
            // objects as the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(bIsLiving, 0);
        _os.write(bIsSelfLiving, 1);
        // A null notice is never handed to the stream; tags 2 and 3 are then simply missing from
        // the output.
        if (null != tNotice) {
            _os.write(tNotice, 2);
        }
        if (null != tStreamSettingNotice) {
            _os.write(tStreamSettingNotice, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        setBIsLiving(_is.read(bIsLiving, 0, false));
        setBIsSelfLiving(_is.read(bIsSelfLiving, 1, false));
        // The template is checked and built just before the read that needs it, so the first
        // decode works without any setup by callers.
        if (null == cache_tNotice) {
            cache_tNotice = new BeginLiveNotice();
        }
        setTNotice((BeginLiveNotice) _is.read(cache_tNotice, 2, false));
        if (null == cache_tStreamSettingNotice) {
            cache_tStreamSettingNotice = new StreamSettingNotice();
        }
        setTStreamSettingNotice((StreamSettingNotice) _is.read(cache_tStreamSettingNotice, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bIsLiving, "bIsLiving");
        _ds.display(bIsSelfLiving, "bIsSelfLiving");
        _ds.display(tNotice, "tNotice");
        _ds.display(tStreamSettingNotice, "tStreamSettingNotice");
    }

    public static final Parcelable.Creator<GetLivingInfoRsp> CREATOR = new Parcelable.Creator<GetLivingInfoRsp>() {
        public GetLivingInfoRsp createFromParcel(Parcel _is) {
            // Rebuilds the reply from the byte array written by writeToParcel, decoding it with
            // readFrom into a default instance.
            GetLivingInfoRsp _jceStruct = new GetLivingInfoRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetLivingInfoRsp[] newArray(int size) {
            return new GetLivingInfoRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes with writeTo and wraps the result as a single byte array, the layout
        // createFromParcel expects.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.GetLivingInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingInfoRsp";
    }
}
