/*
 * Carries a string and a nested MapGameFixInfo struct through JCE tagged encoding and Android
 * parceling. readFrom relies on a static MapGameFixInfo, created lazily and shared by every
 * instance, as the template that tells the input stream which struct type to decode for tag 1. The
 * nested struct may be null, and writeTo then leaves tag 1 out.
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

public class AllGameMd5Info extends JceStruct implements Cloneable, Parcelable {
    public String sMd5 = "";
    public MapGameFixInfo tMapGameFixInfo = null;

    /**
     * Created on the first readFrom call and reused by all instances afterwards. It is only handed
     * to the stream as a type template; the field receives whatever read returns.
     */
    static MapGameFixInfo cache_tMapGameFixInfo;

    public AllGameMd5Info() {
        setSMd5(sMd5);
        setTMapGameFixInfo(tMapGameFixInfo);
    }

    public AllGameMd5Info(String sMd5, MapGameFixInfo tMapGameFixInfo) {
        setSMd5(sMd5);
        setTMapGameFixInfo(tMapGameFixInfo);
    }

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public MapGameFixInfo getTMapGameFixInfo() {
        return tMapGameFixInfo;
    }

    public void setTMapGameFixInfo(MapGameFixInfo tMapGameFixInfo) {
        this.tMapGameFixInfo = tMapGameFixInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AllGameMd5Info that = (AllGameMd5Info) o;

        // The nested struct is compared through JceUtil.equals, so this result depends on how
        // MapGameFixInfo defines its own equality.
        return (JceUtil.equals(sMd5, that.sMd5))
                && (JceUtil.equals(tMapGameFixInfo, that.tMapGameFixInfo));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMd5)
                , JceUtil.hashCode(tMapGameFixInfo)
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
        // Both fields are optional on the wire: a null string or a null nested struct leaves its
        // tag out of the encoding.
        if (null != sMd5) {
            _os.write(sMd5, 0);
        }
        if (null != tMapGameFixInfo) {
            _os.write(tMapGameFixInfo, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        setSMd5(_is.readString(0, false));
        // The check keeps the template from being rebuilt on every decode. The template must exist
        // before the tag 1 read below.
        if (null == cache_tMapGameFixInfo) {
            cache_tMapGameFixInfo = new MapGameFixInfo();
        }
        // The value read returns is cast to the template's class and becomes the field. The static
        // template itself is not assigned to the field.
        setTMapGameFixInfo((MapGameFixInfo) _is.read(cache_tMapGameFixInfo, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMd5, "sMd5");
        _ds.display(tMapGameFixInfo, "tMapGameFixInfo");
    }

    public static final Parcelable.Creator<AllGameMd5Info> CREATOR = new Parcelable.Creator<AllGameMd5Info>() {
        public AllGameMd5Info createFromParcel(Parcel _is) {
            AllGameMd5Info _jceStruct = new AllGameMd5Info();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public AllGameMd5Info[] newArray(int size) {
            return new AllGameMd5Info[size];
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
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.AllGameMd5Info";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AllGameMd5Info";
    }
}
